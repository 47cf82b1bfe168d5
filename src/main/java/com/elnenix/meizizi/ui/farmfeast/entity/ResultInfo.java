/*
 * Generic server reply of four package-private strings, result, message, secret and msg, each null
 * until set.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

public class ResultInfo {
	String Result;
	String Message;
	String Secret;
	String Msg;
	public String getResult() {
		return Result;
	}
	public String getMessage() {
		return Message;
	}
	public String getSecret() {
		return Secret;
	}
	public String getMsg() {
		return Msg;
	}
}
