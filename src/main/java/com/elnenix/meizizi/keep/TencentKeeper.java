/*
 * Persists QQ login data in the "tencent" preferences file: the token and open id from
 * QQTokenInfo, and the nickname and avatar from QQUserInfo. Each pair is saved by its own method
 * and rebuilt into a new entity on read. Missing strings come back empty, and clearTencent drops
 * both groups.
 */
package com.elnenix.meizizi.keep;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnenix.meizizi.oauth.QQTokenInfo;
import com.elnenix.meizizi.oauth.QQUserInfo;

public class TencentKeeper {
	
	private static final String QQ_PREF = "tencent";
	
	/**
	 * 保存Token和OpenId
	 * @param token QQTokenInfo实体
	 * 
	 * */
	public static void keepTencent(Context context, QQTokenInfo token) {
		SharedPreferences pref = context.getSharedPreferences(QQ_PREF, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("access_token", token.getAccess_token());
		editor.putString("open_id", token.getOpenid());
		// The relative lifetime in seconds becomes an absolute expiry in epoch milliseconds. For
		// example, a save at 1,000,000 ms with expires_in 7200 stores 1,000,000 + 7,200,000 =
		// 8,200,000. The 1000L literal keeps the multiplication in long arithmetic.
		editor.putLong("expires_in", System.currentTimeMillis() + token.getExpires_in() * 1000L);
		editor.commit();
	}
	
	/**
	 * 保存用户qq信息
	 * */
	public static void keepTencentUserInfo(Context context, QQUserInfo info) {
		SharedPreferences pref = context.getSharedPreferences(QQ_PREF, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("nickname", info.getNickname());
		editor.putString("avatar", info.getImgurl());
		editor.commit();
	}
	
	/**
	 * 读取Token等信息
	 * */
	public static QQTokenInfo readTencent(Context context) {
		QQTokenInfo token = new QQTokenInfo();
		SharedPreferences pref = context.getSharedPreferences(QQ_PREF, Context.MODE_APPEND);
		token.setAccess_token(pref.getString("access_token", ""));
		// The field gets back the stored absolute expiry, not the original seconds, so the
		// returned QQTokenInfo carries a timestamp here; it is 0 when nothing was saved.
		token.setExpires_in(pref.getLong("expires_in", 0));
		token.setOpenid(pref.getString("open_id", ""));
		return token;
	}
	
	/**
	 * 读取用户qq信息
	 * */
	public static QQUserInfo readTencentUserInfo(Context context) {
		QQUserInfo info = new QQUserInfo();
		SharedPreferences pref = context.getSharedPreferences(QQ_PREF, Context.MODE_APPEND);
		info.setNickname(pref.getString("nickname", ""));
		info.setImgurl(pref.getString("avatar", ""));
		return info;
	}
	
	/**
	 * 清除qq登录信息
	 * */
	public static void clearTencent(Context context) {
		SharedPreferences pref = context.getSharedPreferences(QQ_PREF, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
}
