package com.elnenix.meizizi.struct;

import java.util.ArrayList;

/**
 * The home screen's banner (Gson; the field names are the server's keys).
 */
public class HomeInfo {

	private String Result;
	private String Message;
	private ArrayList<TopInfo> List = new ArrayList<TopInfo>();

	public ArrayList<TopInfo> getList() {
		return List;
	}

	/**
	 * One banner page: its title and image (a path on the server).
	 */
	public static class TopInfo {
		private String ID;
		private String Title;
		private String ImageURL;

		public String getImageURL() {
			return ImageURL;
		}
	}
}
