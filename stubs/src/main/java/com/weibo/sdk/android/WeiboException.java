// Stand-in for the old Weibo Android SDK (v2, com.weibo.sdk.android.WeiboException), a vendor jar
// that no registry serves: the failure that the sign-in reports to the app's listeners.
package com.weibo.sdk.android;

public class WeiboException extends Exception {

    private static final long serialVersionUID = 1L;

    public WeiboException(String message) {
        super(message);
    }
}
