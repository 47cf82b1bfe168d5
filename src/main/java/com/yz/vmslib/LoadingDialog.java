/*
 * Shows and dismisses one shared loading progress dialog through static methods, keeping its
 * reference in a static field so isShowing and dismissDialog act on the latest created dialog.
 */
package com.yz.vmslib;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {

    private static ProgressDialog dialog = null;

    /**
     * Replaces the stored reference without dismissing any dialog already showing.
     */
    public static void createDialog(Context mContext) {
        String message = mContext.getString(R.string.loading);
        dialog = ProgressDialog.show(mContext, null, message);
    }

    public static void createCancelableDialog(Context mContext) {
        String message = mContext.getString(R.string.loading);
        dialog = ProgressDialog.show(mContext, null, message);
        dialog.setCancelable(true);
    }

    public static boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
