/*
 * Read-only title, content and URL strings for one guide entry, each with a getter.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

public class GuideContentInfo {
	private String Title, Content, URL;
	public String getTitle() {
		return Title;
	}
	public String getContent() {
		return Content;
	}
	public String getURL() {
		return URL;
	}
}
