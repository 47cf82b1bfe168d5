/*
 * A node of a two-level selection tree: an id, a display name and child nodes. The child list
 * starts empty, so getList is non-null until setList replaces it, and setList keeps the very list
 * it is given.
 */
package com.elnenix.meizizi.ui.orderdishes;

import java.util.ArrayList;
import java.util.List;

public class DialogSelectInfo {
	private String id;
	private String typeName;
	private List<DialogSelectInfo> list = new ArrayList<DialogSelectInfo>();
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public List<DialogSelectInfo> getList() {
		return list;
	}
	public void setList(ArrayList<DialogSelectInfo> list) {
		this.list = list;
	}
}
