/*
 * Caches the last location as four strings (a location text, latitude, longitude and district) in
 * the private "location" preferences file. keepLocation writes all four in one commit, so a later
 * read sees one set from the same save, and each getter returns an empty string before any save.
 */
package com.elnenix.meizizi.keep;

import android.content.Context;
import android.content.SharedPreferences;

public class LocationKeeper {
	
	private static final String LOCATION_PREF = "location";
	
	/**
	 * 保存定位信息
	 * */
	public static void keepLocation(Context context, String location, String latitude, String longitude, String district) {
		SharedPreferences pref = context.getSharedPreferences(LOCATION_PREF, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("location", location);
		// Coordinates are kept as text, so callers must parse them; an unsaved coordinate comes
		// back as "" rather than a number.
		editor.putString("latitude", latitude);
		editor.putString("longitude", longitude);
		editor.putString("district", district);
		editor.commit();
	}

	/**
	 * 获取位置信息
	 * */
	public static String getLocation(Context context) {
		return context.getSharedPreferences(LOCATION_PREF, Context.MODE_PRIVATE).getString("location", "");
	}
	
	/**
	 * 获取纬度
	 * */
	public static String getLatitude(Context context) {
		return context.getSharedPreferences(LOCATION_PREF, Context.MODE_PRIVATE).getString("latitude", "");
	}
	
	/**
	 * 获取经度
	 * */
	public static String getLongitude(Context context) {
		return context.getSharedPreferences(LOCATION_PREF, Context.MODE_PRIVATE).getString("longitude", "");
	}
	
	/**
	 * 获取街道信息
	 * */
	public static String getDistrict(Context context) {
		return context.getSharedPreferences(LOCATION_PREF, Context.MODE_PRIVATE).getString("district", "");
	}
}
