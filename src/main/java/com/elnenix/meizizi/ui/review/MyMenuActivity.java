/*
 * Shows the full order list handed over by ReviewActivity and lets the user open any order for
 * review. The list arrives as a serialized intent extra and feeds MyMenuAdapter. Tapping a row
 * posts its order number with the stored token on a worker thread. The reply goes to mHandler on
 * the main thread, which parses it and forwards code 0 or 1 to handler; handler then either opens
 * ReviewDetailActivity or shows the server's message. While it lives, the activity is registered
 * in ReviewActivity's shared activityList.
 */
package com.elnenix.meizizi.ui.review;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.ui.user.ParseUserInfo;
import com.elnenix.meizizi.ui.user.ResultInfo;
import com.elnenix.meizizi.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMenuActivity extends Activity {

	private Button btn_back;
	private RefreshListView listView;
	private MyMenuAdapter adapter;
	private List<MyMenuInfo> list = new ArrayList<MyMenuInfo>();
	private LoadingDialog dialog;
	private String reviewURL = "http://api.reviews.example/WebService/OrderByOrderNumber/";
	/**
	 * Order number of the last tapped row. It is set before the request starts and read by handler
	 * when it opens the detail screen.
	 */
	private String list_orderNum;
	private ResultInfo info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymenu_page);
		// Joins the static registry shared with ReviewActivity; onDestroy removes it again.
		ReviewActivity.activityList.add(this);
		findById();
		setListener();
	}

	@Override
	protected void onDestroy() {
		ReviewActivity.activityList.remove(this);
		super.onDestroy();
	}
	
	private void findById() {
		// Replaces the empty default list with the one ReviewActivity put under the "list" key;
		// the adapter below wraps this same list object.
		list = (List<MyMenuInfo>) getIntent().getExtras().getSerializable("list");
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		btn_back = (Button) findViewById(R.id.mymenu_page_return);
		listView = (RefreshListView) findViewById(R.id.mymenu_page_listview);
		adapter = new MyMenuAdapter(this, list);
		listView.setAdapter(adapter);
	}
	
	private void setListener(){
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Item positions include header views, so the header count is subtracted to index
				// the list; with one header, position 1 maps to entry 0.
				int headsize = listView.getHeaderViewsCount();
				list_orderNum = list.get(arg2 - headsize).getOrderNumber();
				review2Server(list_orderNum);
			}
		});
	}
	
	private void review2Server(final String edit) {
		dialog.show();
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("OrderNumber", edit);
				map.put("Token", AccountKeep.readToken(MyMenuActivity.this));
				String result;
				result = HttpUtils.post(map, reviewURL);
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("result", result);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		});
		thread.start();
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			String result = bundle.getString("result");
			info = ParseUserInfo.ParseInfo(result);
			// A null findResult is read as a failed request: the dialog is closed here and a
			// network-error toast shown, and no message is sent to handler.
			if (info.getFindResult() != null) {
				if (info.getFindResult().equals("true")) {
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(1);
				}
			}else {
				dialog.dismiss();
				Toast.makeText(MyMenuActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private Handler handler = new Handler(){

		public void handleMessage(android.os.Message msg) {
			if(msg.what == 0){
				dialog.dismiss();
				Intent intent = new Intent(MyMenuActivity.this,
						ReviewDetailActivity.class);
				intent.putExtra("OrderNumber",
						list_orderNum);
				startActivity(intent);
				
			}else if(msg.what == 1){
				dialog.dismiss();
				// mHandler set info just before it sent code 1, so info holds the server's reply
				// text.
				Toast.makeText(MyMenuActivity.this, info.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	};

}
