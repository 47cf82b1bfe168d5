/*
 * Submits a dish order for one shop, shows the returned order code as a CODE_128 barcode, and lets
 * the user share the order or phone the shop. onCreate reads the intent extras, binds the views
 * and starts post2Server, which posts the order on a worker thread. The reply goes to mHandler,
 * which parses it into info and passes a code to handler to draw the barcode or to report failure.
 * The share paths read info and shareStr, so they rely on the submit reply having arrived. Weibo
 * sharing also runs on a worker thread and reports back through handler.
 */
package com.elnenix.meizizi.ui.orderdishes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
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
import com.elnenix.meizizi.common.utils.Order_Util;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.keep.WeiboKeeper;
import com.elnenix.meizizi.oauth.Oauth2Cons;
import com.elnenix.meizizi.oauth.ShareTools;
import com.elnenix.meizizi.ui.main.MainActivity;
import com.elnenix.meizizi.ui.user.ParseUserInfo;
import com.elnenix.meizizi.ui.user.ResultInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** 
 * @Description:  点菜条形码界面
 */
public class Order2CodeActivity extends Activity {

	/** 分享弹出框 */
	private Dialog  select_dialog;
	/** 备注 */
	private String remark;
	/** 商铺ID */
	private String shopID;
	/** 商铺名称 */
	private String shopName;
	/** 商铺地址 */
	private String shopAddress;
	/** 商铺图片链接 */
	private String shopImg;
	/** 商铺电话列表 */
	private String[] phoneItems;
	
	/** 后退 */
	private Button  btn_back;
	/** 分享 */
	private Button  btn_share;
	/** 完成 */
	private Button  btn_complete;
	/** 电话 */
	private Button  btn_call;
	
	/** 条形码图片*/
	private ImageView  barcode_img;
	/** 验证码 */
	private TextView   barcode_number;
	
	/**
	 * Dish names joined with "、", appended by gJson while it builds the order payload; it starts
	 * empty and is read by every share builder.
	 */
	private String  shareStr = "";
	
	
	//新浪微博分享处理
	private SsoHandler mSsoHandler;
	/**
	 * Weibo client passed to each SsoHandler that the share dialog creates for authorization.
	 */
	private Weibo  mWeibo;
	//分享到微信使用
	private IWXAPI  mWeiapi;
	/**
	 * Static, so one Tencent instance is shared across screens; findById replaces it each time
	 * this activity is created.
	 */
	public static Tencent mTencent;  
	
	
    /** Handler相关 **/
    /** 微博返回状态码  115*/
    private static final int WEIBO_STATUS = 115;
    /** 网络错误 119*/
    private static final int NETERROR = 119;
    /** 条形码图片 */
	private Bitmap  bitmap = null;
	/** 提交数据 请求地址 */
	private String  order_url = "http://api.dishorder.example/WebService/SubmitOrder/";
	/** 二维码宽高*/
    private int QR_WIDTH,QR_HEIGHT;
    
    /** 预订成功返回信息 */
    private ResultInfo info;
    /**
     * Shown while the order submit or a Weibo post is running; each handler branch dismisses it.
     */
    private LoadingDialog dialog;
    
    /**
     * Raw Weibo response, written by the worker thread in shareToWeiBo before it sends
     * WEIBO_STATUS; handler reads it after that message arrives.
     */
    private String  resultWeiBo = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in the shared list so exitClient can close it together with the other
		// screens; onDestroy removes it.
		MainActivity.activityList.add(this);
		setContentView(R.layout.order_2code_page);
		
