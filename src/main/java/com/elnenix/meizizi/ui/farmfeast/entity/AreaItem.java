/*
 * Holds result and message strings with a list of AreaInfo, all read-only. getList returns the
 * stored list itself, which is null when never set.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

import java.util.ArrayList;

public class AreaItem {
	private String Result, Message;
	private ArrayList<AreaInfo> List;
	public String getResult() {
		return Result;
	}
	public String getMessage() {
		return Message;
	}
	public ArrayList<AreaInfo> getList() {
		return List;
	}
}
