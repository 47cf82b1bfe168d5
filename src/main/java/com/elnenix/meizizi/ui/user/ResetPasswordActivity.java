/*
 * First step of password recovery: the user requests a verification code for a phone number, then
 * submits that code. On success the screen opens ResetPasswordActivity2 with the returned secret
 * and closes. Both requests run on worker threads, which store the parsed reply in resultInfo or
 * resultInfo2 before signalling mHandler. mHandler runs on the main thread, closes the progress
 * dialog and acts on the message code. The phone used for the check is the one captured when a
 * code was requested.
 */
package com.elnenix.meizizi.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends Activity {
	private EditText edit_phone, edit_vcode;
	private TextView btn_getvcode;
	private Button btn_confirm, btn_return;
	private String strPhone;
	/**
	 * resultInfo holds the reply to the code request and resultInfo2 the reply to the code check;
	 * each is written on a worker thread just before the matching message is sent.
	 */
	private com.elnenix.meizizi.ui.farmfeast.entity.ResultInfo resultInfo, resultInfo2;
	private String getvcode_url = "http://api.app-service.example/API/V1/Account/RetriveCode";
	private String verify_url = "http://api.app-service.example/API/V1/Account/ValidateCode";
	private Dialog dialog;
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Each message code closes the dialog first, since each request opens one before
			// starting.
			dialog.dismiss();
			// -1 means HttpUtils.get returned the string "error", 0 is the reply to the code
			// request and 1 the reply to the code check.
			if (msg.what == -1) {
				Toast.makeText(ResetPasswordActivity.this,
						R.string.net_error, Toast.LENGTH_SHORT).show();
			} else if (msg.what == 0) {
				if (resultInfo.getResult().equals("true")) {
					Toast.makeText(ResetPasswordActivity.this, "验证码已发送",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ResetPasswordActivity.this,
							resultInfo.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}
			} else if (msg.what == 1) {
				if (resultInfo2.getResult().equals("true")) {
					Intent i = new Intent(ResetPasswordActivity.this,
							ResetPasswordActivity2.class);
					// The secret from the check is passed on as the "Secret" extra, and this
					// screen finishes, so going back from the next screen skips it.
					i.putExtra("Secret", resultInfo2.getSecret());
					startActivity(i);
					finish();
				}else{
					Toast.makeText(ResetPasswordActivity.this, "验证码提交失败", Toast.LENGTH_SHORT).show();
				}
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpsw_page);
		initViews();
		bindListeners();
	}

	private void initViews() {
		edit_phone = (EditText) findViewById(R.id.resetpsw_page_phone);
		edit_vcode = (EditText) findViewById(R.id.resetpsw_page_vcode);
		btn_getvcode = (TextView) findViewById(R.id.resetpsw_page_getvcode);
		btn_confirm = (Button) findViewById(R.id.resetpsw_page_confirm);
		btn_return = (Button) findViewById(R.id.resetpsw_page_return);

	}

	private void bindListeners() {
		btn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btn_getvcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only an empty or all-space phone number is rejected here; no format check is
				// made on this screen.
				if (edit_phone.getEditableText().toString().trim().length() == 0) {
					Toast.makeText(ResetPasswordActivity.this, "手机号不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					// The trimmed number is stored for the later code check, which sends strPhone
					// rather than reading the field again.
					strPhone = edit_phone.getEditableText().toString().trim();
					dialog = ProgressDialog.show(ResetPasswordActivity.this, "",
							"请稍侯。。。");
					Thread thread = new Thread(new Runnable() {

						@Override
						public void run() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("Phone", strPhone);
							String result = HttpUtils
									.get(params, getvcode_url);
							// The literal "error" marks a failed request and is tested before
							// parsing, so no result object is built for it.
							if (result.equals("error")) {
								mHandler.sendEmptyMessage(-1);
							} else {
								resultInfo = ParseFarmfeast.pResultInfo(result);
								mHandler.sendEmptyMessage(0);
							}

						}
					});
					thread.start();
				}
			}
		});
		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (edit_vcode.getEditableText().toString().trim().length() == 0) {
					Toast.makeText(ResetPasswordActivity.this, "验证码不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					dialog = ProgressDialog.show(ResetPasswordActivity.this, "",
							"请稍侯。。。");
					Thread thread = new Thread(new Runnable() {

						@Override
						public void run() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("Phone", strPhone);
							// The code is read from the field inside the worker thread and
							// trimmed, matching the emptiness check made before the thread starts.
							params.put("Code", edit_vcode.getEditableText()
									.toString().trim());
							String result = HttpUtils.get(params, verify_url);
							if (result.equals("error")) {
								mHandler.sendEmptyMessage(-1);
							} else {
								resultInfo2 = ParseFarmfeast
										.pResultInfo(result);
								mHandler.sendEmptyMessage(1);
							}
						}
					});
					thread.start();
				}

			}
		});
	}

}
