/*
 * Reads one string from the application's manifest meta-data by key. It returns null when the
 * context or the key is null, when the package or its meta-data cannot be found, or when no string
 * is stored under that key.
 */
package com.elnenix.meizizi.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

public class BaiduUtils {

	/**
	 * 获取 AndroidManifest.xml 中 application 的 meta-data 值（如百度推送的 api_key）
	 */
	public static String getMetaValue(Context context, String metaKey) {
		Bundle metaData = null;
		String apiKey = null;
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (null != ai) {
				metaData = ai.metaData;
			}
			if (null != metaData) {
				apiKey = metaData.getString(metaKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return apiKey;
	}
}
