// Stand-in for the QQ Connect SDK (com.tencent.tauth.Tencent, an old version), a vendor jar that no
// registry serves: it starts neither QQ nor a web page and opens no connection; a share reports at once
// that it failed, as the SDK reports a failure.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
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