		// findById must run before SetListener and post2Server, which use the buttons, the shop
		// fields and the loading dialog that it sets.
		findById();
		setWthHth();
		SetListener();
		post2Server();
	}

	@Override
	protected void onDestroy() {
		MainActivity.activityList.remove(this);
		super.onDestroy();
	}
	
	private void findById() {
		//获取intent传递过来的数据
		remark = getIntent().getExtras().getString("remark");
		shopID = getIntent().getExtras().getString("id");
		shopName = getIntent().getExtras().getString("name");
		shopAddress = getIntent().getExtras().getString("address");
		shopImg = getIntent().getExtras().getString("imgUrl");
		phoneItems = getIntent().getExtras().getStringArray("phone");
		
		btn_back = (Button) findViewById(R.id.order_2code_back);
    	btn_share = (Button) findViewById(R.id.order_2code_share);
		btn_complete = (Button) findViewById(R.id.order_2code_complete);
		btn_call = (Button) findViewById(R.id.order_2code_call);
		
		barcode_img = (ImageView) findViewById(R.id.order_2code_img);
		barcode_number = (TextView) findViewById(R.id.order_2code_captcha);
		
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
    	mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.cloudsite.example", "follow_app_official_microblog");
    	
    	//QQ分享
    	mTencent = Tencent.createInstance(Oauth2Cons.QQ_APP_ID, this);
		//注册微信分享
		mWeiapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		mWeiapi.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	/** 分配二维码宽高 */
	private void setWthHth() {
		new DisplayMetrics();
		// Integer math: a 1080-pixel-wide screen gives 1080*2/3 = 720, so the QR bitmap is
		// 720x720.
		QR_WIDTH = getResources().getDisplayMetrics().widthPixels*2/3;
    	QR_HEIGHT = QR_WIDTH;
	}
	
	/** 绑定监听器 */
	private void SetListener() {
		
		// 返回监听器
    	btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	
    	// 弹出分享窗口
        btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initSelectDialog();
			}
		});
        
        //完成结束
        btn_complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes every registered activity, this one included, rather than just going
				// back.
				exitClient(Order2CodeActivity.this);
			}
		});
        
        //点击拨打电话
        btn_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same phone array from the intent supplies the dialog items.
				ShowListDialog(phoneItems);
			}
		});
	}
	
	
	// --------------------------------初始化分享框------------------------------------------
	protected void initSelectDialog() {
		select_dialog = new Dialog(this,R.style.ThemeShare);
		select_dialog.setContentView(R.layout.web_select_dialog_layout);
		GridView gridView = (GridView) select_dialog.findViewById(R.id.gridView);
		gridView.setAdapter(new WebSelectGridViewAdapter(this));
    	// A fully transparent drawable removes the grid's highlight on touch.
    	gridView.setSelector(new ColorDrawable(0));
		select_dialog.show();

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		//点击进行分享
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Grid positions map to targets in adapter order: 0 WeChat friend, 1 WeChat moments, 2
		// Weibo, 3 QQ.
		if(position==0){//分享给微信好友
			// The WeChat package is checked before sharing, and the user gets a toast when it is
			// absent.
			if(ShareTools.checkApkExist(Order2CodeActivity.this,"com.tencent.mm")){
			ShareTools.shareTextToWeiXin(getApplicationContext(), gShareContents(),mWeiapi,false);
			}else{
				Toast.makeText(Order2CodeActivity.this,"抱歉，您未安装微信客户端，无法进行分享",Toast.LENGTH_SHORT).show();
			}
			select_dialog.dismiss();
			}
		else if(position==1){//分享到朋友圈
		if(ShareTools.checkApkExist(Order2CodeActivity.this,"com.tencent.mm")){
		ShareTools.shareTextToWeiXin(getApplicationContext(), gShareContents(),mWeiapi,true);
		}else{
		Toast.makeText(Order2CodeActivity.this,"抱歉，您未安装微信客户端，无法进行分享",Toast.LENGTH_SHORT).show();
			}
		select_dialog.dismiss();
			}
		else if(position==2){//分享到新浪微博
			Oauth2AccessToken accessToken= WeiboKeeper.readWeibo(Order2CodeActivity.this);
				if(accessToken.getToken()==""){
					mSsoHandler = new SsoHandler(Order2CodeActivity.this, mWeibo);
					mSsoHandler.authorize(new AuthDialogListener(), null);
				}else{
					long expiresTime = accessToken.getExpiresTime();
					long  sysTime = System.currentTimeMillis();
					// Milliseconds left divided by 1000 gives whole seconds: 5000 ms left gives 5
					// and shares; 999 ms left gives 0 and re-authorizes.
					long result = (expiresTime - sysTime)/1000;
					if(result>0){
						// Shares with the saved token; the other branches only authorize, and
						// AuthDialogListener saves the token without posting, so the user must
						// pick Weibo again.
						shareToWeiBo(accessToken);
						}else{
						mSsoHandler = new SsoHandler(Order2CodeActivity.this, mWeibo);
						mSsoHandler.authorize(new AuthDialogListener(), null);
						}
				}
            select_dialog.dismiss();
			}
		else if(position==3){//QQ分享
				shareToQQ();
		select_dialog.dismiss();
					}
		}
	});   
}
	
	//分享到QQ
	private void shareToQQ() {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		//分享到qq对应的标题
		params.putString("title", shopName+"\n订单号："+info.getMsg());
		//分享到qq对应的内容
		params.putString("summary", shareStr);
		
		//点击跳转的的地址
		params.putString("targetUrl", "http://www.dishorder.example");
		//分享到qq对应的图片
		params.putString("imageUrl", shopImg);
		params.putString("appName", "美滋滋");
		
		//分享操作  第一个参数为当前的activity   第二个参数为分享的内容   第三个为listener回调
		mTencent.shareToQQ(Order2CodeActivity.this, params, new BaseUiListener());
		
	}
	
	/** QQ分享回调 */
	private class BaseUiListener implements IUiListener{

		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Object response) {
			// The response is cast straight to JSONObject and passed on; doComplete does nothing
			// with it.
			JSONObject obj = (JSONObject) response;
			doComplete(obj);
		}

		@Override
		public void onError(UiError error) {
		}
		
		protected void doComplete(JSONObject values) {
			
		}
	}
	
	/** 微博分享 */
	private void shareToWeiBo(final Oauth2AccessToken token) 
	{
		dialog.show();
		 // The HTTP post runs off the UI thread, and the result reaches the UI only through
		 // handler messages.
		 Thread thread=new Thread(new Runnable() {
				@Override
				public void run() {
					Map<String, String> map=new HashMap<String, String>();
					map.put("status", gShareWeiboContents());
					map.put("access_token", token.getToken());
					// The shop image URL goes with the text for upload_url_text.
					map.put("url",shopImg);
					try {
						resultWeiBo=HttpUtils.post(map,"https://api.weibo.com/2/statuses/upload_url_text.json");
						handler.sendEmptyMessage(WEIBO_STATUS);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(NETERROR);
					}

				}
			});
			thread.start();
	}
	
	/** 微博授权 */
    class AuthDialogListener implements WeiboAuthListener {
        
		@Override
        public void onComplete(Bundle values) {
            // The token branch runs only when the result has no "code" value.
            String code = values.getString("code");
            if(code == null)
            {
            	String token = values.getString("access_token");
            	String userName=values.getString("userName");
            	String uid=values.getString("uid");
                String expires_in = values.getString("expires_in");
    			Oauth2AccessToken accessToken= new Oauth2AccessToken(token, expires_in);
    			// Token, uid and nickname are saved only for a valid session, but the success
    			// toast shows in either case.
    			if (accessToken.isSessionValid()) {
    				WeiboKeeper.keepWeibo(Order2CodeActivity.this, accessToken);
    				WeiboKeeper.keepWeiboUid(Order2CodeActivity.this, uid);
    				WeiboKeeper.keepWeiboNickName(Order2CodeActivity.this,userName);
    			}
    			Toast.makeText(Order2CodeActivity.this, "新浪微博授权成功", Toast.LENGTH_SHORT).show();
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
    
	
	/** 提交数据到服务端 */
	private void post2Server() {
		dialog.show();
		// Builds the form fields and posts them on a worker thread; the raw reply goes to mHandler
		// under the "result" key.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("RestaurantID", shopID);
				map.put("Remark", remark);
				// gJson also fills shareStr here, so the share text depends on this call.
				map.put("OrderContent", gJson());
				map.put("RulingContent", gRulingJson());   //时价点菜
				map.put("Token", AccountKeep.readToken(Order2CodeActivity.this));
				
				String result = HttpUtils.post(map, order_url);

				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("result", result);
				msg.setData(b);
				mHandler.sendMessage(msg);
			}
		});
		thread.start();
	}

    /** 生成条形码(one code) */
	private Bitmap CreateOneDCode(String info)  
	{ 
		Bitmap btmp = null;
        try 
        {   
        	// Encodes into a 500x200 CODE_128 matrix; a WriterException is printed and null is
        	// returned.
        	MultiFormatWriter multiFormatWriter=new MultiFormatWriter();   
            //生成条形码   
        	BitMatrix bitMatrix = multiFormatWriter.encode(info, BarcodeFormat.CODE_128, 500, 200); 
            
            //二维矩阵转为一维像素数组
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
			    for (int x = 0; x < width; x++) {
				    if (bitMatrix.get(x, y)) {
					    // Only set modules are written, as opaque black; the rest keep the int
					    // default 0, which is fully transparent in ARGB_8888.
					    pixels[y * width + x] = 0xff000000;
				    }  
			    }
		    }
             
            btmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            btmp.setPixels(pixels, 0, width, 0, 0, width, height);
		} catch (WriterException e) 
		{    
		   e.printStackTrace();
		}
		return btmp;
	} 
	
	
	/** 生成二维码 */
	public Bitmap CreateTwoDCode(String load) {   
		Bitmap btmp = null;
		QRCodeWriter writer = new QRCodeWriter();
	    String url = load;
	    
	    Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();  
	    hints.put(EncodeHintType.CHARACTER_SET, "utf-8");  
	    
	    try {
	      // The matrix is requested at QR_WIDTH x QR_HEIGHT, so setWthHth must run first or both
	      // sizes are 0.
	      BitMatrix m = writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
	      
	      int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
	      for (int y = 0; y < QR_HEIGHT; y++) {
	        for (int x = 0; x < QR_WIDTH; x++) {
	          if (m.get(x, y)) {
	            pixels[y * QR_WIDTH + x] = 0xff000000;
	          } else{
	        	// Unlike the barcode, blank modules are painted opaque white, so the QR code has a
	        	// solid background.
	        	pixels[y * QR_WIDTH + x] = 0xffffffff;
	          }
	        }
	      }
	      btmp = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
	      btmp.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
	      
	    } catch (WriterException e) {
         e.printStackTrace();
	    }
	    
	    return btmp;
	}
	
	/** 提交结果处理 */
	private Handler mHandler = new Handler()  
	{  
	    @Override  
	    public void handleMessage(Message msg)  
	    {  
	        String str=msg.getData().getString("result");
	        // A null SubmitResult is treated as a network failure: toast and close. "true" sends 0
	        // to draw the barcode; any other value sends 1 to show the server message.
	        info = ParseUserInfo.ParseInfo(str);
	        if(info.getSubmitResult() != null){
	        	if(info.getSubmitResult().equals("true")){
	        		handler.sendEmptyMessage(0);
	        	}else{
	        		handler.sendEmptyMessage(1);
	        	}
	        }else{
	        	dialog.dismiss();
	        	Toast.makeText(Order2CodeActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
	        	finish();
	        }
	        
	    }  
	};  
	

	/** 获取提交数据包 */
	private String gJson(){ 	
		// Puts ListUpload1 entries with a nonzero count and ListUpload2 entries flagged "false" at
		// the same index in orderList into one JSON array string.
		String str = "";
		List<OrderListInfo>  ListTemp = new ArrayList<OrderListInfo>();
		 for(int i=0;i<Order_Util.ListUpload1.size();i++){
			 if(Order_Util.ListUpload1.get(i).getCount() != 0){
				 ListTemp.add(Order_Util.ListUpload1.get(i));
			 }
		 }
		 for(int i=0;i<Order_Util.ListUpload2.size();i++){
			 if(Order_Util.orderList.get(i).getIsRulingPrice().equals("false")){
				 ListTemp.add(Order_Util.ListUpload2.get(i));
			 }
		 }

		for(int i = 0;i < ListTemp.size(); i++){
			 String s = "{\"ID\":\""+ ListTemp.get(i).getID() + "\",\"Amount\":\"" + ListTemp.get(i).getCount() + "\",\"Memo\":\"" +  ListTemp.get(i).getMemo() + "\"}";
			 
			 // Only the first entry goes in without a separator. Two dishes give
			 // [{"ID":"1","Amount":"2","Memo":""},{...}], and an empty list gives "[]".
			 if(i == 0 || i == ListTemp.size()){
				 str = str + s;
				 
				 shareStr = shareStr + ListTemp.get(i).getDishName();
			 }else
			 {
				 str = str + "," + s; 
				 // The names are joined with the Chinese enumeration comma to build the share
				 // text.
				 shareStr = shareStr + "、" + ListTemp.get(i).getDishName();
			 }
		}
		str = "[" + str + "]";
		return str;
	 }
		
	/** 获取提交时价数据包 */
	private String gRulingJson(){ 	
		// Collects ListUpload2 entries whose orderList flag at the same index is "true" and sends
		// DishName in place of Memo; with no such entries it returns "[]".
		String str = "";
		List<OrderListInfo>  ListTemp = new ArrayList<OrderListInfo>();
		 for(int i=0;i<Order_Util.ListUpload2.size();i++){
			 if(Order_Util.orderList.get(i).getIsRulingPrice().equals("true")){
				 ListTemp.add(Order_Util.ListUpload2.get(i));
			 }
		 }

		for(int i = 0;i < ListTemp.size(); i++){
			 String s = "{\"ID\":\""+ ListTemp.get(i).getID() + "\","
			                + "\"DishName\":\"" + ListTemp.get(i).getDishName() + "\","
			 		        + "\"Amount\":\"" + ListTemp.get(i).getCount() + "\""
			 		 + "}";
			 
			 if(i == 0 || i == ListTemp.size()){
				 str = str + s;
			 }else
			 {
				 str = str + "," + s; 
			 }
		}
		str = "[" + str + "]";
		return str;
	 }
		
	/**
	 * Dispatches by what: 0 shows the order code and barcode, 1 shows the server message and
	 * closes, WEIBO_STATUS checks resultWeiBo, and NETERROR shows a network error toast.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) 
		{
			if(msg.what == 0){
				dialog.dismiss();
        	 
	        	barcode_number.setText(info.getMsg());
	            // The label shows getMsg while the barcode encodes getOrderNumber, which are two
	            // separate fields of the reply.
	            bitmap = CreateOneDCode(info.getOrderNumber());
	            barcode_img.setImageBitmap(bitmap);
	         }else if(msg.what == 1){
		        	dialog.dismiss();
		        	Toast.makeText(Order2CodeActivity.this, info.getMsg(), Toast.LENGTH_SHORT).show();
		        	finish();
		     }else if(msg.what==WEIBO_STATUS){
		    	 dialog.dismiss();
		    	 // A reply that contains "error_code" or equals "error" counts as failure; any
		    	 // other text counts as success.
		    	 if(resultWeiBo.contains("error_code") || resultWeiBo.equals("error"))
					{
						Toast.makeText(Order2CodeActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
					}else
					{
						Toast.makeText(Order2CodeActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
					}
		     }else if(msg.what == NETERROR)
			{
				dialog.dismiss();
				Toast.makeText(Order2CodeActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	
	/** 生成微博分享内容 */
	private String gShareWeiboContents() {
	
		String str = "美滋滋分享消费体验\n" + shopName + "\n" + shopAddress + "\n订单号："+ info.getMsg();
	    
		String str2 = "\n" + shareStr ;
				
		String str3 = "\n下载地址http://www.dishorder.example";
		
		// 微博内容限制140字，超出时截断菜品列表
		int length1 = (str + str3).length();
		// Room left for dishes within 140 characters. If header plus footer take 100, length2 is
		// 40, and a 60-character dish list becomes "\n" plus 36 characters plus "...", 40 in all,
		// for exactly 140.
		int length2 = 140 - length1;
		if(str2.length() > length2){
			// With fewer than 4 characters free, the dish list is dropped entirely rather than
			// cut.
			str2 = length2 >= 4 ? "\n"+shareStr.substring(0,length2-4)+"..." : "";
		}
		
		return (str + str2 + str3);
    }
	
	/** 生成微信分享内容 */
	private String gShareContents() {
	
		String str = "美滋滋分享消费体验\n" + shopName + "\n" + shopAddress + "\n订单号："+ info.getMsg();
	    
		String str2 = "\n" + shareStr ;
				
		// The WeChat text has no length check, unlike the Weibo builder.
		String str3 = "\n请在360手机助手、91助手、百度应用、苹果商店、同步推中搜索“美滋滋”或点击http://www.dishorder.example下载使用";
		
		return (str + str2 + str3);
    }
	
	/** 分享跳转回调 */
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {  
		super.onActivityResult(requestCode, resultCode, data);
        // mSsoHandler exists only after a Weibo authorization has started, so the SSO result is
        // forwarded only in that case; Tencent gets every result for its share callback.
        if(mSsoHandler != null){
        mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data); 
		}
		}
	
	/** 电话列表 */
	private void ShowListDialog(final String[] items) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("电话列表");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call itself.
				Intent dialIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + items[which]));
				startActivity(dialIntent);
			}
		}); 
		Dialog dialog = builder.create();
		dialog.show();
	}
	
	/** 关闭所有Activity */
	private void exitClient(Context context) {
		// Finishes each non-null registered activity; the entries are removed later, as each one's
		// onDestroy runs.
		for (int i = 0; i < MainActivity.activityList.size(); i++) {
			if (null != MainActivity.activityList.get(i)) {
				MainActivity.activityList.get(i).finish();

			}
		}
	}
	
}
