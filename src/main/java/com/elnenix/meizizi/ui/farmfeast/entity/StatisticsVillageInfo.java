/*
 * One village's figure in a statistics reply: ID, name and a count kept as text, plus a nested
 * list of the same type, null unless filled.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

import java.util.List;

public class StatisticsVillageInfo {
	private String VillageID, VillageName, Count;
	private List<StatisticsVillageInfo> List;
	public String getVillageID() {
		return VillageID;
	}
	public String getVillageName() {
		return VillageName;
	}
	public String getCount() {
		return Count;
	}
	public List<StatisticsVillageInfo> getList() {
		return List;
	}
}
