/*
 * Plain holder of eight order strings: id, order number, restaurant name, creation time, total,
 * comment count, address and image URL, each with a getter and setter. Total and comment count
 * stay as text, so arithmetic on them needs parsing first.
 */
package com.elnenix.meizizi.ui.review;

import java.io.Serializable;

/**
 * One of the user's orders (ParseUserInfo): it travels to the review screens in a Bundle.
 */
public class MyMenuInfo implements Serializable {
	/**
	 * A fixed version id keeps earlier serialized copies readable after fields are added; changing
	 * a field's type still breaks reading them.
	 */
	private static final long serialVersionUID = 1L;
	private String ID, OrderNumber, RestaurantName, CreateTime, Total, CommentCount, Address, ImgURL;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getOrderNumber() {
		return OrderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}
	public String getRestaurantName() {
		return RestaurantName;
	}
	public void setRestaurantName(String restaurantName) {
		RestaurantName = restaurantName;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getTotal() {
		return Total;
	}
	public void setTotal(String total) {
		Total = total;
	}
	public String getCommentCount() {
		return CommentCount;
	}
	public void setCommentCount(String commentCount) {
		CommentCount = commentCount;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getImgURL() {
		return ImgURL;
	}
	public void setImgURL(String imgURL) {
		ImgURL = imgURL;
	}
}
