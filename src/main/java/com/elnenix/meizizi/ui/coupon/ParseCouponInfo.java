/*
 * Converts a JSON reply into a list of CouponInfo objects read from its "Recommend" array. Every
 * missing key becomes an empty string. On any JSONException the list is returned with the items
 * built so far, so the result is never null.
 */
package com.elnenix.meizizi.ui.coupon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseCouponInfo {

	public static ArrayList<CouponInfo> parseCouponList(String strResult) {
		ArrayList<CouponInfo> list = new ArrayList<CouponInfo>();
		try {
			JSONObject Obj = new JSONObject(strResult);
			// A reply without a "Recommend" array throws here, and the caller gets an empty list.
			JSONArray jsonObjs = Obj.getJSONArray("Recommend");
			for (int i = 0; i < jsonObjs.length(); i++) {
				// Each element is expected to be a JSON object; the loop bound keeps opt within
				// range, so it never returns null for lack of an element.
				JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
				CouponInfo info = new CouponInfo();
				if (jsonObj.has("ID"))
					info.setId(jsonObj.getString("ID"));
				else
					info.setId("");
				if (jsonObj.has("imageURL"))
					info.setThumbnail(jsonObj.getString("imageURL"));
				else
					info.setThumbnail("");
				if (jsonObj.has("linkURL"))
					info.setHtml(jsonObj.getString("linkURL"));
				else
					info.setHtml("");
				// A JSON null value comes through getString as the text "null", which
				// CouponDetailActivity treats as no shop.
				if (jsonObj.has("restaurantID"))
					info.setStore_id(jsonObj.getString("restaurantID"));
				else
					info.setStore_id("");
				if (jsonObj.has("title"))
					info.setName(jsonObj.getString("title"));
				else
					info.setName("");
				if (jsonObj.has("img"))
					info.setImg(jsonObj.getString("img"));
				else
					info.setImg("");
				if (jsonObj.has("startDate"))
					info.setStartDate(jsonObj.getString("startDate"));
				else
					info.setStartDate("");
				if (jsonObj.has("endDate"))
					info.setEndDate(jsonObj.getString("endDate"));
				else
					info.setEndDate("");

				// An exception on a later element stops the loop but keeps every coupon already
				// added.
				list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

}
