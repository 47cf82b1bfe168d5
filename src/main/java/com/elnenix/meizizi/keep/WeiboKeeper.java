/*
 * Stores Weibo login state in the "weibo" preferences file: the OAuth2 token with its expiry time,
 * plus uid, nickname and avatar, each written by its own method with a separate commit. readWeibo
 * rebuilds an Oauth2AccessToken from the token and expiry only, while the other fields are read
 * one by one as strings. clearWeibo removes every key.
 */
package com.elnenix.meizizi.keep;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * 功能：微博Token等保存类
 */
public class WeiboKeeper {

	private static final String PREFERENCES_NAME = "weibo";

	public static void keepWeibo(Context context, Oauth2AccessToken accessToken) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("token", accessToken.getToken());
		// getExpiresTime is stored unchanged and given back through setExpiresTime in readWeibo,
		// so the pair round-trips whatever value the token holds.
		editor.putLong("expiresTime", accessToken.getExpiresTime());
		editor.commit();
	}
	
	/**
	 * Separate setters let uid, nickname and avatar be saved at different times, and each commit
	 * blocks until its value is written.
	 */
	public static void keepWeiboUid(Context context, String uid) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("uid", uid);
		editor.commit();
	}
	
	public static void keepWeiboNickName(Context context, String nickname) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("nickname", nickname);
		editor.commit();
	}
	
	public static void keepWeiboAvatar(Context context, String avatar) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("avatar", avatar);
		editor.commit();
	}

	public static Oauth2AccessToken readWeibo(Context context) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		token.setToken(pref.getString("token", ""));
		// With nothing saved, the rebuilt token has an empty token string and an expiry of 0.
		token.setExpiresTime(pref.getLong("expiresTime", 0));
		return token;
	}

	public static String readWeiboUid(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND).getString("uid", "");
	}
	
	public static String readWeiboNickName(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND).getString("nickname", "");
	}

	public static String readWeiboAvatar(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND).getString("avatar", "");
	}
	
	public static void clearWeibo(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
}
