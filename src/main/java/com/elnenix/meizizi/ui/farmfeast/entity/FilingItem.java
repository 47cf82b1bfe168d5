/*
 * Wraps a response with a Result flag string, a Message and a list of FilingInfo. Gson fills it by
 * field name in ParseFarmfeast.pFilingItem.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

import java.util.ArrayList;

public class FilingItem {
	String Result;
	String Message;
	ArrayList<FilingInfo> List;
	public String getResult() {
		return Result;
	}
	public void setResult(String result) {
		Result = result;
	}
	public ArrayList<FilingInfo> getList() {
		return List;
	}
	public void setList(ArrayList<FilingInfo> list) {
		List = list;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}

}
