/*
 * Holds one static upload dialog: createDialog shows one that cannot be cancelled, and the other
 * methods act on it only once it exists.
 */
package com.elnenix.meizizi.common.dialog;

import android.content.Context;

public class MDialog {
    private static UploadingDialog dialog;
    public static void createDialog(Context context){
        // Each call replaces the stored dialog, so later calls reach only the newest one.
        dialog = new UploadingDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static boolean isShowing(){
        return (dialog!=null)? dialog.isShowing():false;
    }

    public static void setMessage(String percent){
        if(dialog!=null) dialog.setPercent(percent);
    }

    public static void dismissDialog(){
        if(dialog!=null) dialog.dismiss();
    }
}
