/*
 * Shows a web page named by the launching Intent's extras in a WebView, with a progress bar and
 * percentage text while it loads, and lets the user go back, open ShopDetailActivity for the
 * page's shop, or share the page. onCreate must run initWidgets before initWebView and
 * setListener, because both read the url and views it sets. The share button opens a grid dialog
 * whose positions 0 to 3 send the page to WeChat (two modes), Weibo or QQ. A Weibo post runs on a
 * background thread that stores the reply in resultWeiBo and then signals weiboHandler, which
 * reports the outcome on the main thread.
 */
package com.elnenix.meizizi.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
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
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.WeiboKeeper;
import com.elnenix.meizizi.oauth.Oauth2Cons;
import com.elnenix.meizizi.oauth.ShareTools;
import com.elnenix.meizizi.ui.orderdishes.ShopDetailActivity;
import com.elnenix.meizizi.ui.orderdishes.WebSelectGridViewAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebViewActivity extends Activity{
	private Button btn_share,btn_2order;
	private ImageButton btn_back;
	private WebView webView;
	/**
	 * resultWeiBo is written by the posting thread in shareToWeiBo and read by weiboHandler; it
	 * starts as an empty string.
	 */
	private String url, title,shop_id,type,resultWeiBo = "";
	private ProgressBar progressBar;
	private Dialog select_dialog;
	private SsoHandler mSsoHandler;
	/**
	 * Message codes that the posting thread sends to weiboHandler.
	 */
	private static final int WEIBO_ERROR = 114, WEIBO_STATUS = 115;
	private Weibo mWeibo;
	/**
	 * Static, so each new instance of this activity replaces it in initWidgets; onActivityResult
	 * forwards results to it.
	 */
	public static Tencent mTencent;
	private IWXAPI mWeiapi;
	private TextView loadRate;
	/**
	 * Shown while a Weibo post is in progress and dismissed by weiboHandler on either outcome.
	 */
	LoadingDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity in the shared list; onDestroy removes it again.
		MainActivity.activityList.add(this);
		setContentView(R.layout.mz_activity_webview);
		// Order matters: initWebView and setListener use the url and views assigned here.
		initWidgets();
		initWebView();
		setListener();
	}

	@Override
	protected void onDestroy() {
		MainActivity.activityList.remove(this);
		super.onDestroy();
	}

	/**
	 * 绑定控件、初始化
	 */
	private void initWidgets() {
		// The Intent must carry extras, and type and shop_id must be non-null, since equals is
		// called on them below.
		shop_id = getIntent().getExtras().getString("id");
		url = getIntent().getExtras().getString("url");
		type = getIntent().getExtras().getString("type");
		title = getIntent().getExtras().getString("title");
		btn_back = (ImageButton) findViewById(R.id.webview_return);
		btn_share = (Button) findViewById(R.id.webview_share);
		webView = (WebView) findViewById(R.id.webview_wv);
		progressBar = (ProgressBar) findViewById(R.id.webview_probar);
		loadRate = (TextView) findViewById(R.id.webview_loadrate);
		btn_2order = (Button) findViewById(R.id.webview_2order);
		if(type.equals("3")){
			btn_2order.setVisibility(View.GONE);
		}else{
			// The shop button shows only for a real shop id: "12" makes it visible, while "",
			// "null" or "0" hide it.
			if(!shop_id.equals("") && !shop_id.equals("null") && !shop_id.equals("0"))
				btn_2order.setVisibility(View.VISIBLE);
			else
				btn_2order.setVisibility(View.GONE);
		}
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		// Used only to build an SsoHandler when the user must authorize Weibo.
		mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
				"http://www.app.example",
				"follow_app_official_microblog");
		mTencent = Tencent.createInstance(Oauth2Cons.QQ_APP_ID, this);
		// The same app id is used to create and register the WeChat API passed to ShareTools.
		mWeiapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		mWeiapi.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	@SuppressWarnings("deprecation")
	private void initWebView(){
		String loadUrl = url;
		if(!url.startsWith("http://") && !url.startsWith("https://")){
			loadUrl = "http://api.app.example" + url;
		}
		webView.loadUrl(loadUrl);
		webView.setScrollBarStyle(0);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setWebViewClient(new WebViewClient(){  
		    // Loading the link in this view and returning true keeps navigation inside this
		    // WebView instead of handing it to another app.
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {  
		        view.loadUrl(url);  
		        return true;  
		    }  
		    // The progress views appear at each page start and are hidden again in onPageFinished.
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {  
		        progressBar.setVisibility(View.VISIBLE);  
		        loadRate.setVisibility(View.VISIBLE);
		        super.onPageStarted(view, url, favicon);  
		    }  
		    public void onPageFinished(WebView view, String url) {  
		        progressBar.setVisibility(View.GONE);
		        loadRate.setVisibility(View.GONE);
		        super.onPageFinished(view, url);  
		    }  
		});  
		webView.setWebChromeClient(new WebChromeClient() {  
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// newProgress runs from 0 to 100 and is shown as text, e.g. 45 becomes "45%".
				loadRate.setText(newProgress + "%");
				super.onProgressChanged(view, newProgress);
			}
		});
		
	}
	
	//设置监听器（跳转时传递shop_id）
	private void setListener() {
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewActivity.this.finish();
			}
		});
		btn_2order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WebViewActivity.this,ShopDetailActivity.class);
				// The shop id is passed under the same "id" key this activity reads from its own
				// extras.
				intent.putExtra("id", shop_id);
				startActivity(intent);
			}
		});
		btn_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				initSelectDialog();		//分享
			}
		});
	}
	
	protected void initSelectDialog(){
		// A new dialog and adapter are built on every share tap.
		select_dialog = new Dialog(this, R.style.ThemeShare);
		select_dialog.setContentView(R.layout.web_select_dialog_layout);
		GridView gridView = (GridView) select_dialog.findViewById(R.id.gridView);
		gridView.setAdapter(new WebSelectGridViewAdapter(this));
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		select_dialog.show();
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 and 1 both check the WeChat client package and differ only in the
				// last flag passed to shareToWeiXin (false, then true).
				if (position == 0) {
					if(ShareTools.checkApkExist(WebViewActivity.this, "com.tencent.mm")){
						ShareTools.shareToWeiXin(getApplicationContext(), "http://api.app.example"+url, title, title, "", mWeiapi, false);
					}else{
						Toast.makeText(WebViewActivity.this, "抱歉，您未安装微信客户端，无法进行分享", Toast.LENGTH_SHORT).show();
					}
					select_dialog.dismiss();
				} else if (position == 1) {
					if(ShareTools.checkApkExist(WebViewActivity.this, "com.tencent.mm")){
						ShareTools.shareToWeiXin(getApplicationContext(), "http://api.app.example"+url, title, title, "", mWeiapi, true);
					}else{
						Toast.makeText(WebViewActivity.this, "抱歉，您未安装微信客户端，无法进行分享", Toast.LENGTH_SHORT).show();
					}
					select_dialog.dismiss();
				} else if (position == 2) {
					// A stored token that is empty or already expired starts SSO authorization;
					// otherwise the post is sent at once.
					final Oauth2AccessToken weibo_token = WeiboKeeper
							.readWeibo(WebViewActivity.this);
					if ("".equals(weibo_token.getToken())) {
						mSsoHandler = new SsoHandler(WebViewActivity.this,
								mWeibo);
						mSsoHandler.authorize(new AuthDialogListener(), null);
					} else {
						// Remaining lifetime in seconds: an expiry 30000 ms from now gives 30, so
						// the post goes ahead, while 0 or less re-authorizes.
						long time = (weibo_token.getExpiresTime() - System
								.currentTimeMillis()) / 1000;
						if (time <= 0) {
							mSsoHandler = new SsoHandler(WebViewActivity.this,
									mWeibo);
							// Authorization only saves the token, so the user has to tap Weibo
							// again to actually post.
							mSsoHandler.authorize(new AuthDialogListener(), null);
						} else {
							shareToWeiBo(weibo_token);
						}
					}
					select_dialog.dismiss();
				} else if (position == 3) {
					shareToQQ();
					select_dialog.dismiss();
				}
			}
		});
	}

	
	/**
	 * 微博授权监听器
	 */
	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// Only a reply without a "code" value is handled; the token fields are read straight
			// from the bundle.
			String code = values.getString("code");
			String token, uid, expires_in, screen_name;
			if (code == null) {
				uid = values.getString("uid");
				screen_name = values.getString("userName");
				expires_in = values.getString("expires_in");
				token = values.getString("access_token");
				Oauth2AccessToken weiboToken = new Oauth2AccessToken(token,
						expires_in);
				// The token, uid and nickname are saved only when the session is valid, but the
				// success toast is shown either way.
				if (weiboToken.isSessionValid()) {
					WeiboKeeper.keepWeibo(WebViewActivity.this, weiboToken);
					WeiboKeeper.keepWeiboUid(WebViewActivity.this, uid);
					WeiboKeeper.keepWeiboNickName(WebViewActivity.this,
							screen_name);
				}
				Toast.makeText(WebViewActivity.this, "新浪微博授权成功", Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Errors, cancellation and exceptions during authorization are ignored without any
		 * message.
		 */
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

	/**
	 * 发送微博消息
	 */
	private void shareToWeiBo(final Oauth2AccessToken token) {
		// The dialog is shown on the main thread before the network call; weiboHandler dismisses
		// it.
		dialog.show();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				// The status text is the title, a newline, then the host followed by url.
				params.put("status", title+"\n"+"http://api.app.example"+url);
				params.put("access_token", token.getToken());
				try {
					String APIurl = "https://api.weibo.com/2/statuses/update.json";
					// The reply is stored in the field before the message is sent, so the handler
					// reads the new value; any exception sends WEIBO_ERROR instead.
					resultWeiBo = HttpUtils.post(params, APIurl);
					weiboHandler.sendEmptyMessage(WEIBO_STATUS);
				} catch (Exception e) {
					e.printStackTrace();
					weiboHandler.sendEmptyMessage(WEIBO_ERROR);
				}
			}
		});
		thread.start();
	}

	/**
	 * Created when the activity is constructed on the main thread, so handleMessage runs there and
	 * may touch views.
	 */
	private Handler weiboHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == WEIBO_STATUS) {
				dialog.dismiss();
				// A reply containing "error_code" or equal to "error" counts as a failure; any
				// other reply counts as success.
				if (resultWeiBo.contains("error_code")||resultWeiBo.equals("error"))
					Toast.makeText(WebViewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(WebViewActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
			} else if (msg.what == WEIBO_ERROR) {
				dialog.dismiss();
				Toast.makeText(WebViewActivity.this, R.string.net_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to the Weibo SSO handler, if a login was started, and to the QQ
		// SDK so their callbacks fire.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (mTencent != null)
			mTencent.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 分享到QQ
	 */
	private void shareToQQ(){
		// The Tencent SDK reads these bundle keys; the summary is the page title and the link is
		// the host followed by url.
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", "美滋滋");//要分享的标题
		params.putString("summary", title);//摘要
		params.putString("targetUrl", "http://api.app.example"+url);//链接地址
		params.putString("appName", "美滋滋");//应用名称
		mTencent.shareToQQ(this, params, new BaseUiListener());
	}
	
	private class BaseUiListener implements IUiListener{
		@Override
		public void onComplete(Object response) {
			// The response is cast to JSONObject, but doComplete is empty, so nothing is done with
			// it.
			JSONObject values = (JSONObject)response;
			doComplete(values);
		}

		protected void doComplete(JSONObject values) {
		}
		
		/**
		 * QQ share errors and cancellation are ignored.
		 */
		@Override
		public void	onError(UiError error) {
		}
		
		@Override
		public void onCancel() {
		}
		
	}
}
