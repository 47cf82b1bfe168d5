/*
 * List reply of TownInfo entries with result and message strings; getList gives null if the list
 * was never filled.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

import java.util.ArrayList;

public class TownItem {
	private String Result, Message;
	private ArrayList<TownInfo> List;
	public String getResult() {
		return Result;
	}
	public String getMessage() {
		return Message;
	}
	public ArrayList<TownInfo> getList() {
		return List;
	}
}
