package com.elnenix.meizizi.ui.watching;

import java.util.ArrayList;

/**
 * A page of monitored enterprises or schools (filled by Gson).
 */
public class WatchListItem {
	private boolean Result;
	private String Message;
	private ArrayList<WatchListInfo> List;

	public boolean isResult() {
		return Result;
	}

	public String getMessage() {
		return Message;
	}

	public ArrayList<WatchListInfo> getList() {
		return List;
	}

	public static class WatchListInfo {
		private String ID, Name;
		/** false while the place's monitoring is offline: the row cannot be opened */
		private boolean Enable;

		public String getID() {
			return ID;
		}

		public String getName() {
			return Name;
		}

		public boolean isEnable() {
			return Enable;
		}
	}
}
