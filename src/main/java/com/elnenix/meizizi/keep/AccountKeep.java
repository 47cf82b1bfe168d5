/*
 * Stores and reads a user's login fields (username, password, token and nickname) as strings in
 * the "account" preferences file. Each read returns an empty string when the key was never written
 * or after clearAccount has wiped the file.
 */
package com.elnenix.meizizi.keep;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountKeep {
	
	private static final String ACCOUNT_P = "account";
	
	/**
	 * 保存账号密码
	 * */
	public static void keepAccount(Context context, String username, String psd, String token, String nickname){
		SharedPreferences pref = context.getSharedPreferences(ACCOUNT_P, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("username", username);
		editor.putString("password", psd);
		editor.putString("token", token);
		editor.putString("nickname", nickname);
		// commit writes synchronously, so all four values are on disk before the method returns.
		editor.commit();
	}
	
	public static void clearAccount(Context context) {
		SharedPreferences pref = context.getSharedPreferences(ACCOUNT_P, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		// clear removes every key in this file, so each of the four reads falls back to ""
		// afterwards.
		editor.clear();
		editor.commit();
	}
	/**
	 * 读取用户名
	 * */
	public static String readUsername(Context context){
		return context.getSharedPreferences(ACCOUNT_P, Context.MODE_APPEND).getString("username", "");
	}
	/**
	 * 读取密码
	 * */
	public static String readPsd(Context context){
		return context.getSharedPreferences(ACCOUNT_P, Context.MODE_APPEND).getString("password", "");
	}
	
	/**
	 * 读取Token
	 * */
	public static String readToken(Context context){
		return context.getSharedPreferences(ACCOUNT_P, Context.MODE_APPEND).getString("token", "");
	}

	/**
	 * 读取昵称
	 * */
	public static String readNickName(Context context){
		return context.getSharedPreferences(ACCOUNT_P, Context.MODE_APPEND).getString("nickname", "");
	}

}
