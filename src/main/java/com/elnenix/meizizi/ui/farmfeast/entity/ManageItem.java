/*
 * List reply of ManageInfo records with result and message strings; getList gives null if the list
 * was never filled.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

import java.util.ArrayList;

public class ManageItem {
	private String Result, Message;
	private ArrayList<ManageInfo> List;
	public String getResult() {
		return Result;
	}
	public String getMessage() {
		return Message;
	}
	public ArrayList<ManageInfo> getList() {
		return List;
	}
}
