/*
 * Turns JSON replies from QQ and Weibo sign-in into plain values: a QQ token, a QQ user profile,
 * or a Weibo avatar URL. Each parser fills every missing key with an empty or zero default and
 * catches JSONException itself. Callers therefore always get a non-null result, even for malformed
 * text.
 */
package com.elnenix.meizizi.oauth;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseOauth {

	public static QQTokenInfo ParseQQTokenJson(String strResult) {
		QQTokenInfo tokeninfo = new QQTokenInfo();
		try {
			JSONObject json = new JSONObject(strResult);
			// expires_in is treated as seconds from now and stored as an absolute millisecond
			// deadline, e.g. 7200 becomes currentTimeMillis() + 7,200,000.
			if (json.has("expires_in"))
				tokeninfo
						.setExpires_in(json.getLong("expires_in") * 1000 + System
								.currentTimeMillis());
			else
				tokeninfo.setExpires_in(0);
			if (json.has("openid"))
				tokeninfo.setOpenid(json.getString("openid"));
			else
				tokeninfo.setOpenid("");
			if (json.has("access_token"))
				tokeninfo.setAccess_token(json
						.getString("access_token"));
			else
				tokeninfo.setAccess_token("");
		} catch (JSONException e) {
			// On a parse error the object is still returned, holding whatever fields were set
			// before the failure.
			e.printStackTrace();
		}
		return tokeninfo;
	}

	public static QQUserInfo ParseQQUserJson(String strResult) {
		QQUserInfo userinfo = new QQUserInfo();
		try {
			JSONObject json = new JSONObject(strResult);
			if (json.has("nickname"))
				userinfo.setNickname(json.getString("nickname"));
			else
				userinfo.setNickname("");
			// Only the figureurl_2 image is kept; other image sizes in the reply are ignored.
			if (json.has("figureurl_2"))
				userinfo.setImgurl(json.getString("figureurl_2"));
			else
				userinfo.setImgurl("");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userinfo;
	}

	
	/**
	 * Returns just the avatar URL, or an empty string when the key is absent or the text is not
	 * valid JSON.
	 */
	public static String ParseWeiboUserJson(String strResult) {
		String imgurl = "";
		try {
			JSONObject json = new JSONObject(strResult);
			if (json.has("profile_image_url"))
				imgurl = json.getString("profile_image_url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return imgurl;
	}
}
