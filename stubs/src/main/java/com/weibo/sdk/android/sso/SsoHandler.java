// Stand-in for the old Weibo Android SDK (v2, com.weibo.sdk.android.sso.SsoHandler), a vendor jar that
// no registry serves: it starts neither the Weibo client nor the web sign-in page and opens no
// connection; authorize reports at once that the sign-in failed, as the SDK reports a failure.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboException;

public class SsoHandler {

    public SsoHandler(Activity activity, Weibo weibo) {
    }

    /** Reports a failed sign-in to the listener (packageName: the Weibo client to use, or null). */
    public void authorize(WeiboAuthListener listener, String packageName) {
        listener.onWeiboException(new WeiboException("Weibo sign-in is not available"));
    }

    /** The sign-in screen's result; there is none to hand on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
