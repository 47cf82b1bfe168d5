package com.elnenix.meizizi.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elnenix.meizizi.R;

/**
 * The dialog shown while an upload runs, with the percentage sent so far.
 */
public class UploadingDialog extends Dialog {

	private TextView percentView;

	public UploadingDialog(Context context) {
		super(context, R.style.LoadingDialog);
		setContentView(R.layout.dialog_uploading);
		percentView = (TextView) findViewById(R.id.uploading_percent);
	}

	public void setPercent(String percent) {
		percentView.setText(percent + "%");
	}
}
