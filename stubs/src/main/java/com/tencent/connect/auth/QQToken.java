// Stand-in for the QQ Connect SDK (com.tencent.connect.auth.QQToken), a vendor jar that no registry
// serves: a plain holder of the open id and access token that Tencent.setOpenId/setAccessToken hand it.
package com.tencent.connect.auth;

public class QQToken {

    private String openId;
    private String accessToken;
    private String expiresIn;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }
}
