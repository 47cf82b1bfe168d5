/*
 * Read-only outcome of an account login: result text, message, the user's name, phone, village ID,
 * token and a numeric level, with strings null and Level 0 until filled.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

public class ManageAccountInfo {
	private String LoginResult, Msg, Name, Phone, VillageID, Token;
	private int Level;
	public String getLoginResult() {
		return LoginResult;
	}
	public String getMsg() {
		return Msg;
	}
	public String getName() {
		return Name;
	}
	public String getPhone() {
		return Phone;
	}
	public String getVillageID() {
		return VillageID;
	}
	public String getToken() {
		return Token;
	}
	public int getLevel() {
		return Level;
	}
}
