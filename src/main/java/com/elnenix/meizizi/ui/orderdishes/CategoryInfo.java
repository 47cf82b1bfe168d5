/*
 * Holds three lists of DialogSelectInfo options, for area, taste and average, each with a plain
 * getter and setter. Lists are stored and returned as given, and any list never set stays null.
 */
package com.elnenix.meizizi.ui.orderdishes;

import java.util.List;

public class CategoryInfo {
	private List<DialogSelectInfo> area;

	private List<DialogSelectInfo> taste;

	private List<DialogSelectInfo> average;

	public List<DialogSelectInfo> getArea() {
		return area;
	}

	public void setArea(List<DialogSelectInfo> area) {
		this.area = area;
	}

	public List<DialogSelectInfo> getTaste() {
		return taste;
	}

	public void setTaste(List<DialogSelectInfo> taste) {
		this.taste = taste;
	}

	public List<DialogSelectInfo> getAverage() {
		return average;
	}

	public void setAverage(List<DialogSelectInfo> average) {
		this.average = average;
	}
}
