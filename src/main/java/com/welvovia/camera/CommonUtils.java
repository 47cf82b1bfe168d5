package com.welvovia.camera;

import android.content.Context;
import android.text.TextUtils;

public class CommonUtils {

    /**
     * Width of the screen in pixels.
     */
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Host part of a platform address: the scheme, a port and a path are dropped.
     */
    public static String clearDomainAddress(String domainAddress) {
        if (TextUtils.isEmpty(domainAddress))
            return null;

        if (domainAddress.contains("http://") || domainAddress.contains("https://")) {
            String[] splits = domainAddress.split("//");
            if (splits.length >= 2) {
                domainAddress = splits[1];
            }
        }

        if (domainAddress.contains(":")) {
            String[] str_address = domainAddress.split(":");
            return str_address[0];
        } else if (domainAddress.contains("/")) {
            String[] str_address = domainAddress.split("/");
            return str_address[0];
        } else {
            return domainAddress;
        }
    }
}
