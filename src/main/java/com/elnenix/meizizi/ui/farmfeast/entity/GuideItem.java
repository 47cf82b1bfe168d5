/*
 * Wraps a response with a Result flag string, a Message and a list of GuideInfo. Gson fills it by
 * field name in ParseFarmfeast.pGuideItem.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

import java.util.ArrayList;

public class GuideItem {
	String Result;
	String Message;
	ArrayList<GuideInfo> List;
	public String getResult() {
		return Result;
	}
	public void setResult(String result) {
		Result = result;
	}
	public ArrayList<GuideInfo> getList() {
		return List;
	}
	public void setList(ArrayList<GuideInfo> list) {
		List = list;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}

}
