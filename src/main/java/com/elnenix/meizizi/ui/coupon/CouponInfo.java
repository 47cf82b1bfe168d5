/*
 * Mutable bean for one coupon recommendation, filled through its setters. Only the thumbnail, name
 * and dates have getters, and those are what CouponAdapter reads to draw a row.
 */
package com.elnenix.meizizi.ui.coupon;

/**
 * One recommendation of the coupon lists (ParseCouponInfo): image, page (html), restaurant (store_id), name and dates.
 */
public class CouponInfo {
	private String id;
	/**
	 * A path relative to the server; CouponAdapter prefixes it with its host.
	 */
	private String thumbnail;
	private String html;
	private String store_id;
	private String name;
	private String img;
	/**
	 * Dates stay as strings and are shown unparsed.
	 */
	private String startDate;
	private String endDate;
	public void setId(String id) {
		this.id = id;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public void setHtml(String html) {
		this.html = html;
	}
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
