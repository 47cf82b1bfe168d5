/*
 * One dish line of an order: id, name, a numeric price, a second price kept as text, image and
 * content URLs, string flags, a count and a memo. Until set, price is 0.0, count is 0 and the
 * strings are null.
 */
package com.elnenix.meizizi.ui.orderdishes;

public class OrderListInfo {
	private String ID;
	private String dishName;
	/**
	 * A double, unlike the text OPrice, so it can be used in arithmetic directly; sums of doubles
	 * can carry rounding error, for example 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double price;
	/**
	 * Written through setOPrice, but no getter reads it back.
	 */
	private String OPrice;
	private String imageURL;
	private String isShowDetail;
	private String contentURL;
	private String isRulingPrice;
	/**
	 * The chosen quantity of this dish, 0 until setCount is called.
	 */
	private int count;
	private String memo;
	public String getID() {
		return ID;
	}
	public void setID(String ID) {
		this.ID = ID;
	}
	public String getDishName() {
		return dishName;
	}
	public void setDishName(String dishName) {
		this.dishName = dishName;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setOPrice(String OPrice) {
		this.OPrice = OPrice;
	}
	public String getImageURL() {
		return imageURL;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
	public String getIsShowDetail() {
		return isShowDetail;
	}
	public void setIsShowDetail(String isShowDetail) {
		this.isShowDetail = isShowDetail;
	}
	public String getContentURL() {
		return contentURL;
	}
	public void setContentURL(String contentURL) {
		this.contentURL = contentURL;
	}
	public String getIsRulingPrice() {
		return isRulingPrice;
	}
	public void setIsRulingPrice(String isRulingPrice) {
		this.isRulingPrice = isRulingPrice;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
}
