/*
 * Collects a new password twice, checks it on the device, then sends it with the Secret from the
 * launching screen to the reset endpoint on a worker thread. The click listener shows a progress
 * dialog and starts the thread. The thread stores the parsed reply in resultInfo and signals the
 * Handler, which dismisses the dialog and either finishes on success or shows the server's
 * message. resultInfo is the state the two threads share, and it is written before the success
 * message is sent.
 */
package com.elnenix.meizizi.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity2 extends Activity {
	private Button btn_return, btn_confirm;
	private EditText edit_psw, edit_psw2;
	private Dialog dialog;
	private String reset_url = "http://api.shop-backend.example/API/V1/Account/Reset";
	/**
	 * Fully qualified because it is the farmfeast entity type, not the ResultInfo class of this
	 * package.
	 */
	private com.elnenix.meizizi.ui.farmfeast.entity.ResultInfo resultInfo;
	private String Secret;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpsw2_page);
		initViews();
		bindListeners();
	}

	private void initViews() {
		// Requires the launching Intent to carry extras with a Secret, which is sent unchanged as
		// the Secret parameter.
		Secret = getIntent().getExtras().getString("Secret");
		edit_psw = (EditText) findViewById(R.id.resetpsw2_page_psw);
		edit_psw2 = (EditText) findViewById(R.id.resetpsw2_page_psw2);
		btn_confirm = (Button) findViewById(R.id.resetpsw2_page_confirm);
		btn_return = (Button) findViewById(R.id.resetpsw2_page_return);
	}

	private void bindListeners() {
		btn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(edit_psw.getEditableText().toString().trim().length() == 0)
					Toast.makeText(ResetPasswordActivity2.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
				else{
					// Only the first field is checked for emptiness. The comparison uses trimmed
					// text, so "abc " and "abc" match, while an empty second field against a
					// non-empty first shows the mismatch toast.
					if(edit_psw.getEditableText().toString().trim().equals(edit_psw2.getEditableText().toString().trim()))
					{
						dialog = ProgressDialog.show(ResetPasswordActivity2.this, "","请稍侯。。。");
						Thread thread=new Thread(new Runnable() {
							@Override
							public void run() {
									Map<String, String> params = new HashMap<String, String>();
									params.put("NewPassword", edit_psw.getEditableText().toString().trim());
									params.put("Secret", Secret);
									String result=HttpUtils.get(params, reset_url);
									// HttpUtils.get reports failure as the literal string "error",
									// and what = -1 maps to the network error toast.
									if (result.equals("error")) {
										handler.sendEmptyMessage(-1);
									} else {
										resultInfo = ParseFarmfeast.pResultInfo(result);
										handler.sendEmptyMessage(0);
									}
								}
						});
						thread.start();
					}else{
						Toast.makeText(ResetPasswordActivity2.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
					}
					
				}
			}
		});
	}
	
	/**
	 * Created in a field initializer on the main thread, so handleMessage runs there and may touch
	 * the dialog and show toasts.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dialog.dismiss();
			if (msg.what == -1) {
				Toast.makeText(ResetPasswordActivity2.this, R.string.net_error,Toast.LENGTH_SHORT).show();
			} else if (msg.what == 0) {
				// Only the exact text "true" counts as success; any other value shows getMessage()
				// and keeps the screen open.
				if(resultInfo.getResult().equals("true")){
					Toast.makeText(ResetPasswordActivity2.this, "密码修改成功", Toast.LENGTH_SHORT).show();
					finish();
				}else{
					Toast.makeText(ResetPasswordActivity2.this, resultInfo.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
}
