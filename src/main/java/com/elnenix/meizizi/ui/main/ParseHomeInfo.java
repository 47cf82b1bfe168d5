/*
 * Turns a JSON reply into a list of logo image entries, one per element of its "data" array;
 * entries with an "img" field get the URL, a name from getImgName and exists set to false, while
 * others get an empty URL. On any parse exception the trace is printed and the entries built so
 * far are returned.
 */
package com.elnenix.meizizi.ui.main;

import com.elnenix.meizizi.struct.LogoImgInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseHomeInfo {

	/*
	 * Parses the logo image URLs from the "data" array
	 */
	public static ArrayList<LogoImgInfo> hlogo(String strResult) {
		ArrayList<LogoImgInfo> listImgs = new ArrayList<LogoImgInfo>();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			if (jsonObject.has("data")) {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					LogoImgInfo logoImgInfo = new LogoImgInfo();

					JSONObject getjsonObject = jsonArray.getJSONObject(i);
					if (getjsonObject.has("img")) {
						String imgUrl = getjsonObject.getString("img");
						logoImgInfo.setImgUrl(imgUrl);
						logoImgInfo.setImgName(getImgName(imgUrl));

						logoImgInfo.setExists(false);
					} else {
						logoImgInfo.setImgUrl("");
					}
					listImgs.add(logoImgInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listImgs;
	}

	/*
	 * File name of the image URL without its extension
	 */
	private static String getImgName(String imgUrl) {
		// Takes the text between the last slash and the last dot, so "img/logo.png" gives "logo".
		return imgUrl.substring(
				imgUrl.lastIndexOf("/") + 1,
				imgUrl.lastIndexOf("."));
	}

}
