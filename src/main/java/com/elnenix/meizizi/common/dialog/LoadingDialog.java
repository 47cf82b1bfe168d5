package com.elnenix.meizizi.common.dialog;

import android.app.Dialog;
import android.content.Context;

import com.elnenix.meizizi.R;

/**
 * The waiting indicator shown while a screen loads from the server.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_loading);
		setCanceledOnTouchOutside(false);
	}
}
