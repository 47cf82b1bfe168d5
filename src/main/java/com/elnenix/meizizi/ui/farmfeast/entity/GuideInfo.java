/*
 * Holds the strings of one farm-feast record: a creation time, people and their phones, an
 * address, text content, two further URLs, extras and seven image URLs, all read-only through
 * getters. Nothing here assigns a field, so values arrive only through something that writes
 * private fields directly, such as a JSON mapper or Java deserialization.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

import java.io.Serializable;

public class GuideInfo implements Serializable {
	private String CreateTime, Admin, Wardens, Host, HostPhone, Address, Chef, ChefPhone, Content, TableUrl, MenuUrl, Extras;
	/**
	 * Seven numbered slots rather than a list: a caller wanting every image reads each getter, and
	 * any unfilled slot is null.
	 */
	private String ImgUrl1, ImgUrl2, ImgUrl3, ImgUrl4, ImgUrl5, ImgUrl6, ImgUrl7;
	public String getCreateTime() {
		return CreateTime;
	}
	public String getAdmin() {
		return Admin;
	}
	public String getWardens() {
		return Wardens;
	}
	public String getHost() {
		return Host;
	}
	public String getHostPhone() {
		return HostPhone;
	}
	public String getAddress() {
		return Address;
	}
	public String getChef() {
		return Chef;
	}
	public String getChefPhone() {
		return ChefPhone;
	}
	public String getContent() {
		return Content;
	}
	public String getTableUrl() {
		return TableUrl;
	}
	public String getMenuUrl() {
		return MenuUrl;
	}
	public String getExtras() {
		return Extras;
	}
	public String getImgUrl1() {
		return ImgUrl1;
	}
	public String getImgUrl2() {
		return ImgUrl2;
	}
	public String getImgUrl3() {
		return ImgUrl3;
	}
	public String getImgUrl4() {
		return ImgUrl4;
	}
	public String getImgUrl5() {
		return ImgUrl5;
	}
	public String getImgUrl6() {
		return ImgUrl6;
	}
	public String getImgUrl7() {
		return ImgUrl7;
	}
}
