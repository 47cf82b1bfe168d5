/*
 * Top-level shape of a guide detail response: version, title, limit, grouped fields and extras.
 * ParseFarmfeast.pGuideDetailGson fills it in one Gson call, which also builds the nested group
 * and child lists from the declared generic field types.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

import java.util.ArrayList;

public class GuideDetailGson {

	String Version;
	String Title;
	/**
	 * Limit is a primitive int, so a JSON object without that key leaves it at 0 rather than null.
	 */
	int Limit;
	ArrayList<GuideDetailGroupInfo> Fields;
	ArrayList<GuideDetailExtraInfo> Extras;
	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public int getLimit() {
		return Limit;
	}
	public void setLimit(int limit) {
		Limit = limit;
	}
	public ArrayList<GuideDetailGroupInfo> getFields() {
		return Fields;
	}
	public void setFields(ArrayList<GuideDetailGroupInfo> fields) {
		Fields = fields;
	}
	public ArrayList<GuideDetailExtraInfo> getExtras() {
		return Extras;
	}
	public void setExtras(ArrayList<GuideDetailExtraInfo> extras) {
		Extras = extras;
	}

}
