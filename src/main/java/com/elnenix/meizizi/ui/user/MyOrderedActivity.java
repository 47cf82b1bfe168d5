/*
 * Shows the signed-in user's past orders in a pull-to-refresh list, and opens a detail screen when
 * a row is tapped. onCreate binds the views and calls getContents(INIT), which posts the saved
 * token from a background thread and parses the reply there. The parsed list goes to the
 * main-thread Handler as msg.obj, and msg.what tells the handler whether to end a pull-refresh.
 * The list field is replaced on every reply and is also read by the click listener, so taps always
 * index into the list the current adapter shows.
 */
package com.elnenix.meizizi.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.ui.review.MyMenuInfo;
import com.elnenix.meizizi.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我点过的菜Activity
 *
 */
public class MyOrderedActivity extends Activity {
	RefreshListView listView;
	private MyOrderedAdapter adapter;
	LoadingDialog dialog;
	private static final int INIT = 200;// 初始化页面
	private static final int REFRESH = 201;// 刷新列表
	private static final int NETERROR = 300;// 网络异常
	private String contents_url = "https://api.orderapp.example/WebService/GetMyOrder/";
	private List<MyMenuInfo> list = new ArrayList<MyMenuInfo>();// 我点过的菜数据列表
	
	/**
	 * Built on the UI thread in field initialisation, so it handles messages on that thread; every
	 * branch dismisses the loading dialog that getContents opened.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == INIT){
				dialog.dismiss();
				// The initial load skips onRefreshComplete because no pull gesture is in progress.
				list = (List<MyMenuInfo>) msg.obj;
				adapter = new MyOrderedAdapter(MyOrderedActivity.this, list);
				listView.setAdapter(adapter);
			}else if(msg.what == REFRESH){
				dialog.dismiss();
				list = (List<MyMenuInfo>) msg.obj;
				listView.onRefreshComplete();
				// A new adapter is built because each reply brings a new list object rather than
				// filling the old one.
				adapter = new MyOrderedAdapter(MyOrderedActivity.this, list);
				listView.setAdapter(adapter);
			}else if(msg.what == NETERROR){//网络异常
				dialog.dismiss();
				listView.onRefreshComplete();
				Toast.makeText(MyOrderedActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myordered_page);
		findById();
		setListener();
		getContents(INIT);
	}

	private void findById(){
		listView = (RefreshListView)findViewById(R.id.myordered_page_listview);
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
	}
	
	private void setListener(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Click positions include the list's header views, so their count is subtracted;
				// with one header, tapping position 1 reads list index 0.
				int headsize = listView.getHeaderViewsCount();
				Intent intent = new Intent(MyOrderedActivity.this, MyOrderedDetailActivity.class);
				intent.putExtra("ID", list.get(position - headsize).getID());
				intent.putExtra("ShopName", list.get(position - headsize).getRestaurantName());
				intent.putExtra("OrderNumber", list.get(position - headsize).getOrderNumber());
				intent.putExtra("Address", list.get(position - headsize).getAddress());
				intent.putExtra("ImgURL", list.get(position - headsize).getImgURL());
				startActivity(intent);
			}
		});
		
		listView.setonRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getContents(REFRESH);
			}
		});
	}
	
	/**
	 * 获取页面内容
	 */
	private void getContents(final int type){
		// Shown on the calling UI thread before the worker starts; the handler dismisses it on
		// every outcome.
		dialog.show();
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Token", AccountKeep.readToken(MyOrderedActivity.this));
        		String result = HttpUtils.post(map, contents_url);
        		// HttpUtils.post reports failure as the literal "error", which is sent as
        		// NETERROR; any other reply is parsed on the worker thread.
        		if(result.equals("error")){
        			handler.sendEmptyMessage(NETERROR);
        		}else{
        			// The caller's type becomes msg.what, so the initial load and pull-refresh
        			// share this path and differ only in the handler.
        			handler.obtainMessage(type, ParseUserInfo.parseMyOrderInfo(result)).sendToTarget();
        		}
			}
		});
		t.start();
	}
	
}
