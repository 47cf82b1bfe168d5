/*
 * Completes sign-up for a user arriving from a third-party login. The OpenID, its type and a
 * suggested nickname come in through intent extras, and the user enters a phone number, a nickname
 * and the password twice. The form is checked before anything is sent. A background thread then
 * posts the form, together with device, push and location data, to the registration service. The
 * reply passes through two main-thread handlers in turn, and the second one stores the account and
 * closes the screen on success.
 */
package com.elnenix.meizizi.ui.user;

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
import com.elnenix.meizizi.common.utils.CommonUtils;
import com.elnenix.meizizi.common.utils.GetAndroidID;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.keep.BaiduPushKeeper;
import com.elnenix.meizizi.keep.LocationKeeper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TripartiteRegisterActivity extends Activity {

	private Button btn_return, btn_register;
	private EditText edit_username, edit_nickname, edit_psd, edit_cpsd;
	/**
	 * Copied from the launching intent's extras in initWidgets and sent unchanged with the
	 * registration request; NcikName only pre-fills the nickname field.
	 */
	private String OpenID, OpenIDType, NcikName;
	/**
	 * Snapshot of the form fields taken on each register click; the worker thread and the success
	 * handler both read these, so the values saved to AccountKeep are the ones that were
	 * submitted.
	 */
	private String str_username, str_nickname, str_password, str_cpassword;
	private String register_url = "https://api.appservice.example/WebService/Registerx/";
	private LoadingDialog dialog;
	private CommonUtils commonUtils;
	/**
	 * Written by mHandler before it signals handler, which then reads it; both run on the main
	 * thread, so the write is done before the read.
	 */
	private ResultInfo registerInfo;
	/**
	 * Rebuilt by every validateForm call; an empty builder after validation is the signal that the
	 * request may be sent.
	 */
	private StringBuilder suggest;
	/**
	 * Created during construction on the main thread, so it handles messages there; it receives
	 * the raw reply string from the worker thread under the key "result".
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String str = msg.getData().getString("result");
			registerInfo = ParseUserInfo.ParseInfo(str);
			// A null register result is treated as a network failure; otherwise "true" routes to
			// what 0 (success) and any other text routes to what 1 (failure).
			if (registerInfo.getRegisterResult() != null) {
				if (registerInfo.getRegisterResult().equals("true"))
					handler.sendEmptyMessage(0);
				else
					handler.sendEmptyMessage(1);
			} else {
				// The loading dialog shown at submit time has to be dismissed on each of the three
				// outcomes, here and in both branches of handler.
				dialog.dismiss();
				Toast.makeText(TripartiteRegisterActivity.this,
						R.string.net_error, Toast.LENGTH_SHORT).show();
			}
		}
	};

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				dialog.dismiss();
				Toast.makeText(TripartiteRegisterActivity.this,
						registerInfo.getMsg(), Toast.LENGTH_SHORT).show();
				// 注册成功自动登录
				AccountKeep.keepAccount(TripartiteRegisterActivity.this,
						str_username, str_password, registerInfo.getToken(),
						str_nickname);
				// The screen closes only after the account and token have been stored.
				finish();
			} else {
				dialog.dismiss();
				// On failure the server's register result string itself is shown as the message,
				// whereas success shows registerInfo.getMsg().
				Toast.makeText(TripartiteRegisterActivity.this,
						registerInfo.getRegisterResult(), Toast.LENGTH_SHORT)
						.show();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tripartite_register_page);
		initWidgets();
		viewsClick();
	}

	private void initWidgets() {
		// Requires the launching intent to carry extras; getExtras() returns null otherwise, and
		// the reads below would throw.
		Bundle bundle = getIntent().getExtras();
		OpenID = bundle.getString("OpenID");
		OpenIDType = bundle.getString("OpenIDType");
		NcikName = bundle.getString("NcikName");

		btn_return = (Button) findViewById(R.id.tripartite_register_page_return);
		btn_register = (Button) findViewById(R.id.tripartite_register_page_register);
		edit_username = (EditText) findViewById(R.id.tripartite_register_page_phonenumber);
		edit_nickname = (EditText) findViewById(R.id.tripartite_register_page_nickname);
		edit_nickname.setText(NcikName);
		edit_psd = (EditText) findViewById(R.id.tripartite_register_page_password);
		edit_cpsd = (EditText) findViewById(R.id.tripartite_register_page_password2);

		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		commonUtils = new CommonUtils(this);
	}

	private void viewsClick() {
		btn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		btn_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// All four fields are read exactly as typed, without trimming, so spaces count
				// toward the length checks and are sent along.
				str_username = edit_username.getText().toString();
				str_nickname = edit_nickname.getText().toString();
				str_password = edit_psd.getText().toString();
				str_cpassword = edit_cpsd.getText().toString();

				validateForm(str_username, str_nickname, str_password,
						str_cpassword);

				// Nothing is sent when any check failed, because validateForm has already shown
				// the collected messages.
				if (suggest.length() == 0) {
					dialog.show();
					// Network work stays off the main thread; the reply goes back through mHandler
					// instead of touching views here.
					Thread thread = new Thread(new Runnable() {

						@Override
						public void run() {
							Map<String, String> maps = new HashMap<String, String>();
							maps.put("UserName", str_username);
							maps.put("UserPassword", str_password);
							maps.put("NickName", str_nickname);
							maps.put("Mac", commonUtils.getMac());
							maps.put("UUID", GetAndroidID
									.getUDID(TripartiteRegisterActivity.this));
							maps.put("PhoneServer",
									commonUtils.getPhoneServer());
							maps.put("OSVersion", commonUtils.getPhoneInfo());
							maps.put("AppVersion",
									commonUtils.getMzzVersionName());
							maps.put("BaiduUserID", BaiduPushKeeper
									.readUserId(TripartiteRegisterActivity.this));
							maps.put("OpenID", OpenID);
							maps.put("OpenIDType", OpenIDType);
							maps.put("RegisterLocation",
									LocationKeeper
											.getLocation(TripartiteRegisterActivity.this));

							String result = HttpUtils.post(maps, register_url);
							Message msg = new Message();
							Bundle bundle = new Bundle();
							bundle.putString("result", result);
							msg.setData(bundle);
							mHandler.sendMessage(msg);
						}
					});
					thread.start();
				}
			}
		});
	}

	/**
	 * Collects one line per failed check, so several messages can appear together; an empty
	 * password, for example, adds both the empty message and the under-8 message. The toast drops
	 * the final character, the trailing newline: for "A\nB\n" (length 4) it shows subSequence(0,
	 * 3), which is "A\nB".
	 */
	private void validateForm(String phone, String name, String password,
			String password2) {
		suggest = new StringBuilder();
		if (!isMobileNO(phone))
			suggest.append("请输入正确的手机号!\n");
		if (name.length() < 1)
			suggest.append("昵称不能为空!\n");
		if (password.length() < 1)
			suggest.append("密码不能为空!\n");
		if (password.length() < 8)
			suggest.append("密码少于8位!\n");
		if (!password.equals(password2))
			suggest.append("两次密码输入不一致!\n");
		if (suggest.length() > 0)
			Toast.makeText(TripartiteRegisterActivity.this,
					suggest.subSequence(0, suggest.length() - 1),
					Toast.LENGTH_LONG).show();
	}

	/**
	 * Accepts exactly 11 digits whose first two are 13, 14, 15, 16, 17, 18 or 19. For example,
	 * "13800000000" passes, while "12800000000" and a 10-digit number fail.
	 */
	boolean isMobileNO(String mobiles) {
		Pattern p = Pattern
				.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
}
