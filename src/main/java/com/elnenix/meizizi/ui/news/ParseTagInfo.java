/*
 * Parses text that must itself be a JSON array of objects into TagInfo items, with ID defaulting
 * to "0" and name to "". A parse failure, or an element that is not an object, is caught and
 * returns the tags read so far, never null.
 */
package com.elnenix.meizizi.ui.news;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseTagInfo {

	public static ArrayList<TagInfo> pTags(String content) {
		ArrayList<TagInfo> list = new ArrayList<TagInfo>();
		try {
			JSONArray jsonArray = new JSONArray(content);
			if (jsonArray.length() != 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					TagInfo TagInfo1 = new TagInfo();
					JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
					if (jsonObj.has("ID")) {
						String id = jsonObj.getString("ID");
						TagInfo1.setID(id);
					} else {
						TagInfo1.setID("0");
					}

					if (jsonObj.has("name")) {
						String title = jsonObj.getString("name");
						TagInfo1.setName(title);
					} else {
						TagInfo1.setName("");
					}
					list.add(TagInfo1);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
