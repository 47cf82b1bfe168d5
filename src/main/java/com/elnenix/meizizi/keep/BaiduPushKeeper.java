/*
 * Saves and reads one user ID string under the key "userID" in the private "baidu" preferences
 * file; a read before any save returns an empty string.
 */
package com.elnenix.meizizi.keep;

import android.content.Context;
import android.content.SharedPreferences;

public class BaiduPushKeeper {
	
	private static final String BAIDU_PREF = "baidu";
	
	public static void keepUserId(Context context, String id) {
		SharedPreferences pref = context.getSharedPreferences(BAIDU_PREF, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("userID", id);
		editor.commit();
	}

	public static String readUserId(Context context) {
		return context.getSharedPreferences(BAIDU_PREF, Context.MODE_PRIVATE).getString("userID", "");
	}
}
