package com.elnenix.meizizi.ui.watching;

/**
 * The districts of the monitoring screens (filled by Gson; the server answers them as an array of
 * WatchAreaInfo).
 */
public class WatchAreaItem {

	public static class WatchAreaInfo {
		private String ID, Name;

		public String getID() {
			return ID;
		}

		public String getName() {
			return Name;
		}
	}
}
