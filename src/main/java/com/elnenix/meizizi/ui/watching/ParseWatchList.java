/*
 * Turns JSON reply strings into the watching screens' item types with Gson, one static method per
 * type. Each method builds a fresh Gson and maps JSON fields onto the class's fields by name.
 */
package com.elnenix.meizizi.ui.watching;

import com.google.gson.Gson;

public class ParseWatchList {
	public static WatchAreaItem pWatchAreaItem(String strResult) {
		Gson gson = new Gson();
		WatchAreaItem item = gson.fromJson(strResult, WatchAreaItem.class);
		return item;
	}
	
	public static WatchSchoolItem pWatchSchoolItem(String strResult) {
		Gson gson = new Gson();
		WatchSchoolItem item = gson.fromJson(strResult, WatchSchoolItem.class);
		return item;
	}
	
	public static WatchListItem pWatchListItem(String strResult) {
		Gson gson = new Gson();
		WatchListItem item = gson.fromJson(strResult, WatchListItem.class);
		return item;
	}
	
	/**
	 * Called on CameraListActivity's worker thread to parse the camera list reply.
	 */
	public static CameraListItem pCameraListItem(String strResult){
		Gson gson = new Gson();
		CameraListItem item = gson.fromJson(strResult, CameraListItem.class);
		return item;
	}
}
