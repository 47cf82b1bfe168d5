package com.drarovio.publish.common.utils;

import android.util.Log;

import com.drarovio.publish.App;

/**
 * Debug logging under one tag; silent in release builds (App.isDebug).
 */
public class LogUtils {

    private static final String TAG = "publish";

    public static void e(String msg) {
        if (App.isDebug) Log.e(TAG, String.valueOf(msg));
    }
}
