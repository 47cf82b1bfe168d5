// Stand-in for the old Weibo Android SDK (v2, com.weibo.sdk.android.Weibo), a vendor jar that no
// registry serves: it only holds the app key, callback page and scope that the app passes; the
// sign-in it would start is the stand-in SsoHandler's, which opens no connection.
package com.weibo.sdk.android;

public class Weibo {

    private static Weibo instance;

    final String appKey;
    final String redirectUrl;
    final String scope;

    private Weibo(String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public static synchronized Weibo getInstance(String appKey, String redirectUrl, String scope) {
        if (instance == null) instance = new Weibo(appKey, redirectUrl, scope);
        return instance;
    }
}
