/*
 * Holds the data for one shop in the list as String fields, each with a plain getter and setter
 * and no validation or conversion. ShopListAdapter reads these fields to fill one row. Because it
 * implements Serializable, an instance can be put into an Intent or Bundle.
 */
package com.elnenix.meizizi.ui.orderdishes;

import java.io.Serializable;

/**
 * 功能描述：商家列表数据
 */
public class ShopListInfo implements Serializable {
	/**
	 * Fixed serialization version, so stored instances stay readable while the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	// 商家id
	private String ID;
	// 商家名称
	private String RestaurantName;
	// 平均价格
	private String AveragePrice;
	// 分类
	private String RestaurantNameExt;
	private String EditorMemo;
	// 图片地址
	private String ImageURL;
	// 是否有优惠券（"true"表示有）
	private String isCoupon;
	// 监管评级
	private String rank;
	// 优惠券内容
	private String coupon;
	// 地址
	private String address;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getRestaurantName() {
		return RestaurantName;
	}

	public void setRestaurantName(String restaurantName) {
		RestaurantName = restaurantName;
	}

	public String getAveragePrice() {
		return AveragePrice;
	}

	public void setAveragePrice(String averagePrice) {
		AveragePrice = averagePrice;
	}

	public String getRestaurantNameExt() {
		return RestaurantNameExt;
	}

	public void setRestaurantNameExt(String restaurantNameExt) {
		RestaurantNameExt = restaurantNameExt;
	}

	public String getEditorMemo() {
		return EditorMemo;
	}

	public void setEditorMemo(String editorMemo) {
		EditorMemo = editorMemo;
	}

	/**
	 * Stores a path rather than a full address; ShopListAdapter prefixes it with the API host.
	 */
	public String getImageURL() {
		return ImageURL;
	}

	public void setImageURL(String imageURL) {
		ImageURL = imageURL;
	}

	/**
	 * Returns the raw flag string; ShopListAdapter treats only the exact value "true" as having a
	 * coupon.
	 */
	public String getIsCoupon() {
		return isCoupon;
	}

	public void setIsCoupon(String isCoupon) {
		this.isCoupon = isCoupon;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
