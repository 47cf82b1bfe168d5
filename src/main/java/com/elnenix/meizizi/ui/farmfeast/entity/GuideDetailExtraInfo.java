/*
 * Describes one extra field of a checklist: its name, type, title and drop-down options, all
 * read-only. It also carries the values picked for it in four mutable fields, one boolean and
 * three strings.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

import java.util.ArrayList;

public class GuideDetailExtraInfo {
	String Name;
	String Type;
	String Title;
	/**
	 * May be null when no options were set; GuideDetailExtraSelectAdapter treats a null list as
	 * empty.
	 */
	ArrayList<String> Options;
	// 界面上的选择结果
	boolean bselect;
	/**
	 * The string selections start as null and stay null until the screen stores a value.
	 */
	String sselect;
	String tselect;
	String rselect;
	public String getName() {
		return Name;
	}
	public String getType() {
		return Type;
	}
	public String getTitle() {
		return Title;
	}
	public ArrayList<String> getOptions() {
		return Options;
	}
	public boolean isBselect() {
		return bselect;
	}
	public void setBselect(boolean bselect) {
		this.bselect = bselect;
	}
	public String getSselect() {
		return sselect;
	}
	public void setSselect(String sselect) {
		this.sselect = sselect;
	}
	public String getTselect() {
		return tselect;
	}
	public void setTselect(String tselect) {
		this.tselect = tselect;
	}
	public void setRselect(String rselect) {
		this.rselect = rselect;
	}
}
