/*
 * Turns JSON response strings into the farm-feast entity objects with Gson, one static method per
 * target type. Most methods map a JSON object onto a single class. The list methods pass an
 * anonymous TypeToken subclass so Gson knows the element type. Each call builds its own Gson
 * instance and keeps no state between calls. Callers such as CookListFragment check the returned
 * object's Result string themselves.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ParseFarmfeast {
	/**
	 * Parses the login response into a ManageAccountInfo. Malformed JSON makes Gson throw rather
	 * than return a partial object.
	 */
	public static ManageAccountInfo pLoginResult(String strResult){
		Gson gson = new Gson();
		ManageAccountInfo item = gson.fromJson(strResult, 
				ManageAccountInfo.class);
		return item;
	}

	public static ResultInfo pResultInfo(String strResult){
		Gson gson = new Gson();
		ResultInfo item = gson.fromJson(strResult, ResultInfo.class);
		return item;
	}
	
	/**
	 * A plain List.class would lose the element type to erasure and yield maps instead of AreaInfo
	 * objects. The TypeToken subclass keeps List<AreaInfo> available at runtime.
	 */
	public static List<AreaInfo> pAreaList(String strResult){
		Gson gson = new Gson();
		java.lang.reflect.Type type = new TypeToken<List<AreaInfo>>() {
		}.getType();
		List<AreaInfo> list = gson.fromJson(strResult, type);
		return list;
	}
	
	public static AreaItem pAreaItem(String strResult){
		Gson gson = new Gson();
		AreaItem item = gson.fromJson(strResult, AreaItem.class);
		return item;
	}
	
	public static TownItem pTownItem(String strResult){
		Gson gson = new Gson();
		TownItem item = gson.fromJson(strResult, TownItem.class);
		return item;
	}
	
	public static VillageItem pVillageItem(String strResult){
		Gson gson = new Gson();
		VillageItem item = gson.fromJson(strResult, VillageItem.class);
		return item;
	}
	
	/**
	 * CookListFragment stores the result in its shared cookItem field before signalling its
	 * handler, and the handler reads Result, Message and List from it.
	 */
	public static CookItem pCookItem(String strResult){
		Gson gson = new Gson();
		CookItem item = gson.fromJson(strResult, CookItem.class);
		return item;
	}
	
	public static GuideItem pGuideItem(String strResult){
		Gson gson = new Gson();
		GuideItem item = gson.fromJson(strResult, GuideItem.class);
		return item;
	}
	
	public static ProvisionItem pProvisionItem(String strResult){
		Gson gson = new Gson();
		ProvisionItem item = gson.fromJson(strResult, ProvisionItem.class);
		return item;
	}
	
	public static FilingItem pFilingItem(String strResult){
		Gson gson = new Gson();
		FilingItem item = gson.fromJson(strResult, FilingItem.class);
		return item;
	}
	
	public static FilingDetailItem pFilingDetailItem(String strResult){
		Gson gson = new Gson();
		FilingDetailItem item = gson.fromJson(strResult, FilingDetailItem.class);
		return item;
	}
	
	/**
	 * Expects a top-level JSON array, not an object wrapping one. An object input makes Gson
	 * throw.
	 */
	public static List<DateListInfo> pDateList(String strResult){
		Gson gson = new Gson();
		java.lang.reflect.Type type = new TypeToken<List<DateListInfo>>() {
		}.getType();
		List<DateListInfo> list = gson.fromJson(strResult, type);
		return list;
	}
	
	/**
	 * Same TypeToken pattern for a bare array of strings.
	 */
	public static List<String> pStringList(String strResult){
		Gson gson = new Gson();
		java.lang.reflect.Type type = new TypeToken<List<String>>() {
		}.getType();
		List<String> list = gson.fromJson(strResult, type);
		return list;
	}
	
	public static ManageItem pManageItem(String strResult){
		Gson gson = new Gson();
		ManageItem item = gson.fromJson(strResult, ManageItem.class);
		return item;
	}
	
	public static GuideContentInfo pGuideContentInfo(String strResult){
		Gson gson = new Gson();
		GuideContentInfo item = gson.fromJson(strResult, GuideContentInfo.class);
		return item;
	}
	
	/**
	 * The Fields and Extras lists inside are typed through their declared generic field types, so
	 * no TypeToken is needed here.
	 */
	public static GuideDetailGson pGuideDetailGson(String strResult){
		Gson gson = new Gson();
		GuideDetailGson item = gson.fromJson(strResult, GuideDetailGson.class);
		return item;
	}
	
	/**
	 * A top-level array of ExtrasInfo, decoded with the same TypeToken pattern as the other list
	 * parsers.
	 */
	public static List<ExtrasInfo> pExtrasList(String strResult){
		Gson gson = new Gson();
		java.lang.reflect.Type type = new TypeToken<List<ExtrasInfo>>() {
		}.getType();
		List<ExtrasInfo> list = gson.fromJson(strResult, type);
		return list;
	}
}
