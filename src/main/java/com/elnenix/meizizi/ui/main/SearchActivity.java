/*
 * Lets the user search restaurants by name and open one from the results. The search button shows
 * the loading dialog and starts a worker thread that posts the typed name, strips the reply with
 * Constant.replaceBlank, and sends either NETERROR or INIT carrying the parsed list. On the main
 * thread, handleMessage swaps that list into listShops and attaches a fresh adapter. The item
 * click listener reads the same listShops to pass the chosen restaurant's id and name to
 * ShopDetailActivity.
 */
package com.elnenix.meizizi.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.entity.Constant;
import com.elnenix.meizizi.ui.orderdishes.ParseOrderDishes;
import com.elnenix.meizizi.ui.orderdishes.ShopDetailActivity;
import com.elnenix.meizizi.ui.orderdishes.ShopListAdapter;
import com.elnenix.meizizi.ui.orderdishes.ShopListInfo;
import com.elnenix.meizizi.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends Activity {

	/**
	 * Message codes for handler; they only need to differ from each other.
	 */
	private static final int INIT = 101;
	private static final int NETERROR = 201;

	private Button btn_back;
	private Button btn_search;
	private EditText edit_key;
	private LoadingDialog loadingDialog;

	private String contentURL = "http://api.foodapp.example/WebService/RestaurantByName/";
	private RefreshListView listView;
	private ShopListAdapter listAdapter;
	private List<ShopListInfo> listShops = new ArrayList<ShopListInfo>();

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		// Registered in MainActivity's shared list here and removed in onDestroy, so the list
		// holds this activity only while it exists.
		MainActivity.activityList.add(this);

		initWidgets();
		viewsClick();
	}

	@Override
	protected void onDestroy() {
		MainActivity.activityList.remove(this);
		super.onDestroy();
	}

	/*
	 * Looks up the views
	 */
	private void initWidgets() {
		btn_back = (Button) findViewById(R.id.search_page_cancle);
		btn_search = (Button) findViewById(R.id.search_page_ok);
		edit_key = (EditText) findViewById(R.id.search_page_editView);
		listView = (RefreshListView) findViewById(R.id.search_page_listView);
		// Created once and reused for every search; each reply dismisses it.
		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
	}

	/*
	 * Click handlers for the buttons and the result list
	 */
	private void viewsClick() {
		btn_back.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				SearchActivity.this.finish();
			}
		});

		btn_search.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				getSearchInfo();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				HttpUtils.Click2rate("10");

				// List positions include the header views
				int header = listView.getHeaderViewsCount();
				Intent intent = new Intent(SearchActivity.this,
						ShopDetailActivity.class);
				intent.putExtra("id", listShops.get(position - header).getID());
				intent.putExtra("name", listShops.get(position - header)
						.getRestaurantName());
				startActivity(intent);
			}
		});
	}

	/*
	 * Searches restaurants by name in a background thread
	 */
	@SuppressWarnings("deprecation")
	private void getSearchInfo() {
		loadingDialog.show();
		Thread listThread = new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("RestaurantName", edit_key.getEditableText()
						.toString());
				// Only the first 20 matches are requested; no later page is fetched here.
				params.put("PageIndex", "1");
				params.put("PageSize", "20");
				String contents = HttpUtils.post(params, contentURL);
				// Blanks are stripped before the "error" comparison, so the check sees the reduced
				// text.
				contents = Constant.replaceBlank(contents);
				if (contents.equals("error")) {
					handler.sendEmptyMessage(NETERROR);
				} else {
					// The new list travels in the message; handleMessage puts it in listShops.
					handler.obtainMessage(INIT, ParseOrderDishes.parseShop(contents)).sendToTarget();
				}
			}
		});
		listThread.start();
	}

	/*
	 * Shows the search results or the network error on the UI thread
	 */
	@SuppressWarnings("deprecation")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == INIT) {
				loadingDialog.dismiss();
				// listShops is replaced rather than filled in place, so the click listener indexes
				// the same list the new adapter shows.
				listShops = (List<ShopListInfo>) msg.obj;
				// A new adapter is built for each search, so the rows always show listShops; an
				// empty result also shows a toast.
				listAdapter = new ShopListAdapter(SearchActivity.this,
						listShops);
				listView.setAdapter(listAdapter);
				if (listShops.size() <= 0) {
					Toast.makeText(SearchActivity.this, "\u8be5\u5546\u6237\u5c1a\u672a\u5f55\u5165\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9",
							Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == NETERROR) {
				// Dismissed here as well, so a failed search also closes the dialog.
				loadingDialog.dismiss();
				Toast.makeText(SearchActivity.this, R.string.net_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	};
}
