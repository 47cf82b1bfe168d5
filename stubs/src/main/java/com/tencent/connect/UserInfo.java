// Stand-in for the QQ Connect SDK (com.tencent.connect.UserInfo), a vendor jar that no registry serves:
// it opens no connection; a request for the signed-in user's profile reports at once that it failed,
// as the SDK reports a failure.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    /** Reports a failed profile request to the listener. */
    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ user info is not available", null));
    }
}
