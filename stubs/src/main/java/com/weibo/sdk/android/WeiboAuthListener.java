// Stand-in for the old Weibo Android SDK (v2, com.weibo.sdk.android.WeiboAuthListener), a vendor jar
// that no registry serves: the sign-in callback as the app implements it.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onError(WeiboDialogError e);

    void onCancel();

    void onWeiboException(WeiboException e);
}
