/*
 * Turns JSON text from the ranking web service into model objects. Neither method lets a
 * JSONException escape. On a parse failure each one prints the stack trace and returns what it had
 * built so far. Missing per-item keys are filled with default strings, so callers never see null
 * fields from absent keys.
 */
package com.elnenix.meizizi.ui.ranking;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseRankingInfo {
	/**
	 * Expects an object holding a "RankStyle" array, where each entry gives ID, imageURL and type,
	 * each defaulting to "". Text that is not such JSON gives an empty list, and RankingActivity
	 * relies on that through its size check.
	 */
	public static ArrayList<RankStyleInfo> parseRankStyles(String strResult){
		ArrayList<RankStyleInfo> list=new ArrayList<RankStyleInfo>();
		try {
			JSONObject jsObject = new JSONObject(strResult);
			JSONArray jsonArray = jsObject.getJSONArray("RankStyle");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject ls_jsonObject = (JSONObject) jsonArray.opt(i);
				RankStyleInfo info=new RankStyleInfo();
				if (ls_jsonObject.has("ID")) {
					info.setId(ls_jsonObject.getString("ID"));
				} else {
					info.setId("");
				}

				if (ls_jsonObject.has("imageURL")) {
					info.setImageURL(ls_jsonObject.getString("imageURL"));
				} else {
					info.setImageURL("");
				}
				
				if (ls_jsonObject.has("type")) {
					info.setType(ls_jsonObject.getString("type"));
				} else {
					info.setType("");
				}
				
				list.add(info);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
		
	}
	
	/**
	 * Expects an object holding a "Rank" array and an optional top-level "Title". Each item gives
	 * ID, restaurantName, sort and rank.
	 */
	public static RankingInfo parseRanking(String strResult) {
		RankingInfo rankingInfo = new RankingInfo();
		ArrayList<RankingListInfo> list = new ArrayList<RankingListInfo>();
		try {
			JSONObject jsObject = new JSONObject(strResult);
			JSONArray jsonArray = jsObject.getJSONArray("Rank");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject ls_jsonObject = (JSONObject) jsonArray.opt(i);
				RankingListInfo info = new RankingListInfo();
				if (ls_jsonObject.has("ID")) {
					info.setId(ls_jsonObject.getString("ID"));
				} else {
					info.setId("");
				}

				if (ls_jsonObject.has("restaurantName")) {
					info.setRestaurantName(ls_jsonObject
							.getString("restaurantName"));
				} else {
					info.setRestaurantName("");
				}

				if (ls_jsonObject.has("sort")) {
					info.setSort(ls_jsonObject.getString("sort"));
				} else {
					info.setSort("");
				}

				if (ls_jsonObject.has("rank")) {
					info.setRank(ls_jsonObject.getString("rank"));
				} else {
					// "暂未评价" matches none of the grade strings in RestaurantAdapter, so such a row
					// gets that adapter's default smile icon.
					info.setRank("暂未评价");
				}

				list.add(info);

			}
			// The list is stored before Title is read. If parsing fails earlier, the returned
			// RankingInfo keeps whatever values its constructor gives.
			rankingInfo.setList(list);

			if (jsObject.has("Title")) {
				rankingInfo.setTitle(jsObject.getString("Title"));
			} else {
				rankingInfo.setTitle("");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rankingInfo;
	}
}
