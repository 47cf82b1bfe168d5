/*
 * Holds an id, an image URL and a type; only the image URL has a getter, so id and type are
 * written here but never read back through this class.
 */
package com.elnenix.meizizi.ui.ranking;

/**
 * One grade image of the ranking screen (ParseRankingInfo.parseRankStyles).
 */
public class RankStyleInfo {
	private String id;
	private String imageURL;
	private String type;
	public void setId(String id) {
		this.id = id;
	}
	public String getImageURL() {
		return imageURL;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
	public void setType(String type) {
		this.type = type;
	}
}
