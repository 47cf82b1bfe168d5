/*
 * Signs a user in either with a phone number and password or through QQ or Weibo authorization,
 * then stores the returned account and closes. Click listeners set up in onCreate start each path.
 * Network calls run on plain background threads and report back through two main-thread Handlers:
 * mHandler for the password login result, and handler for a chain of message codes. Weibo steps
 * through WEIBO_AVATAR, ISWEIBO_LOGINED and WEIBO_STATUS, while QQ goes through QQ_USERINFO or
 * straight to ISQQ_LOGINED, then QQ_STATUS; NETERROR can end either chain. Threads and handlers
 * share state through fields such as username, password, loginInfo and out_loginInfo.
 */
package com.elnenix.meizizi.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.CommonUtils;
import com.elnenix.meizizi.common.utils.GetAndroidID;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.keep.BaiduPushKeeper;
import com.elnenix.meizizi.keep.TencentKeeper;
import com.elnenix.meizizi.keep.WeiboKeeper;
import com.elnenix.meizizi.oauth.Oauth2Cons;
import com.elnenix.meizizi.oauth.ParseOauth;
import com.elnenix.meizizi.oauth.QQTokenInfo;
import com.elnenix.meizizi.oauth.QQUserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {

	private Button btn_return, btn_register, btn_login;
	private TextView text_reset_psw;
	private EditText edit_username, edit_psd;
	private ImageView login_with_qq, login_with_weibo;
	/**
	 * Password login calls the first endpoint; both QQ and Weibo logins call the second with an
	 * OpenID and an OpenIDType.
	 */
	private String login_url = "http://api.app.example/WebService/Login/",
			out_login_url = "http://api.app.example/WebService/Loginx/";
	private String username, password;
	/**
	 * Messages collected by validateForm; an empty builder after validation means the form may be
	 * sent.
	 */
	private StringBuilder suggest;
	/**
	 * loginInfo holds the parsed password-login response and out_loginInfo the third-party one;
	 * mHandler or a background thread writes them, and handler reads them when the next message
	 * arrives.
	 */
	private ResultInfo loginInfo, out_loginInfo;
	private Tencent mTencent;
	private Weibo mWeibo;
	private SsoHandler mSsoHandler;
	private Oauth2AccessToken weiboAccessToken;
	private Dialog dialog;
	/**
	 * Message codes for handler; each handled code either starts the next step of a login chain or
	 * ends it.
	 */
	private final static int LOGIN_SUCCESS = 1;
	private final static int LOGIN_FAIL = 2;
	private final static int WEIBO_AVATAR = 3;
	private final static int ISWEIBO_LOGINED = 4;
	private final static int WEIBO_STATUS = 5;
	private final static int QQ_USERINFO = 6;
	private final static int ISQQ_LOGINED = 7;
	private final static int QQ_STATUS = 8;
	private final static int NETERROR = 9;
	private CommonUtils commonUtils;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_page);
		findById();
		viewsClick();
	}

	/**
	 * Binds the views and creates the SDK and helper objects that the listeners and handlers use
	 * later, so it has to run before viewsClick.
	 */
	private void findById() {
		btn_return = (Button) findViewById(R.id.login_page_return);
		btn_register = (Button) findViewById(R.id.login_page_register);
		btn_login = (Button) findViewById(R.id.login_page_login);
		edit_username = (EditText) findViewById(R.id.login_page_phone);
		edit_psd = (EditText) findViewById(R.id.login_page_password);
		text_reset_psw = (TextView) findViewById(R.id.login_page_reset_psw);
		text_reset_psw.setText(Html.fromHtml("<u>找回密码</u>"));
		login_with_qq = (ImageView) findViewById(R.id.login_page_qq);
		login_with_weibo = (ImageView) findViewById(R.id.login_page_weibo);
		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
		// The QQ and Weibo SDK objects are created once and reused on every tap; onActivityResult
		// forwards activity results to them.
		mTencent = Tencent.createInstance(Oauth2Cons.QQ_APP_ID, this);
		mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.company.example", "follow_app_official_microblog");
		commonUtils = new CommonUtils(this);
	}

	/**
	 * Wires every control; the login paths start background work whose results come back through
	 * mHandler or handler.
	 */
	private void viewsClick() {
		btn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		text_reset_psw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
				 startActivity(intent);
			}
		});
		btn_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
				// Register also closes this screen, while reset password leaves it on the back
				// stack.
				finish();
			}
		});
		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Copied into fields so the background thread and handler can read them; handler
				// stores these same values on LOGIN_SUCCESS.
				username = edit_username.getText().toString();
				password = edit_psd.getText().toString();
				validateForm(username, password);
				// validateForm rebuilds suggest on each tap, so a non-empty builder means a field
				// was blank and no request is sent.
				if (suggest.length() == 0) {
					// Kept in the dialog field so mHandler or handler can dismiss it once the
					// response is handled.
					dialog = ProgressDialog.show(LoginActivity.this, "",
							"正在登录，请稍侯。。。");
					Thread thread = new Thread(new Runnable() {

						@Override
						public void run() {
							Map<String, String> pValues = new HashMap<String, String>();
							pValues.put("UserName", username);
							pValues.put("UserPassword", password);
							// Device and push identifiers go with the credentials; the same set is
							// sent for QQ and Weibo logins.
							pValues.put("Mac", commonUtils.getMac());
							pValues.put("UUID", GetAndroidID.getUDID(LoginActivity.this));
							pValues.put("BaiduUserID", BaiduPushKeeper.readUserId(LoginActivity.this));
							pValues.put("PhoneServer", commonUtils.getPhoneServer());
							pValues.put("OSVersion", commonUtils.getPhoneInfo());
							pValues.put("AppVersion", commonUtils.getMzzVersionName());
							// The raw response travels in the message Bundle under the key result,
							// and mHandler parses it on the main thread.
							String result = HttpUtils.get(pValues, login_url);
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
		
		login_with_weibo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The SsoHandler is kept in a field because onActivityResult must pass the
				// authorization result back to it.
				mSsoHandler = new SsoHandler(LoginActivity.this, mWeibo);
				mSsoHandler.authorize(new AuthDialogListener(), null);
			}
		});
		
		login_with_qq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A stored QQ token with an empty access token counts as no previous login, so a
				// full SDK login runs.
				QQTokenInfo token = TencentKeeper.readTencent(LoginActivity.this);
				if (token.getAccess_token().equals("")) {
					IUiListener listener = new BaseUiListener() {
						protected void doComplete(JSONObject values) {
							super.doComplete(values);
							try {
								loadingDialog.show();
								// The QQ login response must supply openid, access_token and
								// expires_in; a missing key throws JSONException, which is only
								// printed.
								QQTokenInfo token = new QQTokenInfo(values.getString("openid"), values.getString("access_token"), values.getLong("expires_in"));
								TencentKeeper.keepTencent(LoginActivity.this, token);
								handler.sendEmptyMessage(QQ_USERINFO);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						};
					};
					mTencent.login(LoginActivity.this, "all", listener);
				} else {
					// A stored token whose expiry value exceeds the current time in milliseconds
					// is reused: the SDK gets the saved OpenID and token, and the profile fetch is
					// skipped by going straight to ISQQ_LOGINED.
					if (token.getExpires_in() - System.currentTimeMillis() > 0) {
						loadingDialog.show();
						mTencent.setOpenId(token.getOpenid());
						mTencent.setAccessToken(token.getAccess_token(), token.getExpires_in()+"");
						handler.sendEmptyMessage(ISQQ_LOGINED);
					} else {
						// An expired token takes the same full login as when none is stored.
						IUiListener listener = new BaseUiListener() {
							protected void doComplete(JSONObject values) {
								super.doComplete(values);
								try {
									loadingDialog.show();
									QQTokenInfo token = new QQTokenInfo(values.getString("openid"), values.getString("access_token"), values.getLong("expires_in"));
									TencentKeeper.keepTencent(LoginActivity.this, token);
									handler.sendEmptyMessage(QQ_USERINFO);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							};
						};
						mTencent.login(LoginActivity.this, "all", listener);
					}
				}
			}
		});
	}

	// 检验表单
	private void validateForm(String username, String password) {
		// Recreated on each call so messages from an earlier tap do not remain.
		suggest = new StringBuilder();
		if (username.length() < 1) {
			suggest.append("手机号不能为空!\n");
		}
		if (password.length() < 1) {
			suggest.append("密码不能为空!\n");
		}
		// subSequence drops only the final newline; with both fields blank the toast shows two
		// lines, with no trailing line break.
		if (suggest.length() > 0) {
			Toast.makeText(this,
					suggest.subSequence(0, suggest.length() - 1),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both SDKs receive every activity result so whichever one started the authorization can
		// fire its listener.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Runs on the main thread with the result string posted by the password-login thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			loginInfo = ParseUserInfo.ParseInfo(result);
			// A null login result is treated as a network failure; the progress dialog is
			// dismissed here because no message goes on to handler.
			if (loginInfo.getLoginResult()!=null) {
				if (loginInfo.getLoginResult().equals("true")) {
					// Success and failure are forwarded to handler, which reads the loginInfo set
					// just above.
					handler.sendEmptyMessage(LOGIN_SUCCESS);
				} else {
					handler.sendEmptyMessage(LOGIN_FAIL);
				}
			} else {
				dialog.dismiss();
				Toast.makeText(LoginActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Dispatches on msg.what. Codes 3 to 8 chain the third-party logins: each background thread or
	 * SDK callback posts the next code back here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == LOGIN_SUCCESS) {
				dialog.dismiss();
				Toast.makeText(LoginActivity.this, loginInfo.getMsg(),
						Toast.LENGTH_SHORT).show();
				// Stores the typed credentials together with the server token and nickname, then
				// closes the activity.
				AccountKeep.keepAccount(LoginActivity.this, username, password,
						loginInfo.getToken(), loginInfo.getNickName());
				finish();
			} else if (msg.what == LOGIN_FAIL) {
				dialog.dismiss();
				Toast.makeText(LoginActivity.this, loginInfo.getMsg(),
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == WEIBO_AVATAR) {
				// 获取微博用户头像
				loadingDialog.show();
				// Fetches the Weibo profile with the uid and token saved by AuthDialogListener and
				// stores the avatar URL, then continues to the app's own login; any exception ends
				// the chain with NETERROR.
				Thread thread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("uid", WeiboKeeper.readWeiboUid(LoginActivity.this));
						params.put("access_token", WeiboKeeper.readWeibo(LoginActivity.this).getToken());
						try {
							String result = HttpUtils.get(params, "https://api.weibo.com/2/users/show.json");
							String avatar_url = ParseOauth.ParseWeiboUserJson(result);
							WeiboKeeper.keepWeiboAvatar(LoginActivity.this, avatar_url);
							handler.sendEmptyMessage(ISWEIBO_LOGINED);
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(NETERROR);
						}
					}
				});
				thread.start();
			} else if (msg.what == ISWEIBO_LOGINED) {
				Thread thread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						Map<String, String> pValues = new HashMap<String, String>();
						pValues.put("OpenID", WeiboKeeper.readWeiboUid(LoginActivity.this));
						pValues.put("OpenIDType", "WEIBO");
						pValues.put("Mac", commonUtils.getMac());
						pValues.put("UUID", GetAndroidID.getUDID(LoginActivity.this));
						pValues.put("BaiduUserID", BaiduPushKeeper.readUserId(LoginActivity.this));
						pValues.put("PhoneServer", commonUtils.getPhoneServer());
						pValues.put("OSVersion", commonUtils.getPhoneInfo());
						pValues.put("AppVersion", commonUtils.getMzzVersionName());
						try {
							String result = HttpUtils.get(pValues, out_login_url);
							// HttpUtils returns the literal string error on failure, which ends
							// the chain the same way an exception does.
							if (result.equals("error")) {
								handler.sendEmptyMessage(NETERROR);
							} else {
								out_loginInfo = ParseUserInfo.ParseInfo(result);
								handler.sendEmptyMessage(WEIBO_STATUS);
							}
						} catch (Exception e) {
							handler.sendEmptyMessage(NETERROR);
						}
					}
				});
				thread.start();
				 
			} else if (msg.what == WEIBO_STATUS) {
				loadingDialog.dismiss();
				// A recognised third-party account is saved with an empty username and password.
				// Otherwise TripartiteChooseActivity is opened with the OpenID and its type. This
				// screen closes either way.
				if (out_loginInfo.getLoginResult().equals("true")) {
					AccountKeep.keepAccount(LoginActivity.this, "", "", out_loginInfo.getToken(),
							out_loginInfo.getNickName());
					finish();
				} else {
					Intent intent = new Intent(LoginActivity.this, TripartiteChooseActivity.class);
					intent.putExtra("OpenID", WeiboKeeper.readWeiboUid(LoginActivity.this));
					intent.putExtra("OpenIDType", "WEIBO");
					startActivity(intent);
					finish();
				}
			} else if (msg.what == QQ_USERINFO) {
				// The SDK calls back with the QQ profile, which is stored before moving on to
				// ISQQ_LOGINED.
				IUiListener listener = new IUiListener() {
					
					@Override
					public void onError(UiError error) {
						handler.sendEmptyMessage(NETERROR);
						
					}
					
					@Override
					public void onComplete(Object response) {
						QQUserInfo info = ParseOauth.ParseQQUserJson(response.toString());
						TencentKeeper.keepTencentUserInfo(LoginActivity.this, info);
						handler.sendEmptyMessage(ISQQ_LOGINED);
					}
					
					@Override
					public void onCancel() {
					}
				};
				UserInfo mInfo = new UserInfo(getApplicationContext(), mTencent.getQQToken());  
	            mInfo.getUserInfo(listener);
			} else if (msg.what == ISQQ_LOGINED) {
				// Same request as the Weibo path, except that the OpenID comes from the saved QQ
				// token.
				Thread thread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						Map<String, String> pValues = new HashMap<String, String>();
						pValues.put("OpenID", TencentKeeper.readTencent(LoginActivity.this).getOpenid());
						pValues.put("OpenIDType", "QQ");
						pValues.put("Mac", commonUtils.getMac());
						pValues.put("UUID", GetAndroidID.getUDID(LoginActivity.this));
						pValues.put("BaiduUserID", BaiduPushKeeper.readUserId(LoginActivity.this));
						pValues.put("PhoneServer", commonUtils.getPhoneServer());
						pValues.put("OSVersion", commonUtils.getPhoneInfo());
						pValues.put("AppVersion", commonUtils.getMzzVersionName());
						try {
							String result = HttpUtils.get(pValues, out_login_url);
							if (result.equals("error")) {
								handler.sendEmptyMessage(NETERROR);
							} else {
								out_loginInfo = ParseUserInfo.ParseInfo(result);
								handler.sendEmptyMessage(QQ_STATUS);
							}
						} catch (Exception e) {
							handler.sendEmptyMessage(NETERROR);
						}
					}
				});
				thread.start();
			} else if (msg.what == QQ_STATUS) {
				loadingDialog.dismiss();
				// Mirrors WEIBO_STATUS, passing the saved QQ OpenID when the account still has to
				// be linked.
				if (out_loginInfo.getLoginResult().equals("true")) {
					AccountKeep.keepAccount(LoginActivity.this, "", "", out_loginInfo.getToken(),
							out_loginInfo.getNickName());
					finish();
				} else {
					Intent intent = new Intent(LoginActivity.this, TripartiteChooseActivity.class);
					intent.putExtra("OpenID", TencentKeeper.readTencent(LoginActivity.this).getOpenid());
					intent.putExtra("OpenIDType", "QQ");
					startActivity(intent);
					finish();
				}
			} else if (msg.what == NETERROR) {
				// Failing steps of the third-party chains end here and dismiss loadingDialog; the
				// password path uses dialog instead.
				loadingDialog.dismiss();
				Toast.makeText(LoginActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Casts each SDK response to JSONObject and passes it to doComplete, which the QQ login
	 * listeners override; errors and cancels are ignored.
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			doComplete((JSONObject)response);
		}
		protected void doComplete(JSONObject values){
		}
		@Override
		public void onError(UiError e) {
		}

		@Override
		public void onCancel() {
		}
	}
	
	/**
	 * Only an authorization result without a code is handled: the returned token, uid and screen
	 * name are saved, and a valid session makes handler start the avatar step. With a code
	 * present, or an invalid session, nothing further happens.
	 */
	class AuthDialogListener implements WeiboAuthListener{
		@Override
		public void onComplete(Bundle values) {
			String code = values.getString("code");
			if (code == null) {
				// 没有返回code时，直接用返回的token保存授权信息
				String token = values.getString("access_token");
				String expires_in = values.getString("expires_in");
				String uid = values.getString("uid");
				String screen_name = values.getString("userName");
				weiboAccessToken = new Oauth2AccessToken(token, expires_in);
				if (weiboAccessToken.isSessionValid()) {
					WeiboKeeper.keepWeibo(LoginActivity.this, weiboAccessToken);
					WeiboKeeper.keepWeiboUid(LoginActivity.this, uid);
					WeiboKeeper.keepWeiboNickName(LoginActivity.this, screen_name);
					handler.sendEmptyMessage(WEIBO_AVATAR);
				}
			}
		}
		@Override
		public void onError(WeiboDialogError e) {
			
		}
		@Override
		public void onCancel() {
			
		}
		@Override
		public void onWeiboException(WeiboException e) {
			
		}
	}
}
