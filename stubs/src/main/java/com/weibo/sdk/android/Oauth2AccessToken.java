// Stand-in for the old Weibo Android SDK (v2, com.weibo.sdk.android.Oauth2AccessToken), a vendor jar
// that no registry serves: a plain holder of the access token and its expiry time (ms), as the app's
// WeiboKeeper stores and reads it, and the session check of the screens that share to Weibo. It talks
// to no Weibo server.
package com.weibo.sdk.android;

public class Oauth2AccessToken {

    private String token = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    /** A token as the sign-in hands it over: expiresIn in seconds from now. */
    public Oauth2AccessToken(String accessToken, String expiresIn) {
        token = accessToken;
        if (expiresIn != null && !expiresIn.isEmpty() && !expiresIn.equals("0")) {
            expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        }
    }

    /** A token is held and has not run out (0: no expiry time). */
    public boolean isSessionValid() {
        return token != null && !token.isEmpty() && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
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
