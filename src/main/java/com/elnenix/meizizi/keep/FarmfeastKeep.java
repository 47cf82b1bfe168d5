/*
 * Keeps two independent strings, chef data and manager data, under the keys "chef" and "manager"
 * in the private "data" preferences file. Each save commits synchronously and touches only its own
 * key, and each read returns an empty string when nothing was saved.
 */
package com.elnenix.meizizi.keep;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能：值日厨师和管理员的保存类
 */
public class FarmfeastKeep {
	
	private static final String DATA = "data";
	
	public static void keepChefData(Context context, String data) {
		SharedPreferences pref = context.getSharedPreferences(DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("chef", data);
		editor.commit();
	}
	
	public static String readChefData(Context context) {
		return context.getSharedPreferences(DATA, Context.MODE_PRIVATE).getString("chef", "");
	}
	
	public static void keepManagerData(Context context, String data) {
		SharedPreferences pref = context.getSharedPreferences(DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("manager", data);
		editor.commit();
	}
	
	public static String readManagerData(Context context) {
		return context.getSharedPreferences(DATA, Context.MODE_PRIVATE).getString("manager", "");
	}
}
