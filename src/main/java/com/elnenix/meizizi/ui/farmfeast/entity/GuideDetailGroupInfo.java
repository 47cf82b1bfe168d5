/*
 * A named group holding a list of GuideDetailChildInfo entries. GuideDetailGson keeps a list of
 * these in its Fields.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

import java.util.ArrayList;

public class GuideDetailGroupInfo {
	String Name;
	ArrayList<GuideDetailChildInfo> List;
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public ArrayList<GuideDetailChildInfo> getList() {
		return List;
	}
	public void setList(ArrayList<GuideDetailChildInfo> list) {
		List = list;
	}
}
