/*
 * Holds the app identifiers, requested permission scopes and Weibo callback address for QQ, WeChat
 * and Weibo sign-in, all as static fields read without an instance.
 */
package com.elnenix.meizizi.oauth;

public class Oauth2Cons {
	/**
	 * Unlike the other fields this one is not final, so any code can reassign it at runtime.
	 */
	public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public static final String QQ_SCOPE = "all";// 授权时要获取的用户信息，如有需要，使用“,”分隔。
	
	/**
	 * 微信
	 */
	public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	/**
	 * 新浪微博
	 */
	public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";// 应用的appkey
	public static final String WEIBO_REDIRECT_URL = "http://www.vendor-site.example";// 应用的回调页
	public static final String WEIBO_SCOPE = "follow_app_official_microblog";// 应用申请的高级权限，如果不需要指定时，可以为空。

}
