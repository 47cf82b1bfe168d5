/*
 * Holds result and message strings with a list of CookInfo, all read-only. getList returns the
 * stored list itself, which is null when never set.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

import java.util.ArrayList;

public class CookItem {
	private String Result, Message;
	private ArrayList<CookInfo> List;
	public String getResult() {
		return Result;
	}
	public String getMessage() {
		return Message;
	}
	public ArrayList<CookInfo> getList() {
		return List;
	}
}
