package com.welvovia.camera;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog shown while the camera platform is asked. Only the most recently created
 * dialog is tracked; dismissDialog and isShowing act on that one.
 */
public class LoadingDialog {

    private static ProgressDialog dialog = null;

    public static void createDialog(Context mContext) {
        String message = mContext.getString(R.string.camera_loading);
        dialog = ProgressDialog.show(mContext, null, message);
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
