/*
 * Shows one past order's dishes with count and price totals, and shares a summary to WeChat chat,
 * WeChat Moments, Weibo or QQ. The list screen passes ID, shop name, order number, address and
 * image path as extras. getContents posts the token and ID on a worker thread, stores the parsed
 * rows in orderList, then sends INIT so the Handler builds the adapter, the shareStr dish text and
 * the totals. Every share text reads shareStr, so sharing before INIT arrives sends no dish names.
 * Weibo sharing uses a stored unexpired token or starts SSO authorisation, whose result returns
 * through onActivityResult.
 */
package com.elnenix.meizizi.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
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
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.keep.WeiboKeeper;
import com.elnenix.meizizi.oauth.Oauth2Cons;
import com.elnenix.meizizi.oauth.ShareTools;
import com.elnenix.meizizi.ui.orderdishes.WebSelectGridViewAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我点过的菜详情Activity
 *
 */
public class MyOrderedDetailActivity extends Activity {
	LoadingDialog dialog;
	TextView view_orderNumber;
	ListView listView;
	TextView view_countandfee;
	Button btn_back;
	Button btn_share;
	List<MyOrderDetailInfo> orderList;
	MyOrderedDeatilAdapter adapter;
	private static final int INIT = 200;// 初始化
	private static final int NETERROR = 300;// 网络异常
	private static final int WEIBO_STATUS = 115;// 微博分享Message.what
	private static final int WEIBO_ERROR = 114;// 微博分享错误
	String str_id;
	String str_ordernum;
	String str_shopname;
	String str_shopaddress;
	String str_shopimg;
	String contents_url = "https://api.orderapp.example/WebService/GetMyOrderDetail/";
	private Dialog select_dialog;// 分享弹框
	private IWXAPI mWeiapi;
	private String resultWeiBo = "";
	public static Tencent mTencent;
	private String shareStr = "";
	private Weibo mWeibo;
	private SsoHandler mSsoHandler;

