/*
 * One checklist item with an ID, a title and three flags. Only IsSelect has a setter, and
 * GuideDetailChildAdapter draws it as the tick.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

public class GuideDetailChildInfo {
	String ID;
	String Title;
	boolean IsElse;
	boolean IsSelect;
	boolean IsKey;
	public String getID() {
		return ID;
	}
	public String getTitle() {
		return Title;
	}
	public boolean isIsElse() {
		return IsElse;
	}
	public boolean isIsSelect() {
		return IsSelect;
	}
	public void setIsSelect(boolean isSelect) {
		IsSelect = isSelect;
	}
	public boolean isIsKey() {
		return IsKey;
	}
}
