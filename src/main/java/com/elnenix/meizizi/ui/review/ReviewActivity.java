/*
 * Entry screen for reviewing an order: the user either types an order number or picks one from a
 * preview of their own orders. On start, getContents fetches the order list on a worker thread and
 * sends code 2 to handler, which builds a ReViewMenuAdapter. Lookups go through review2Server,
 * whose raw reply mHandler parses before forwarding code 0 or 1 to handler. On code 0, handler
 * opens ReviewDetailActivity with the order number chosen by selectedflag. The static activityList
 * collects this activity and MyMenuActivity instances while they exist.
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
import android.widget.EditText;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.ui.user.LoginActivity;
import com.elnenix.meizizi.ui.user.ParseUserInfo;
import com.elnenix.meizizi.ui.user.ResultInfo;
import com.elnenix.meizizi.view.RefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviewActivity extends Activity {

	private Button btn_back;
	private Button btn_complete;
	private EditText edit_orderNumber;
	private String reviewURL = "http://api.reviews.example/WebService/OrderByOrderNumber/";
	private String contentURL = "http://api.reviews.example/WebService/MyOrder/";
	private LoadingDialog dialog;
	private ResultInfo info;
	private RefreshListView listView;
	private ReViewMenuAdapter adapter;
	/**
	 * getContents replaces this list wholesale on its worker thread; the adapter is built only
	 * after code 2 arrives, so it wraps the fetched list.
	 */
	private List<MyMenuInfo> list = new ArrayList<MyMenuInfo>();
	private String list_orderNum;
	// 1: order number typed in, 2: order picked from the list
	private int selectedflag = 0;
	/**
	 * Shared registry: this activity and MyMenuActivity each add themselves in onCreate and remove
	 * themselves in onDestroy.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review);
		activityList.add(this);
		findViewById();
		setListener();
		getContents();
	}

	private void findViewById() {
		btn_back = (Button) findViewById(R.id.review_back);
		btn_complete = (Button) findViewById(R.id.review_complete);
		edit_orderNumber = (EditText) findViewById(R.id.review_orderNum_edit);
		listView = (RefreshListView) findViewById(R.id.review_listview);
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
	}

	private void setListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_complete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty stored token sends the user to login with flag 2 instead of querying;
				// otherwise the typed number is checked for emptiness before any request.
				if (AccountKeep.readToken(ReviewActivity.this).equals("")) {
					Intent intent = new Intent(ReviewActivity.this,
							LoginActivity.class);
					intent.putExtra("flag", 2);
					startActivity(intent);
				} else {
					if (edit_orderNumber.getText().toString().equals("")) {
						Toast.makeText(ReviewActivity.this, "请输入订单号", Toast.LENGTH_SHORT).show();
					}else {
						selectedflag = 1;
						review2Server(edit_orderNumber.getText().toString());
					}
					
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				int headsize = listView.getHeaderViewsCount();
				// Index 5 after removing headers is the link row that ReViewMenuAdapter adds, so
				// the whole list is passed on to MyMenuActivity as a serializable extra instead of
				// querying.
				if (arg2 - headsize == 5) {
					Intent intent = new Intent(ReviewActivity.this,
							MyMenuActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("list", (Serializable) list);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					selectedflag = 2;
					list_orderNum = list.get(arg2 - headsize).getOrderNumber();
					review2Server(list_orderNum);
				}
			}
		});
	}

	/**
	 * Shows the loading dialog and posts the order number with the stored token off the main
	 * thread; mHandler receives the raw reply as the "result" string in the message bundle.
	 */
	private void review2Server(final String edit) {
		dialog.show();
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("OrderNumber", edit);
				map.put("Token", AccountKeep.readToken(ReviewActivity.this));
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
			// A null findResult skips handler entirely; the dialog is dismissed and a
			// network-error toast shown here.
			if (info.getFindResult() != null) {
				if (info.getFindResult().equals("true")) {
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(1);
				}
			}else {
				dialog.dismiss();
				Toast.makeText(ReviewActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}
		}
	};

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				dialog.dismiss();
				Intent intent = new Intent(ReviewActivity.this,
						ReviewDetailActivity.class);
				// For a typed lookup, the number is read from the field again at reply time rather
				// than taken from the value that was sent.
				if (selectedflag == 2) {
					intent.putExtra("OrderNumber", list_orderNum);
				} else {
					intent.putExtra("OrderNumber", edit_orderNumber.getText().toString());
				}
				startActivity(intent);
			} else if (msg.what == 1) {
				dialog.dismiss();
				Toast.makeText(ReviewActivity.this, info.getMsg(), Toast.LENGTH_LONG).show();
			}else if(msg.what == -1){
				dialog.dismiss();
				Toast.makeText(ReviewActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}else if(msg.what == 2){
				dialog.dismiss();
				adapter = new ReViewMenuAdapter(ReviewActivity.this, list);
				listView.setAdapter(adapter);
			}
		}
	};
	
	private void getContents(){
		dialog.show();
		Thread thread = new Thread(new Runnable() {			
			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Token", AccountKeep.readToken(ReviewActivity.this));
				String contents = HttpUtils.post(map, contentURL);
				// HttpUtils.post returning the string "error" is treated as a failed fetch and
				// mapped to code -1.
				if (contents.equals("error")) {
					handler.sendEmptyMessage(-1);
				}else {
					list = ParseUserInfo.parseMyMenuInfo(contents);
					handler.sendEmptyMessage(2);
				}
			}
		});
		thread.start();
	}

	@Override
	protected void onDestroy() {
		activityList.remove(this);
		super.onDestroy();
	}
}