	/**
	 * Runs on the UI thread; INIT relies on orderList having been set by the worker before the
	 * message was sent.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == INIT){//显示页面内容
				dialog.dismiss();
				adapter = new MyOrderedDeatilAdapter(MyOrderedDetailActivity.this, orderList);
				// gShareStr appends to shareStr, so it is built once here after the rows arrive.
				gShareStr();
				listView.setAdapter(adapter);
				// The count is of portions flagged as time-priced; for example, rows of 2 regular
				// and 1 time-priced portion give 1, so the second text with the extra line is
				// used.
				if(getRulingCount(orderList) <= 0){
					view_countandfee.setText("共计" + getAllCount(orderList) + "个菜," + getAllPrice(orderList) + "元");	
				}else{
					view_countandfee.setText("共计" + getAllCount(orderList) + "个菜," + getAllPrice(orderList) + "元" + "\n(其中含有" + getRulingCount(orderList) + "个时价菜品未计入总价)");
				}
			}else if(msg.what == NETERROR){//网络异常
				dialog.dismiss();
				Toast.makeText(MyOrderedDetailActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}else if(msg.what == WEIBO_STATUS){
				dialog.dismiss();
				// A reply holding "error_code" or equal to HttpUtils' "error" marker counts as a
				// failed share; anything else counts as success.
				if(resultWeiBo.contains("error_code") || resultWeiBo.equals("error")){
					Toast.makeText(MyOrderedDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(MyOrderedDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
				}
			}else if(msg.what == WEIBO_ERROR){
				dialog.dismiss();
				Toast.makeText(MyOrderedDetailActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myordered__detail_page);
		initWidgets();
		setListener();
		getContents();
	}
	
	private void initWidgets(){
		// Requires extras to be present; the keys match those MyOrderedActivity puts.
		str_id = getIntent().getExtras().getString("ID");
		str_shopname = getIntent().getExtras().getString("ShopName");
		str_ordernum = getIntent().getExtras().getString("OrderNumber");
		str_shopaddress = getIntent().getExtras().getString("Address");
		// The ImgURL extra is a path, so it is prefixed with the host to form the image link used
		// by the QQ and Weibo shares.
		str_shopimg = "http://api.orderapp.example" + getIntent().getExtras().getString("ImgURL");
		view_orderNumber = (TextView)findViewById(R.id.myordered_detail_page_ordernumber);
		view_orderNumber.setText(str_ordernum);
		listView = (ListView)findViewById(R.id.myordered_detail_page_listview);
		view_countandfee = (TextView)findViewById(R.id.myordered_detail_page_countandfee);
		btn_back = (Button)findViewById(R.id.myordered_detail_page_back);
		btn_share = (Button)findViewById(R.id.myordered_detail_page_share);
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.company.example", "follow_app_official_microblog");
		// Static field, so the instance is shared by every instance of this activity and replaced
		// on each onCreate.
		mTencent = Tencent.createInstance(Oauth2Cons.QQ_APP_ID, this);
		mWeiapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		mWeiapi.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	private void setListener(){
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initSelectDialog();
			}
		});
	}
	
	protected void initSelectDialog(){
		// A new dialog is built on every tap of the share button; the branches below treat grid
		// positions 0 to 3 as WeChat chat, Moments, Weibo and QQ.
		select_dialog = new Dialog(this, R.style.ThemeShare);
		select_dialog.setContentView(R.layout.web_select_dialog_layout);
		GridView gridView = (GridView) select_dialog.findViewById(R.id.gridView);
		gridView.setAdapter(new WebSelectGridViewAdapter(this));
		// ColorDrawable(0) is fully transparent, so a pressed cell shows no highlight.
		gridView.setSelector(new ColorDrawable(0));// 设置选中不变色
		select_dialog.show();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position == 0){// 微信分享
					// Checks that the WeChat package is installed before sharing; the last
					// argument is false here and true for the Moments branch.
					if(ShareTools.checkApkExist(MyOrderedDetailActivity.this, "com.tencent.mm")){
						ShareTools.shareTextToWeiXin(getApplicationContext(), gShareContents(), mWeiapi, false);
					}else{
						Toast.makeText(MyOrderedDetailActivity.this, "抱歉，您未安装微信客户端，无法进行分享", Toast.LENGTH_SHORT).show();
					}
					select_dialog.dismiss();
				}else if(position == 1){// 朋友圈分享
					if(ShareTools.checkApkExist(MyOrderedDetailActivity.this, "com.tencent.mm")){
						ShareTools.shareTextToWeiXin(getApplicationContext(), gShareContents(), mWeiapi, true);
					}else{
						Toast.makeText(MyOrderedDetailActivity.this, "抱歉，您未安装微信客户端，无法进行分享", Toast.LENGTH_SHORT).show();
					}
					select_dialog.dismiss();
				}else if(position == 2){// 微博分享
					Oauth2AccessToken token = WeiboKeeper.readWeibo(MyOrderedDetailActivity.this);
					// An empty stored token means no authorisation yet, so SSO is started instead
					// of posting.
					if("".equals(token.getToken())){
						mSsoHandler = new SsoHandler(MyOrderedDetailActivity.this, mWeibo);
						mSsoHandler.authorize(new AuthDialogListener(), null);
					}else{
						long expires_time = token.getExpiresTime();
						// Remaining time is in milliseconds; with 1500 ms left it divides to 1 and
						// shares, with 800 ms it divides to 0 and authorisation is started again.
						if((expires_time - System.currentTimeMillis())/1000 > 0){// 判断token是否过期
							shareToWeiBo(token);
						}else{
							mSsoHandler = new SsoHandler(MyOrderedDetailActivity.this, mWeibo);
							mSsoHandler.authorize(new AuthDialogListener(), null);
						}
					}
					select_dialog.dismiss();
				}else if(position == 3){// QQ分享
					shareToQQ();
					select_dialog.dismiss();
				}
			}
		});
	}
	
	/**
	 * Joins dish names with "、"; rows A, B, C give "A、B、C".
	 */
	private void gShareStr(){
		for(int i=0; i<orderList.size(); i++){
			if(i == 0 || i == orderList.size()){
				shareStr += orderList.get(i).getDishName();
			}else{
				shareStr += "、" + orderList.get(i).getDishName();
			}
		}
	}
	
	/**
	 * 获取分享内容
	 */
	private String gShareContents(){
		// Used for both WeChat targets, with no length limit, unlike gShareWeiboContents.
		String topStr = "美滋滋分享消费体验\n"+str_shopname+"\n"+str_shopaddress+"\n"+"订单号："+str_ordernum;
		String middleStr = "\n"+shareStr;
		String bottomStr = "\n请在360手机助手、91助手、百度应用、苹果商店、同步推中搜索“美滋滋”或点击http://www.orderapp.example下载使用";
		String result = topStr + middleStr + bottomStr;
		return result;
	}
	
	/**
	 * 获取分享内容_微博
	 */
	private String gShareWeiboContents(){
		String topStr = "美滋滋分享消费体验\n"+str_shopname+"\n"+str_shopaddress+"\n"+"订单号："+str_ordernum;
		String middleStr = "\n"+shareStr;
		String bottomStr = "\n下载地址http://www.orderapp.example";
		// The Weibo status is held to 140 characters, and the dish list gets whatever the fixed
		// text leaves. If the top and bottom parts take 100, maxLength is 40. A longer middle
		// becomes "\n" plus 36 characters plus "...", which is exactly 40; with fewer than 4 left,
		// the dish list is left out.
		int maxLength = 140 - (topStr + bottomStr).length();// 剩余可以添加的字数
		if(middleStr.length() > maxLength){// 菜单名字数过多
			middleStr = maxLength >= 4 ? "\n" + shareStr.substring(0, maxLength-4) + "..." : "";
		}
		String result = topStr + middleStr + bottomStr;
		return result;
	}
	
