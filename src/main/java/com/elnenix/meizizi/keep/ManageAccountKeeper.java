/*
 * Holds a manager's session in the private "manage_account" preferences file: profile fields
 * (Name, Phone, VillageID, Token, Level) and, separately, the remember-login choice with its
 * username and password. keepAccount and keepRemember write different keys, so either can be
 * called without disturbing the other. clearAccount wipes both groups at once. Reads fall back to
 * empty strings, to false for the remember flag and to 4 for Level.
 */
package com.elnenix.meizizi.keep;

import android.content.Context;
import android.content.SharedPreferences;

public class ManageAccountKeeper {
	
	private static final String ACCOUNT_P = "manage_account";
	
	/**
	 * 保存账号信息
	 * */
	public static void keepAccount(Context context, String Name, String Phone, String VillageID, String Token, int Level){
		SharedPreferences pref = context.getSharedPreferences(ACCOUNT_P, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("Name", Name);
		editor.putString("Phone", Phone);
		editor.putString("VillageID", VillageID);
		editor.putString("Token", Token);
		editor.putInt("Level", Level);
		editor.commit();
	}

	/**
	 * The flag is stored even when false, and the username and password written alongside stay in
	 * the file whatever the flag says. The keys "UserName" and "Password" differ from the
	 * profile's "Name", since keys are case-sensitive.
	 */
	public static void keepRemember(Context context, boolean remember, String username, String psw) {
		SharedPreferences pref = context.getSharedPreferences(ACCOUNT_P, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("RememStatus", remember);
		editor.putString("UserName", username);
		editor.putString("Password", psw);
		editor.commit();
	}
	
	public static void clearAccount(Context context) {
		SharedPreferences pref = context.getSharedPreferences(ACCOUNT_P, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// This removes every key in the file, so it also forgets the remember flag and the saved
		// credentials, not just the profile.
		editor.clear();
		editor.commit();
	}
	/**
	 * 读姓名
	 * */
	public static String readName(Context context){
		return context.getSharedPreferences(ACCOUNT_P, Context.MODE_PRIVATE).getString("Name", "");
	}
	/**
	 * 读电话
	 * */
	public static String readPhone(Context context){
		return context.getSharedPreferences(ACCOUNT_P, Context.MODE_PRIVATE).getString("Phone", "");
	}
	/**
	 * 读账号所在村ID
	 * */
	public static String readVillageID(Context context){
		return context.getSharedPreferences(ACCOUNT_P, Context.MODE_PRIVATE).getString("VillageID", "");
	}
	/**
	 * 读账号所在Token
	 * */
	public static String readToken(Context context){
		return context.getSharedPreferences(ACCOUNT_P, Context.MODE_PRIVATE).getString("Token", "");
	}
	/**
	 * 读账号所在级别
	 * */
	public static int readLevel(Context context){
		// A missing Level, for example after clearAccount, reads as 4.
		return context.getSharedPreferences(ACCOUNT_P, Context.MODE_PRIVATE).getInt("Level", 4);
	}
	/**
	 * 读用户名
	 * */
	public static String readUserName(Context context){
		return context.getSharedPreferences(ACCOUNT_P, Context.MODE_PRIVATE).getString("UserName", "");
	}
	/**
	 * 读密码
	 * */
	public static String readPassword(Context context){
		return context.getSharedPreferences(ACCOUNT_P, Context.MODE_PRIVATE).getString("Password", "");
	}
	/**
	 * 读记住密码状态
	 * */
	public static boolean readRememberStatus(Context context){
		return context.getSharedPreferences(ACCOUNT_P, Context.MODE_PRIVATE).getBoolean("RememStatus", false);
	}
}
