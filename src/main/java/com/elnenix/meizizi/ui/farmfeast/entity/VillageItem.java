package com.elnenix.meizizi.ui.farmfeast.entity;

import java.util.ArrayList;

/**
 * List reply of VillageInfo entries with result and message strings; getList gives null if the
 * list was never filled.
 */
public class VillageItem {
	private String Result, Message;
	private ArrayList<VillageInfo> List;
	public String getResult() {
		return Result;
	}
	public String getMessage() {
		return Message;
	}
	public ArrayList<VillageInfo> getList() {
		return List;
	}
}
