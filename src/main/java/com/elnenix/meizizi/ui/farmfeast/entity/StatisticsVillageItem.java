/*
 * Statistics reply over villages: a boolean result, false unless set, a message and a list of
 * StatisticsVillageInfo entries.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

import java.util.List;

public class StatisticsVillageItem {
	private boolean Result;
	private String Message;
	private List<StatisticsVillageInfo> List;
	public boolean isResult() {
		return Result;
	}
	public String getMessage() {
		return Message;
	}
	public List<StatisticsVillageInfo> getList() {
		return List;
	}
}
