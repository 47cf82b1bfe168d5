/*
 * Changes the signed-in user's password by sending the old password, the new password and the
 * stored token to the account endpoint. Clicking the confirm layout copies the three inputs into
 * fields and runs validateForm. If suggest stays empty, the listener shows the loading dialog and
 * starts a thread that calls HttpUtils.get and posts the raw response to the handler in a Bundle
 * under "result". The handler parses the response with ParseUserInfo.ParseInfo. A FindResult of
 * "true" clears the account through AccountKeep and closes the screen; any other non-null
 * FindResult shows the server's message; a null FindResult shows the network error.
 */
package com.elnenix.meizizi.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.ui.user.ParseUserInfo;
import com.elnenix.meizizi.ui.user.ResultInfo;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordActivity extends Activity{
	private Button btn_return;
	private LinearLayout layout_confirm;
	private EditText edit_oldpassword;
	private EditText edit_newpassword;
	private EditText edit_newpassword2;

	private StringBuilder suggest;
	/**
	 * The worker thread reads these copies, taken on the main thread at click time, instead of
	 * touching the views.
	 */
	private String oldpassword, newpassword, newpassword2;
	private ResultInfo resultInfo;

	private String changeUrl = "http://api.appserver.example/API/V1/Account/Change";
	
	private LoadingDialog loadingDialog;

	/**
	 * Each request posts exactly one message, so the handler dismisses the dialog for every
	 * message it gets.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			loadingDialog.dismiss();
			resultInfo = ParseUserInfo.ParseInfo(result);

			// A null FindResult means the response did not yield a result field, which is reported
			// as a network error.
			if (resultInfo.getFindResult() != null) {
				if (resultInfo.getFindResult().equals("true")) {
					Toast.makeText(FindPasswordActivity.this, resultInfo.getMsg(), Toast.LENGTH_SHORT).show();
					// On success the account is cleared before the screen closes; on failure the
					// user stays on the form.
					AccountKeep.clearAccount(FindPasswordActivity.this);
					finish();
				} else {
					Toast.makeText(FindPasswordActivity.this, resultInfo.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(FindPasswordActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_findpassword);
		initWidgets();
		viewsClick();
	}

	private void initWidgets() {
		btn_return = (Button) findViewById(R.id.findpassword_page_return);
		layout_confirm = (LinearLayout) findViewById(R.id.findpassword_page_confirmpassword);
		edit_oldpassword = (EditText) findViewById(R.id.findpassword_page_oldpassword);
		edit_newpassword = (EditText) findViewById(R.id.findpassword_page_newpassword);
		edit_newpassword2 = (EditText) findViewById(R.id.findpassword_page_newpassword2);
		// The dialog is created once here and shown again on each valid submit.
		loadingDialog = new LoadingDialog(FindPasswordActivity.this, R.style.LoadingDialog);
	}

	private void viewsClick() {
		btn_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The confirm control is a LinearLayout acting as the submit button.
		layout_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				oldpassword = edit_oldpassword.getEditableText().toString();
				newpassword = edit_newpassword.getEditableText().toString();
				newpassword2 = edit_newpassword2.getEditableText().toString();
				validateForm(oldpassword, newpassword, newpassword2);

				if (suggest.length() == 0) {
					loadingDialog.show();
					// Send the change request in the background; the raw result goes to the handler
					Thread thread = new Thread(new Runnable() {

						@Override
						public void run() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("OldPassword", oldpassword);
							params.put("NewPassword", newpassword);
							// newpassword2 is not sent; it is only compared locally in
							// validateForm.
							params.put("Token", AccountKeep.readToken(FindPasswordActivity.this));

							String result = HttpUtils.get(params, changeUrl);
							Message message = new Message();
							Bundle data = new Bundle();
							// The "result" key must match the key the handler reads with
							// getString.
							data.putString("result", result);
							message.setData(data);
							handler.sendMessage(message);
						}
					});
					thread.start();
				}

			}
		});
	}

	private void validateForm(String oldpassword, String newpassword, String newpassword2) {
		suggest = new StringBuilder();

		// No trimming is done here, so a single space counts as a non-empty password.
		if (oldpassword.length() < 1) {
			suggest.append("旧密码不能为空" + "\n");
		}

		// Both new fields empty gives the empty message. If only one is empty, equals fails and
		// the mismatch message is used instead; for example, "abc" and "" count as a mismatch.
		if (newpassword.length() < 1 && newpassword2.length() < 1) {
			suggest.append("新密码不能为空" + "\n");
		} else if (!newpassword.equals(newpassword2)) {
			suggest.append("新密码输入不一致" + "\n");
		}

		// The last newline is cut off, so the toast has no trailing blank line.
		if (suggest.length() > 0) {
			Toast.makeText(FindPasswordActivity.this, suggest.subSequence(0, suggest.length() - 1), Toast.LENGTH_LONG)
					.show();
		}
	}

}
