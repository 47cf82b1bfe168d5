package com.elnenix.meizizi.ui.watching;

import java.util.ArrayList;

/**
 * The categories of enterprises or schools (filled by Gson).
 */
public class WatchSchoolItem {
	private ArrayList<WatchSchoolInfo> List;

	public ArrayList<WatchSchoolInfo> getList() {
		return List;
	}

	public static class WatchSchoolInfo {
		private String ID, Category;

		public String getID() {
			return ID;
		}

		public String getCategory() {
			return Category;
		}
	}
}
