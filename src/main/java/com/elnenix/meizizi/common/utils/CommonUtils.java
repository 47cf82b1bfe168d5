/*
 * Collects device and app facts from the context given at construction: Wi-Fi MAC, app version
 * name, OS release, brand and model, carrier name, screen size and status-bar height. getMac,
 * getMzzVersionName and getPhoneServer return an empty string instead of null when a service or
 * value is missing. The size getters read the current display metrics in pixels.
 */
package com.elnenix.meizizi.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device and app facts sent to the server when the app registers.
 */
public class CommonUtils {

	private Context mContext;

	public CommonUtils(Context context) {
		mContext = context;
	}

	/**
	 * WLAN 的 MAC 地址
	 */
	public String getMac() {
		// The Wi-Fi service is looked up through the application context, not the stored context.
		WifiManager wifi = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		if (info == null || info.getMacAddress() == null) {
			return "";
		}
		return info.getMacAddress();
	}

	/**
	 * 本应用的版本名
	 */
	public String getMzzVersionName() {
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			return info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 系统版本
	 */
	public String getOSInfo() {
		return "Android " + Build.VERSION.RELEASE;
	}

	/**
	 * 手机品牌和型号
	 */
	public String getPhoneBrand() {
		return Build.BRAND + " " + Build.MODEL;
	}

	/**
	 * 运营商名称
	 */
	public String getPhoneServer() {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null || tm.getNetworkOperatorName() == null) {
			return "";
		}
		return tm.getNetworkOperatorName();
	}

	/**
	 * 屏幕分辨率，高*宽
	 */
	public String getScreenHW() {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// Height comes first: a portrait screen of 1920 by 1080 pixels gives "1920*1080", and the
		// order swaps in landscape.
		return dm.heightPixels + "*" + dm.widthPixels;
	}

	/**
	 * 手机型号、SDK版本和系统版本，以逗号分隔
	 */
	public String getPhoneInfo() {
		// On SDK 30 with release 11, the text ends in ",30,11".
		return Build.MODEL + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
	}

	/**
	 * 屏幕高度（像素）
	 */
	public int getScreenH() {
		return mContext.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 状态栏高度（像素），没有时为 0
	 */
	public int getStatusBarHeight() {
		int id = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the system has no such resource, and that gives 0 here.
		return id > 0 ? mContext.getResources().getDimensionPixelSize(id) : 0;
	}
}
