// Stand-in for the old Weibo Android SDK (v2, com.weibo.sdk.android.WeiboDialogError), a vendor jar
// that no registry serves: the error of the web sign-in page, as the app's listeners receive it.
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {

    private static final long serialVersionUID = 1L;
}