	/**
     * 分享至QQ
     */
    private void shareToQQ() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", str_shopname+"\n"+"订单号："+str_ordernum);
        params.putString("summary",  shareStr);
        params.putString("targetUrl",  "http://www.orderapp.example");//这条分享消息被好友点击后的跳转URL。
        params.putString("imageUrl",  str_shopimg);
        params.putString("appName",  "美滋滋");
        // BaseUiListener ignores the result, so no success or failure is shown for QQ.
        mTencent.shareToQQ(this, params, new BaseUiListener());
    }
	
    /**
     * 调用微博接口，进行分享
     */
    private void shareToWeiBo(final Oauth2AccessToken token){
    	// Dismissed by either WEIBO_STATUS or WEIBO_ERROR from the worker.
    	dialog.show();
    	Thread t = new Thread (new Runnable() {			
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("status", gShareWeiboContents());
				map.put("access_token", token.getToken());
				map.put("url", str_shopimg);
				try {
					// resultWeiBo is written before the message is sent, so the handler reads this
					// reply; a thrown exception goes to WEIBO_ERROR instead.
					resultWeiBo = HttpUtils.post(map, "https://api.weibo.com/2/statuses/upload_url_text.json");
					handler.sendEmptyMessage(WEIBO_STATUS);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(WEIBO_ERROR);
				}
			}
		});
		t.start();
    }
    
    /**
	 * 获取页面数据
	 */
	private void getContents(){
		dialog.show();
		Thread t = new Thread(new Runnable() {			
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Token", AccountKeep.readToken(MyOrderedDetailActivity.this));
				map.put("ID", str_id);
				String result = HttpUtils.post(map, contents_url);
				if(result.equals("error")){
					handler.sendEmptyMessage(NETERROR);
				}else{
					// Parsed on the worker thread; orderList is assigned before INIT is sent so
					// the handler sees it.
					orderList = ParseUserInfo.parseMyOrderDetailInfo(result);
					handler.sendEmptyMessage(INIT);
				}
			}
		});
		t.start();
	}
	
	/**
	 * 获取时价菜品的数量
	 */
	private int getRulingCount(List<MyOrderDetailInfo> orderList){
		// Sums portion amounts, not rows; one time-priced row with amount 2 gives 2. A non-numeric
		// amount makes parseInt throw.
		int allcount = 0;
		for(int i=0; i<orderList.size(); i++){
			if(orderList.get(i).getIsRulingPrice().equals("true")){
				int count = Integer.parseInt(orderList.get(i).getAmount());
				allcount += count;
			}
		}
		return allcount;
	}
	
	/**
	 * 获取所有的菜品份数
	 */
	private int getAllCount(List<MyOrderDetailInfo> orderList){
		int allcount = 0;
		for(int i=0; i<orderList.size(); i++){
			int count = Integer.parseInt(orderList.get(i).getAmount());
			allcount += count;
		}
		return allcount;
	}
	
	/**
	 * 获取所有的菜品价格
	 */
	private double getAllPrice(List<MyOrderDetailInfo> orderList){
		// Multiplies each row's amount by its price and sums them; rows 2 × 12.5 and 1 × 8 give
		// 33.0.
		double allprice = 0.0;
		for(int i=0; i<orderList.size(); i++){
			int count = Integer.parseInt(orderList.get(i).getAmount());
			double price = Double.parseDouble(orderList.get(i).getPrice());
			allprice += count * price;
		}
		return allprice;
	}
	
	// 新浪微博回调监听事件
	class AuthDialogListener implements WeiboAuthListener {
	    @Override
	    public void onComplete(Bundle values){
	        String code = values.getString("code");
	        // Only when no code is returned do the values carry the token; a returned code is
	        // ignored.
	        if(code == null){
	        	String uid = values.getString("uid");
	    		String screen_name = values.getString("userName");
	            String expires_in = values.getString("expires_in");
	            String token = values.getString("access_token");
	            Oauth2AccessToken weiboAccessToken = new Oauth2AccessToken(token, expires_in);
	            // Token, uid and nickname are saved only for a valid session, yet the toast shows
	            // either way; no post is made until Weibo share is tapped again.
	            if(weiboAccessToken.isSessionValid()){
	                WeiboKeeper.keepWeibo(MyOrderedDetailActivity.this, weiboAccessToken);
	                WeiboKeeper.keepWeiboUid(MyOrderedDetailActivity.this, uid);
	    			WeiboKeeper.keepWeiboNickName(MyOrderedDetailActivity.this, screen_name);
	            }
	            Toast.makeText(MyOrderedDetailActivity.this, "新浪微博授权成功", Toast.LENGTH_SHORT).show();
	        }
	    }
	    @Override
	    public void onError(WeiboDialogError e){}
	    @Override
	    public void onCancel(){}
	    @Override
	    public void onWeiboException(WeiboException e){}
	}
	
	/**
	 * 回调监听事件
	 *
	 */
    private class BaseUiListener implements IUiListener {
        public void onComplete(Object response) {
            // Casts the response to JSONObject and hands it to doComplete, which does nothing.
            doComplete((JSONObject)response);
        }

        protected void doComplete(JSONObject values) {
        }
        public void onError(UiError e) {
        }
        public void onCancel() {
        }
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// mSsoHandler exists only after Weibo authorisation was started; forwarding results lets
		// the SSO and QQ flows finish.
		if(mSsoHandler != null){
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
	}
}
