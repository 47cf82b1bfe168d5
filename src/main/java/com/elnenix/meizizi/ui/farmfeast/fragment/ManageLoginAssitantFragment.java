/*
 * Lets a manager sign in with account and password, optionally remembering them, and opens the
 * feast list on success. The login button starts a request only when both fields are non-blank. A
 * worker thread posts them, parses the reply into accountInfo and sends code 5, or -1 when
 * HttpUtils returns "error". On the main thread, mHandler dismisses the loading dialog. On a
 * "true" result it saves the remember choice and the account details through ManageAccountKeeper,
 * then starts FeastListActivity; any other result shows the server message as a toast.
 */
package com.elnenix.meizizi.ui.farmfeast.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.ManageAccountKeeper;
import com.elnenix.meizizi.ui.farmfeast.EditPswActivity;
import com.elnenix.meizizi.ui.farmfeast.FeastListActivity;
import com.elnenix.meizizi.ui.farmfeast.entity.ManageAccountInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;

import java.util.HashMap;
import java.util.Map;

public class ManageLoginAssitantFragment extends Fragment {

	private Context mContext;
	private View mView;

	private LoadingDialog loadingDialog;
	private EditText edit_account, edit_password;
	private CheckBox rememberPsw;
	private TextView txt_edit_psw;
	private Button btn_login;

	/**
	 * Endpoint that receives the UserName and UserPassword form fields.
	 */
	private String login_url = "http://api.service.example/API/V1/Account/Login";
	/**
	 * Written by the login thread before code 5 is sent, and read only by mHandler.
	 */
	private ManageAccountInfo accountInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.activity_farmfeast_login1, null);
		initViews();
		bindListeners();
		return mView;
	}

	private void initViews() {
		mContext = getActivity();
		loadingDialog = new LoadingDialog(mContext, R.style.LoadingDialog);

		edit_account = (EditText) mView
				.findViewById(R.id.farmfeast_manage_account);
		edit_password = (EditText) mView
				.findViewById(R.id.farmfeast_manage_password);
		rememberPsw = (CheckBox) mView
				.findViewById(R.id.farmfeast_manage_remember_psw);
		txt_edit_psw = (TextView) mView
				.findViewById(R.id.farmfeast_manage_edit_psw);
		// Underlines the text through HTML so it looks like a tappable link.
		txt_edit_psw.setText(Html.fromHtml("<u>修改密码</u>"));
		btn_login = (Button) mView.findViewById(R.id.farmfeast_manage_login);

		// The account name is restored either way with the cursor at its end; the password is
		// filled in only when remembering was on.
		if (ManageAccountKeeper.readRememberStatus(mContext)) {
			rememberPsw.setChecked(true);
			edit_account.setText(ManageAccountKeeper.readUserName(mContext));
			edit_account.setSelection(ManageAccountKeeper.readUserName(mContext)
					.length());
			edit_password.setText(ManageAccountKeeper.readPassword(mContext));
		} else {
			rememberPsw.setChecked(false);
			edit_account.setText(ManageAccountKeeper.readUserName(mContext));
			edit_account.setSelection(ManageAccountKeeper.readUserName(mContext)
					.length());
		}
	}

	private void bindListeners() {
		txt_edit_psw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, EditPswActivity.class);
				startActivity(intent);
			}
		});
		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both trimmed fields must be non-empty, or the tap is ignored.
				if (edit_account.getText().toString().trim().length() != 0
						&& edit_password.getText().toString().trim().length() != 0)
					login();
			}
		});
	}

	private void login() {
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				// Reads the fields from the worker thread, trimmed the same way as in the button
				// check.
				map.put("UserName", edit_account.getText().toString().trim());
				map.put("UserPassword", edit_password.getText().toString()
						.trim());
				String strResult = HttpUtils.post(map, login_url);
				if (strResult.equals("error"))
					mHandler.sendEmptyMessage(-1);
				else {
					accountInfo = ParseFarmfeast.pLoginResult(strResult);
					mHandler.sendEmptyMessage(5);
				}
			}
		});
		thread.start();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == -1) {
				loadingDialog.dismiss();
				Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 5) {
				loadingDialog.dismiss();
				// Success is the login result equal to the string "true"; any other value shows
				// the server message as a toast.
				if (accountInfo.getLoginResult().equals("true")) {
					// With remember unchecked, the username is still kept but the password is
					// passed as an empty string.
					if (rememberPsw.isChecked()) {
						ManageAccountKeeper.keepRemember(mContext, true,
								edit_account.getText().toString().trim(),
								edit_password.getText().toString().trim());
					} else {
						ManageAccountKeeper.keepRemember(mContext, false,
								edit_account.getText().toString().trim(), "");
					}
					// Stores the name, phone, village ID, token and level from the reply before
					// the next screen opens.
					ManageAccountKeeper.keepAccount(mContext,
							accountInfo.getName(), accountInfo.getPhone(),
							accountInfo.getVillageID(), accountInfo.getToken(),
							accountInfo.getLevel());
					Intent intent = new Intent(mContext, FeastListActivity.class);
					startActivity(intent);
				} else
					Toast.makeText(mContext, accountInfo.getMsg(),
							Toast.LENGTH_SHORT).show();
			}
		}
	};
}
