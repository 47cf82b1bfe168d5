/*
 * Holds a result, a message and a list of notice entries, each with an ID, a title and a link URL.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

import java.util.ArrayList;

/**
 * 农家宴须知列表（Gson；字段名即服务器的键）
 */
public class ProvisionItem {

	private String Result;
	private String Message;
	/**
	 * Starts empty, so a reply without this key still gives an empty list rather than null.
	 */
	private ArrayList<ProvisionInfo> List = new ArrayList<ProvisionInfo>();

	public ArrayList<ProvisionInfo> getList() {
		return List;
	}

	public static class ProvisionInfo {
		private String ID;
		private String Title;
		private String LinkURL;

		public String getTitle() {
			return Title;
		}

		public String getLinkURL() {
			return LinkURL;
		}
	}
}
