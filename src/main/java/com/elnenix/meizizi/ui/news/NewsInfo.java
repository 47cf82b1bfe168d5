/*
 * Holds one news item as plain strings with a getter and setter per field. NewsActivity3 shows the
 * subtitle as the item text and parses the datetime to decide which items count as new. Nothing
 * here checks or converts values, so every field may be null until set.
 */
package com.elnenix.meizizi.ui.news;

public class NewsInfo {
	private String news_id;
	private String news_title;
	private String news_subtitle;
	private String news_cover;
	private String news_cover_large;
	private String news_html;
	/**
	 * Must be in "yyyy-MM-dd HH:mm" form, the format NewsActivity3 parses when comparing against
	 * the saved time, for example "2020-01-31 08:05".
	 */
	private String news_datetime;
	private String news_isread;

	public String getNews_id() {
		return news_id;
	}
	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}
	public String getNews_title() {
		return news_title;
	}
	public void setNews_title(String news_title) {
		this.news_title = news_title;
	}
	public String getNews_subtitle() {
		return news_subtitle;
	}
	public void setNews_subtitle(String news_subtitle) {
		this.news_subtitle = news_subtitle;
	}
	public String getNews_cover() {
		return news_cover;
	}
	public void setNews_cover(String news_cover) {
		this.news_cover = news_cover;
	}
	public String getNews_cover_large() {
		return news_cover_large;
	}
	public void setNews_cover_large(String news_cover_large) {
		this.news_cover_large = news_cover_large;
	}
	public String getNews_html() {
		return news_html;
	}
	public void setNews_html(String news_html) {
		this.news_html = news_html;
	}
	public String getNews_datetime() {
		return news_datetime;
	}
	public void setNews_datetime(String news_datetime) {
		this.news_datetime = news_datetime;
	}
	public String getNews_isread() {
		return news_isread;
	}
	public void setNews_isread(String news_isread) {
		this.news_isread = news_isread;
	}
}
