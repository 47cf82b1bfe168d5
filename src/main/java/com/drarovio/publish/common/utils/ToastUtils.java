/*
 * Shows short toasts from text or string resources, with fixed messages for a failed request and
 * an empty field.
 */
package com.drarovio.publish.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.drarovio.publish.R;

/**
 * Short toasts: plain text, a request error, or "... must be filled in".
 */
public class ToastUtils {

    public static void showShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        showShort(context, context.getString(resId));
    }

    public static void showError(Context context) {
        showShort(context, R.string.request_error);
    }

    public static void showEmpty(Context context, int resId) {
        showEmpty(context, context.getString(resId));
    }

    public static void showEmpty(Context context, String name) {
        // The toast_empty resource is formatted with the field name as its argument.
        showShort(context, context.getString(R.string.toast_empty, name));
    }
}
