/*
 * Converts JSON text into model objects for the news screens: two static methods build NewsInfo
 * lists from a "NewsList" array, one of them skipping the cover and link fields, and nPush fills a
 * single PushInfo from a flat object. No state is kept between calls. Every key is tested with has
 * first, so an absent key gets a default instead of throwing. Any Exception is caught, its stack
 * trace printed, and whatever was built so far is returned rather than null.
 */
package com.elnenix.meizizi.ui.news;

import com.elnenix.meizizi.struct.PushInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseNewsInfo {

	/**
	 * Turns a JSON object whose "NewsList" array holds news entries into NewsInfo items, each with
	 * its page URL, which NewsActivity opens. A missing
	 * ID becomes "0" and any other missing key becomes "". Any exception is caught, and the method
	 * returns the items added before it, so the result is never null, only possibly empty.
	 */
	public static ArrayList<NewsInfo> parseNewsList(String content) {
		ArrayList<NewsInfo> list = new ArrayList<NewsInfo>();
		try {
			// Parsing comes before the "NewsList" test, so malformed text throws here and the
			// empty list is returned; the test looks at raw text, so the word appearing only
			// inside a value passes it and getJSONArray then throws, also giving an empty list.
			JSONObject jsonObject = new JSONObject(content);
			if (content.contains("NewsList")) {
				JSONArray jsonArray = jsonObject.getJSONArray("NewsList");
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						NewsInfo newsInfo = new NewsInfo();
						// An element that is not a JSON object fails this cast, which ends the
						// loop and returns the entries already added.
						JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
						if (jsonObj.has("ID")) {
							String id = jsonObj.getString("ID");
							newsInfo.setNews_id(id);
						} else {
							newsInfo.setNews_id("0");
						}

						if (jsonObj.has("title")) {
							String title = jsonObj.getString("title");
							newsInfo.setNews_title(title);
						} else {
							newsInfo.setNews_title("");
						}

						if (jsonObj.has("content")) {
							newsInfo.setNews_subtitle(jsonObj
									.getString("content"));
						} else {
							newsInfo.setNews_subtitle("");
						}

						if (jsonObj.has("img")) {
							String imgUrl = jsonObj.getString("img");
							newsInfo.setNews_cover(imgUrl);
						} else {
							newsInfo.setNews_cover("");
						}

						if (jsonObj.has("url")) {
							String link = jsonObj.getString("url");
							newsInfo.setNews_html(link);
						} else {
							newsInfo.setNews_html("");
						}

						if (jsonObj.has("createTime")) {
							String link = jsonObj.getString("createTime");
							newsInfo.setNews_datetime(link);
						} else {
							newsInfo.setNews_datetime("");
						}
						// The entry is added only after all six fields are set, so a half-read
						// entry never reaches the list.
						list.add(newsInfo);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Same as parseNewsList, but img and url are not read, so cover and html are left unset. The JSON is
	 * parsed only when the text contains "NewsList".
	 */
	public static ArrayList<NewsInfo> parseNewsListTextOnly(String content) {
		ArrayList<NewsInfo> list = new ArrayList<NewsInfo>();
		try {
			// Here the text test comes first, so text without "NewsList" returns the empty list
			// unparsed; null content throws a NullPointerException on contains, which the catch
			// below absorbs.
			if (content.contains("NewsList")) {
				JSONObject jsonObject = new JSONObject(content);
				JSONArray jsonArray = jsonObject.getJSONArray("NewsList");
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						NewsInfo newsInfo = new NewsInfo();
						JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
						if (jsonObj.has("ID")) {
							String id = jsonObj.getString("ID");
							newsInfo.setNews_id(id);
						} else {
							newsInfo.setNews_id("0");
						}

						if (jsonObj.has("title")) {
							String title = jsonObj.getString("title");
							newsInfo.setNews_title(title);
						} else {
							newsInfo.setNews_title("");
						}

						if (jsonObj.has("content")) {
							newsInfo.setNews_subtitle(jsonObj
									.getString("content"));
						} else {
							newsInfo.setNews_subtitle("");
						}

						if (jsonObj.has("createTime")) {
							String link = jsonObj.getString("createTime");
							newsInfo.setNews_datetime(link);
						} else {
							newsInfo.setNews_datetime("");
						}
						list.add(newsInfo);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Reads title, description, type and url into the matching PushInfo fields, and
	 * "restaurant_id" into the shop id; each absent key becomes "".
	 */
	public static PushInfo nPush(String content){
		PushInfo info=new PushInfo();
		try {
			JSONObject jsonObj = new JSONObject(content);
			if (jsonObj.has("title")) {
				info.setTitle(jsonObj.getString("title"));
			} else {
				info.setTitle("");
			}
			
			if (jsonObj.has("description")) {
				info.setDescription(jsonObj.getString("description"));
			} else {
				info.setDescription("");
			}
			
			if (jsonObj.has("restaurant_id")) {
				info.setShop_id(jsonObj.getString("restaurant_id"));
			} else {
				info.setShop_id("");
			}
			
			if (jsonObj.has("type")) {
				info.setType(jsonObj.getString("type"));
			} else {
				info.setType("");
			}
			
			if (jsonObj.has("url")) {
				info.setUrl(jsonObj.getString("url"));
			} else {
				info.setUrl("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Never null: if a getter throws partway, the fields set before it keep their values and
		// the later ones are left unset.
		return info;
	}
}
