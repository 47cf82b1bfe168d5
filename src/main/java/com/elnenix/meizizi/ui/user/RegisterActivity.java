/*
 * Registration screen: it checks the nickname, phone number and two password entries locally, then
 * posts them with device details to the registration endpoint on a background thread. The reply
 * comes back through mHandler, which parses it and forwards a success or failure code to handler.
 * handler closes the progress dialog and shows the server message. On success it also stores the
 * account and closes the screen. The entered strings and the parsed info are kept in fields so
 * these steps, which run at different times and on different threads, can share them.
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

//用户注册
public class RegisterActivity extends Activity {

	private Button btn_return,btn_register;
	private EditText edit_nickname,edit_phone,edit_password,edit_password2;
	private String register_url = "http://api.app-service.example/WebService/Register/" ;
	private String result,str_nickname,str_phone,str_password,str_password2;
	private Dialog dialog;
	/**
	 * Created with the activity on the main thread, so its messages run there. It reads the raw
	 * reply from the bundle under "result" and turns it into what 0 for a register result of
	 * "true" or 1 for any other non-null value.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			String con = msg.getData().getString("result");
			info = ParseUserInfo.ParseInfo(con);
			if(info.getRegisterResult()!= null){
				if(info.getRegisterResult().equals("true")){
					handler.sendEmptyMessage(0);
				}else{
					handler.sendEmptyMessage(1);
				}
			}else{
					// A null register result is treated as a network error and handled here
					// instead of in handler.
					dialog.dismiss();
					Toast.makeText(RegisterActivity.this,R.string.net_error, Toast.LENGTH_SHORT).show();
			}
		};
	};
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what == 0){
				dialog.dismiss();
				Toast.makeText(RegisterActivity.this, info.getMsg(), Toast.LENGTH_SHORT).show();
				// The token from the reply is saved together with the phone number, which serves
				// as user name, and the password and nickname that were entered.
				AccountKeep.keepAccount(RegisterActivity.this,str_phone, str_password, info.getToken(),str_nickname);
				RegisterActivity.this.finish();
			}else if (msg.what == 1) {
				dialog.dismiss();
				Toast.makeText(RegisterActivity.this,info.getMsg(), Toast.LENGTH_SHORT).show();
			}
		};
	};
	/**
	 * Rebuilt by each validateForm call; an empty builder means the form passed, so validateForm
	 * must run before the click handler reads it.
	 */
	private StringBuilder suggest;
    private ResultInfo info;
    private CommonUtils commonUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_page);
		findById();
		viewsClick();
	}
	
	private void findById() {
		btn_return = (Button) findViewById(R.id.register_page_return);
		btn_register = (Button) findViewById(R.id.register_page_register);
		edit_nickname = (EditText) findViewById(R.id.register_page_nickname);
		edit_phone = (EditText) findViewById(R.id.register_page_phonenumber);
		edit_password = (EditText) findViewById(R.id.register_page_password);
		edit_password2 = (EditText) findViewById(R.id.register_page_password2);
		commonUtils = new CommonUtils(RegisterActivity.this);
	}

	private void viewsClick() {
		btn_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RegisterActivity.this.finish();
			}
		});
		btn_register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				str_nickname = edit_nickname.getText().toString();
				str_phone = edit_phone.getText().toString();
				str_password = edit_password.getText().toString();
				str_password2 = edit_password2.getText().toString();
				validateForm(str_phone, str_nickname, str_password, str_password2);
				// Relies on validateForm having just replaced suggest; any failed rule stops the
				// request, and its messages have already been shown.
				if(suggest.length()==0){
					dialog = ProgressDialog.show(RegisterActivity.this, "", "正在注册，请稍候。。。");
					Thread thread = new Thread(new Runnable() {
						
						@Override
						public void run() {
							// Runs on the worker thread so HttpUtils.post does not block the
							// screen; the reply is handed to mHandler instead of touching views
							// here.
							Map<String,String> params = new HashMap<String, String>();
							params.put("UserName", str_phone);
							params.put("UserPassword", str_password);
							params.put("NickName", str_nickname);
							params.put("PhoneServer", commonUtils.getPhoneServer());
							params.put("OSVersion", commonUtils.getPhoneInfo());
							params.put("AppVersion",  commonUtils.getMzzVersionName());
							params.put("Mac", commonUtils.getMac());
							params.put("UUID", GetAndroidID.getUDID(RegisterActivity.this));
							params.put("RegisterLocation", LocationKeeper.getLocation(RegisterActivity.this));
							params.put("BaiduUserID", BaiduPushKeeper.readUserId(RegisterActivity.this));
							result = HttpUtils.post(params,register_url);
							Message m = new Message();
							Bundle b = new Bundle();
							b.putString("result", result);
							m.setData(b);
							mHandler.sendMessage(m);
						}
					});
					thread.start();
				}
			}
		});
	}
	/**
	 * 校验表单
	 * 
	 */
	private void validateForm(String phoneNum,String nickName,String psw1,String psw2){
		// All rules run without stopping at the first failure, so one tap can report several
		// problems; an empty password, for example, adds both the empty message and the
		// shorter-than-8 message.
		suggest = new StringBuilder();
		if(!isMobileNO(phoneNum)){
			suggest.append("请输入正确的手机号!"+"\n");
		}
		if(nickName.length() < 1){
			suggest.append("昵称不能为空!"+"\n");
		}
		if(psw1.length() < 1){
			suggest.append("密码不能为空!"+"\n");
		}
		if(psw1.length() < 8){
			suggest.append("密码少于8位!"+"\n");
		}
		if(!psw1.equals(psw2)){
			suggest.append("两次密码输入不一致!"+"\n");
		}
		if(suggest.length()>0){
			// Each message ends in a newline, and the last one is cut off so the toast does not
			// end on a blank line.
			Toast.makeText(RegisterActivity.this, suggest.subSequence(0, suggest.length()-1), Toast.LENGTH_LONG).show();
		}
	}
	/** 
	* 验证手机号码 
	*  
	* @param mobiles 
	*/ 
	boolean isMobileNO(String mobiles) { 
		// Accepts exactly 11 digits whose first two are 13 to 19: 13812345678 matches, while
		// 12812345678 and the 12-digit 138123456789 do not.
		Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");  
		Matcher m = p.matcher(mobiles); 
		return m.matches();
	}
}
