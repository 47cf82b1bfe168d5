/*
 * Static helpers for checking whether an app is installed and for sharing through the WeChat SDK.
 * Both share methods follow the same path: they build a media object (plain text or a web page),
 * wrap it in a WXMediaMessage, put that into a SendMessageToWX.Req with a timestamped transaction
 * and a scene chosen by isTimeline, then hand it to the caller's IWXAPI. Their context parameter
 * is not read.
 */
package com.elnenix.meizizi.oauth;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * 分享工具类
 */
public class ShareTools {

	/**
	 * 检查是否安装了某应用（如微信 com.tencent.mm）
	 */
	public static boolean checkApkExist(Context context, String packageName) {
		try {
			// getApplicationInfo throws NameNotFoundException for an unknown package, which
			// becomes false. GET_UNINSTALLED_PACKAGES also matches apps uninstalled with their
			// data kept.
			context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 分享文字到微信
	 * @param isTimeline true 分享到朋友圈，false 分享给好友
	 */
	public static void shareTextToWeiXin(Context context, String text, IWXAPI api, boolean isTimeline) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		// The text doubles as the description, so both parts of the message carry the same string.
		msg.description = text;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Joins a type prefix to the current milliseconds, e.g. "text123456", so requests sent in
		// different milliseconds get different transaction ids.
		req.transaction = "text" + System.currentTimeMillis();
		req.message = msg;
		// WXSceneTimeline posts to Moments; WXSceneSession sends to a chat.
		req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// The boolean returned by sendReq is dropped. Nothing here checks first that WeChat is
		// installed, so callers can use checkApkExist for that.
		api.sendReq(req);
	}

	/**
	 * 分享网页到微信
	 * @param isTimeline true 分享到朋友圈，false 分享给好友
	 */
	public static void shareToWeiXin(Context context, String url, String title, String desc, String thumb, IWXAPI api, boolean isTimeline) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		msg.title = title;
		msg.description = desc;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Same timestamp scheme as the text share, with a "webpage" prefix instead.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
}
