/*
 * Collects feedback text, a contact name and a phone number, checks that none of them is blank,
 * and sends them with the app's version name to the feedback endpoint on a background thread. The
 * submit listener first calls validateForm, which rebuilds the shared suggest buffer. Only when
 * that buffer comes back empty does the listener show a loading dialog and start the request
 * thread. The thread reports back through SUBMIT_FAIL or SUBMIT_SUCCESS messages to the handler,
 * which dismisses the dialog, shows a toast, and closes the screen on success.
 */
package com.elnenix.meizizi.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.common.utils.UpdateManager;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends Activity {
	private EditText edit_advice;
	private EditText edit_name;
	private EditText edit_phone;
	private Button btn_submit;
	private Button btn_back;
	private String feedback_url = "http://api.appserver.example/API/V1/Feedback/";
	private UpdateManager updateManager;
	/**
	 * The worker thread sends one of these codes as msg.what; the handler ignores any other value.
	 */
	private static final int SUBMIT_FAIL = 2;
	private static final int SUBMIT_SUCCESS = 1;
	/**
	 * Rebuilt by every validateForm call, and empty means the form passed. The submit listener
	 * reads its length right after that call, so validateForm must run before the check.
	 */
	private StringBuilder suggest;
	private LoadingDialog loadingDialog;

	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs there,
	 * where dismissing the dialog and showing toasts is allowed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SUBMIT_FAIL) {
				// The listener assigns loadingDialog before it starts the thread, so the dialog is
				// set by the time either message arrives.
				loadingDialog.dismiss();
				Toast.makeText(FeedBackActivity.this, R.string.net_error, Toast.LENGTH_LONG).show();
			} else if (msg.what == SUBMIT_SUCCESS) {
				loadingDialog.dismiss();
				Toast.makeText(FeedBackActivity.this, "意见提交成功", Toast.LENGTH_LONG).show();
				// Only success closes the screen; on failure the form stays filled so the user can
				// submit again.
				finish();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_feedback);
		initWidgets();
		setListeners();
	}

	private void initWidgets() {
		edit_advice = (EditText) findViewById(R.id.setting_feedback_layout_edit);
		edit_name = (EditText) findViewById(R.id.setting_feedback_layout_name);
		edit_phone = (EditText) findViewById(R.id.setting_feedback_layout_phone);
		btn_submit = (Button) findViewById(R.id.setting_feedback_btn_submit);
		btn_back = (Button) findViewById(R.id.setting_return);
		// The worker thread uses this to fill the Version parameter.
		updateManager = new UpdateManager(this);
	}

	private void setListeners() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				validateForm(edit_advice.getEditableText().toString(), edit_name.getEditableText().toString(),
						edit_phone.getEditableText().toString());

				// For example, a blank phone field leaves one line in suggest, so nothing is sent.
				if (suggest.length() == 0) {
					loadingDialog = new LoadingDialog(FeedBackActivity.this, R.style.LoadingDialog);
					loadingDialog.show();

					// Submit in the background; the result is posted back to the handler
					Thread thread = new Thread(new Runnable() {

						@Override
						public void run() {
							Map<String, String> params = new HashMap<String, String>();
							// The thread reads the fields again, untrimmed, rather than reusing
							// the strings passed to validateForm.
							params.put("Advice", edit_advice.getEditableText().toString());
							params.put("Contact", edit_name.getEditableText().toString());
							params.put("Phone", edit_phone.getEditableText().toString());
							params.put("Version", updateManager.getVersionName(FeedBackActivity.this));

							String rtnJsonStr = HttpUtils.get(params, feedback_url);
							// Only the literal "error" counts as failure. Any other response is
							// treated as success without being parsed.
							if (rtnJsonStr.equals("error")) {
								handler.sendEmptyMessage(SUBMIT_FAIL);
							} else {
								handler.sendEmptyMessage(SUBMIT_SUCCESS);
							}
						}
					});
					thread.start();
				}

			}
		});
	}

	private void validateForm(String str_advice, String str_name, String str_phone) {
		suggest = new StringBuilder();
		// Trimming means text made only of spaces counts as blank.
		if (str_advice.trim().length() < 1) {
			suggest.append("反馈意见不能为空" + "\n");
		}

		if (str_name.trim().length() < 1) {
			suggest.append("姓名不能为空" + "\n");
		}

		if (str_phone.trim().length() < 1) {
			suggest.append("联系方式不能为空" + "\n");
		}
		if (suggest.length() > 0) {
			// subSequence drops the newline after the last message, so two blank fields show
			// exactly two lines.
			Toast.makeText(FeedBackActivity.this, suggest.subSequence(0, suggest.length() - 1), Toast.LENGTH_LONG)
					.show();
		}
	}

}
