package com.elnenix.meizizi.struct;

/**
 * One push message (ParseNewsInfo.nPush): title, description, the restaurant it names, its type and a page URL.
 */
public class PushInfo {
	private String title;
	private String description;
	private String shop_id;
	private String type;
	private String url;
	public void setTitle(String title) {
		this.title = title;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
