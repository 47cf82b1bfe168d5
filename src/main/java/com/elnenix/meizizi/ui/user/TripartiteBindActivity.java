/*
 * Links a third-party account, given by OpenID and OpenIDType from the launching Intent, to an
 * existing account entered as phone number and password. A click validates the form, shows the
 * loading dialog and starts a worker thread that sends the credentials, OpenID data and device
 * details to the bind endpoint. The raw reply travels in a Message bundle to mHandler on the main
 * thread. mHandler parses it into bindInfo and forwards what 0 or 1 to handler, which closes the
 * dialog and either saves the account and finishes or shows the result text.
 */
package com.elnenix.meizizi.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.CommonUtils;
import com.elnenix.meizizi.common.utils.GetAndroidID;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.keep.BaiduPushKeeper;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方绑定界面
 * */
public class TripartiteBindActivity extends Activity {
	private Button btn_return, btn_bind;
	private EditText edit_username, edit_psd;
	private TextView txt_nickname;
	/**
	 * Rebuilt by every validateForm call; an empty builder means the form passed.
	 */
	private StringBuilder suggest;
	private CommonUtils commonUtils;
	private LoadingDialog dialog;
	private String bind_url = "http://api.shop-backend.example/WebService/Bind/";
	private ResultInfo bindInfo;
	private String username, password, OpenID, OpenIDType, NcikName;// 手机号，密码，第三方唯一标识，第三方标识（WEIXIN,WEIBO,QQ），第三方昵称
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tripartite_bind_page);
		initWidgets();
		viewsClick();
	}

	private void initWidgets() {
		Bundle extras = getIntent().getExtras();
		OpenID = extras.getString("OpenID");
		OpenIDType = extras.getString("OpenIDType");
		// When launched from TripartiteChooseActivity, NcikName is only put for QQ and WEIBO, so
		// for other types this is null.
		NcikName = extras.getString("NcikName");
		btn_return = (Button) findViewById(R.id.tripartite_bind_page_return);
		btn_bind = (Button) findViewById(R.id.tripartite_bind_page_login);
		edit_username = (EditText) findViewById(R.id.tripartite_bind_page_phone);
		txt_nickname = (TextView) findViewById(R.id.tripartite_bind_page_nickname);
		txt_nickname.setText(NcikName);
		edit_psd = (EditText) findViewById(R.id.tripartite_bind_page_password);
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		commonUtils = new CommonUtils(this);
	}

	private void viewsClick() {
		btn_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_bind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				username = edit_username.getText().toString();
				password = edit_psd.getText().toString();
				// Must run before the length check below, because it replaces suggest and shows
				// any error toast itself.
				validateForm(username, password);
				if (suggest.length() == 0) {
					dialog.show();
					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("UserName", username);
							params.put("UserPassword", password);
							params.put("OpenID", OpenID);
							params.put("OpenIDType", OpenIDType);
							params.put("Mac", commonUtils.getMac());
							params.put("UUID", GetAndroidID.getUDID(TripartiteBindActivity.this));
							params.put("PhoneServer", commonUtils.getPhoneServer());
							params.put("OSVersion", commonUtils.getPhoneInfo());
							params.put("AppVersion", commonUtils.getMzzVersionName());
							params.put("BaiduUserID", BaiduPushKeeper.readUserId(TripartiteBindActivity.this));
							// The reply is not inspected on the worker thread; it goes raw in the
							// bundle so that parsing and all UI work happen on the main thread.
							String result=HttpUtils.get(params, bind_url);
							Message msg = new Message();
							Bundle data = new Bundle();
							data.putString("result", result);
							msg.setData(data);
							mHandler.sendMessage(msg);
						}
					});
					thread.start();
				}
			}
		});
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			bindInfo = ParseUserInfo.ParseInfo(result);
			// A null BindResult is treated as a network error, and the dialog is closed here
			// because handler is not reached on this path.
			if(bindInfo.getBindResult()!=null)
			{
				if(bindInfo.getBindResult().equals("true"))
				{
					handler.sendEmptyMessage(0);
				}else{
					handler.sendEmptyMessage(1);
				}
			}else{
				dialog.dismiss();
				Toast.makeText(TripartiteBindActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0)
			{
				dialog.dismiss();
				// Stores the typed phone number and password together with the token and nickname
				// from the reply.
				AccountKeep.keepAccount(TripartiteBindActivity.this, username, password, bindInfo.getToken(),bindInfo.getNickName());
				finish();
			}else{
				dialog.dismiss();
				// On failure the toast shows the BindResult value itself, that is, whatever
				// non-"true" text the reply carried.
				Toast.makeText(TripartiteBindActivity.this, bindInfo.getBindResult(), Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void validateForm(String username2, String password2) {
		suggest = new StringBuilder();
		// Lengths are untrimmed, so a single space passes as filled in.
		if (username2.length() < 1) {
			suggest.append("手机号不能为空!\n");
		}
		if (password2.length() < 1) {
			suggest.append("密码不能为空!\n");
		}
		if (suggest.length() > 0)
			Toast.makeText(TripartiteBindActivity.this, suggest.subSequence(0, suggest.length() - 1), Toast.LENGTH_LONG).show();
	}

}
