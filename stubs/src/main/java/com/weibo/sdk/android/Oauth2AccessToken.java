// Stand-in for the old Weibo Android SDK (v2, com.weibo.sdk.android.Oauth2AccessToken), a vendor jar
// that no registry serves: a plain holder of the access token and its expiry time (ms), as the app's
// WeiboKeeper stores and reads it. It talks to no Weibo server.
package com.weibo.sdk.android;

public class Oauth2AccessToken {

    private String token = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** The time (ms since 1970) at which the token runs out. */
    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
