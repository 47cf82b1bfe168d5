/*
 * Returns the device's ANDROID_ID from secure settings, or an empty string when none is set.
 */
package com.elnenix.meizizi.common.utils;

import android.content.Context;
import android.provider.Settings;

public class GetAndroidID {

	/**
	 * 设备唯一标识（ANDROID_ID）
	 */
	public static String getUDID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
