/*
 * Turns an update-check response into a map holding five string fields: VersionCode, VersionName,
 * name, content and url. Parse errors are caught, and the map is returned anyway, so it may be
 * empty or partial.
 */
package com.elnenix.meizizi.ui.setting;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseSetting {
	public static HashMap<String, String> ParseUpdateJson(String json) {
		JSONObject jsonObject = null;
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			// Cut the JSON object out of any surrounding text
			String strjson = json.substring(json.indexOf("{"), json.lastIndexOf("}") + 1);
			jsonObject = new JSONObject(strjson);
			// getString throws on a missing key. Keys stored before that point stay in the map and
			// later ones are absent, so callers should check for each key.
			map.put("VersionCode", jsonObject.getString("VersionCode"));
			map.put("VersionName", jsonObject.getString("VersionName"));
			map.put("name", jsonObject.getString("name"));
			map.put("content", jsonObject.getString("content"));
			map.put("url", jsonObject.getString("url"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return map;
	}
}
