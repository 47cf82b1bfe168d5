/*
 * Shows a bottom-anchored dialog for submitting a review decision together with an opinion text.
 * init must run before the submit button is pressed, because the request and the success path read
 * the ID, flag and callback it stores. Submit checks the opinion, then posts ID, stored token,
 * flag and opinion on a worker thread. The Handler closes the progress dialog and shows the server
 * message; on success it also dismisses this dialog and calls the callback.
 */
package com.elnenix.meizizi.ui.farmfeast.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.MDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.ManageAccountKeeper;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;
import com.elnenix.meizizi.ui.farmfeast.entity.ResultInfo;

import java.util.HashMap;
import java.util.Map;

public class ExamineDialog extends Dialog {
	private Context mContext;

	private EditText edit_advice;
	private Button btn_submit;

	private String mID;
	private int mStateFlag;

	private String url = "https://api.meizizi.example/API/V1/FeastFarmExamine/ChangeFlag";

	private ResultInfo resultInfo;

	public ExamineDialog(Context context) {
		super(context, R.style.ExamineDialog);
		mContext = context;
	}

	/**
	 * Stores the record ID, the state flag sent as StateFlag and the success callback.
	 */
	public void init(String ID, int StateFlag, Callback callback) {
		mID = ID;
		mStateFlag = StateFlag;
		mCallback = callback;
	}

	private Callback mCallback;

	public interface Callback {
		void onSuccess(String message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_examine_layout);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		setParams();
		initViews();
		bindListeners();
	}

	/**
	 * The window is placed at the bottom of the screen at full width.
	 */
	private void setParams() {
		Window window = getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.BOTTOM;
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(wlp);
	}

	private void initViews() {
		edit_advice = (EditText) findViewById(R.id.examine_dialog_advice);
		btn_submit = (Button) findViewById(R.id.examine_dialog_submit);
	}

	private void bindListeners() {
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only flag 1 requires an opinion, and the prompt asks for a return opinion; an
				// input of only spaces counts as empty after trim.
				if (mStateFlag == 1
						&& edit_advice.getText().toString().trim().length() == 0) {
					Toast.makeText(mContext, "请输入退回意见", Toast.LENGTH_SHORT).show();
				} else {
					examine();
				}
			}
		});
	}

	private void examine() {
		// The progress dialog opened here is closed in the Handler for both message codes.
		MDialog.createDialog(mContext);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String contents = "";
				Map<String, String> map = new HashMap<String, String>();
				map.put("ID", mID);
				map.put("Token", ManageAccountKeeper.readToken(mContext));
				map.put("StateFlag", String.valueOf(mStateFlag));
				map.put("Opinion", edit_advice.getText().toString().trim());
				contents = HttpUtils.post(map, url);
				// The literal string "error" from HttpUtils.post marks a failed request and yields
				// code -1.
				if (contents.equals("error")) {
					mHandler.sendEmptyMessage(-1);
				} else {
					resultInfo = ParseFarmfeast.pResultInfo(contents);
					mHandler.sendEmptyMessage(0);
				}
			}
		});
		thread.start();
	}

	/**
	 * Code -1 is a network failure; code 0 means resultInfo has been parsed.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			MDialog.dismissDialog();
			if (msg.what == -1) {
				Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
			} else if (msg.what == 0) {
				if (resultInfo.getResult().equals("true")) {
					Toast.makeText(mContext, resultInfo.getMsg(), Toast.LENGTH_SHORT).show();
					dismiss();
					// The callback gets the trimmed opinion, which can be empty when the flag is
					// not 1.
					mCallback.onSuccess(edit_advice.getText().toString().trim());
				} else {
					Toast.makeText(mContext, resultInfo.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		};
	};
}
