// Stand-in for the QQ Connect SDK (com.tencent.tauth.Tencent, an old version), a vendor jar that no
// registry serves: it starts neither QQ nor a web page and opens no connection; a sign-in or a share
// reports at once that it failed, as the SDK reports a failure.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    private final QQToken qqToken = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Reports a failed sign-in to the listener (scope: the permissions asked for, e.g. "all"). */
    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ sign-in is not available", null));
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    /** The open id and access token set so far (UserInfo's requests carry them). */
    public QQToken getQQToken() {
        return qqToken;
    }

    /** Reports a failed share to the listener (params: req_type, title, summary, targetUrl, imageUrl, appName). */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ share is not available", null));
    }

    /** The QQ screen's result; there is none to hand on. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
