/*
 * Keeps at most one loading dialog in a static field. Each createDialog first dismisses the
 * previous one, then builds, configures and shows a new Dialog on the given context. dismissDialog
 * closes it if it is still showing.
 */
package com.drarovio.publish.dialog;

import android.app.Dialog;
import android.content.Context;

import com.drarovio.publish.R;

/**
 * The one loading indicator shown while a screen waits for the server.
 */
public class LoadingDialog {

    private static Dialog mDialog;

    public static void createDialog(Context context) {
        createDialog(context, false);
    }

    public static void createDialog(Context context, boolean cancelable) {
        dismissDialog();
        mDialog = new Dialog(context);
        mDialog.setContentView(R.layout.dialog_loading);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public static void dismissDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                try {
                    mDialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // its screen is already gone
                }
            }
            // The field is cleared even when the dialog was no longer showing, so a second
            // dismissDialog call does nothing.
            mDialog = null;
        }
    }
}
