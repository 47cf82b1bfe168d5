package com.elnenix.meizizi.ui.news;

/**
 * A district tag of the news and ranking screens (ParseTagInfo): its ID, sent as DistrictID, and its name.
 */
public class TagInfo {
	private String ID;
	private String name;
	public String getID() {
		return ID;
	}
	public void setID(String ID) {
		this.ID = ID;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
