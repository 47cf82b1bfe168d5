/*
 * Lets a user change a password by submitting a username, the old password and a new one. A tap on
 * the confirm layout copies the three fields, and validateForm checks that none is empty and
 * toasts any problems. Only when its suggest buffer stays empty does a background thread send the
 * values to the server. The thread hands the raw reply to handler, which runs on the main thread,
 * closes the progress dialog and toasts the outcome.
 */
package com.elnenix.meizizi.ui.farmfeast;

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
import com.elnenix.meizizi.common.dialog.MDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.ui.user.ParseUserInfo;
import com.elnenix.meizizi.ui.user.ResultInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改管理密码页面
 */
public class EditPswActivity extends Activity {

	private Button btn_return;
	private LinearLayout layout_confirm;
	private EditText edit_oldpassword,edit_newpassword,edit_username;
	/**
	 * Rebuilt by each validateForm call, where an empty buffer means every field passed, so
	 * validateForm must run before onClick reads its length.
	 */
	private StringBuilder suggest;
	private ResultInfo resultInfo;
	private String username,oldpassword,newpassword;
	private String changeUrl = "http://api.farmfeast.example/API/V1/Account/Wardens/Change";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farmfeast_editpsw_page);

		initWidgets();
		viewsClick();
	}

	private void initWidgets() {
		btn_return = (Button) findViewById(R.id.editpsw_page_return);
		layout_confirm = (LinearLayout) findViewById(R.id.editpsw_page_confirmpassword);
		edit_oldpassword = (EditText) findViewById(R.id.editpsw_page_oldpsw);
		edit_newpassword = (EditText) findViewById(R.id.editpsw_page_newpsw);
		edit_username = (EditText) findViewById(R.id.editpsw_page_username);
	}

	private void viewsClick() {
		btn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EditPswActivity.this.finish();
			}
		});

		layout_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The worker thread reads these members rather than the EditTexts, so the values
				// it sends are the ones captured here at the tap.
				username=edit_username.getEditableText().toString();
				oldpassword=edit_oldpassword.getEditableText().toString();
				newpassword=edit_newpassword.getEditableText().toString();
				validateForm(username,oldpassword,newpassword);
				if (suggest.length() == 0) {
					// 验证上传到服务器
					MDialog.createDialog(EditPswActivity.this);
					// The request runs off the main thread, and its result comes back only through
					// handler, because views and the dialog may be touched only on the main
					// thread.
					Thread thread = new Thread(new Runnable() {

						@Override
						public void run() {
							// The keys are the parameter names the change endpoint receives, and
							// the reply string is packed into the message Bundle under the key
							// result, which handleMessage reads back.
							Map<String, String> param = new HashMap<String, String>();
							param.put("UserName", username);
							param.put("UserPassword", oldpassword);
							param.put("NewPassword", newpassword);
							String result = HttpUtils.get(param, changeUrl);
							Message msg = new Message();
							Bundle bundle = new Bundle();
							bundle.putString("result", result);
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					});
					thread.start();
				}
			}
		});
		

	}

	/**
	 * 验证是否为空
	 * @param username
	 * @param oldpassword
	 * @param newpassword
	 */
	private void validateForm(String username,String oldpassword, String newpassword) {
		// Starts a new buffer so messages from an earlier tap do not carry over, and each empty
		// field appends one line ending in a newline.
		suggest = new StringBuilder();
		if (username.length() < 1) {
			suggest.append("用户名不能为空\n");
		}
		if (oldpassword.length() < 1) {
			suggest.append("旧密码不能为空\n");
		}
		if (newpassword.length() < 1) {
			suggest.append("新密码不能为空\n");
		}
		// The toast drops only the final newline: with username and old password empty, the buffer
		// holds two lines plus a trailing newline, and subSequence shows just the two lines.
		if (suggest.length() > 0) {
			Toast.makeText(EditPswActivity.this,
					suggest.subSequence(0, suggest.length() - 1),
					Toast.LENGTH_LONG).show();
		}
	}

	
	/**
	 * Created while the activity is constructed on the main thread, so it is bound to that
	 * thread's looper and handleMessage runs there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MDialog.dismissDialog();
			String result = msg.getData().getString("result");
			resultInfo = ParseUserInfo.ParseInfo(result);
			// A null find result is treated as a network failure, the string true means success,
			// and any other value shows the server's message from getMsg.
			if (resultInfo.getFindResult() != null) {
				if (resultInfo.getFindResult().equals("true")) {
					Toast.makeText(EditPswActivity.this, "修改成功",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(EditPswActivity.this, resultInfo.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(EditPswActivity.this, R.string.net_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	};
}
