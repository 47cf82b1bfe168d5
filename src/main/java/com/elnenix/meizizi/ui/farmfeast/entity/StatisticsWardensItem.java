/*
 * Statistics reply over people: a boolean result, false unless set, a message and a list of
 * per-person entries.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

import java.util.List;

public class StatisticsWardensItem {
	private boolean Result;
	private String Message;
	private List<StatisticsWardensInfo> List;
	public boolean isResult() {
		return Result;
	}
	public String getMessage() {
		return Message;
	}
	public List<StatisticsWardensInfo> getList() {
		return List;
	}

	/**
	 * Per-person entry: name, phone and unit duty, with the count held as a String rather than a
	 * number.
	 */
	public static class StatisticsWardensInfo {
		private String Name, Phone, UnitDuty, Count;
		public String getName() {
			return Name;
		}
		public String getPhone() {
			return Phone;
		}
		public String getUnitDuty() {
			return UnitDuty;
		}
		public String getCount() {
			return Count;
		}
	}
}
