/*
 * Shows the signed-in user's saved shops in a pull-to-refresh list and opens a shop's detail page
 * on tap. getContents posts the account token on a background thread, parses the response into
 * ShopListInfo items and sends them to the main-thread handler under the code it was given: INIT
 * on first load and REFRESH on pull. The handler replaces list and builds a new adapter from it
 * each time, so item clicks index into the same list the adapter shows.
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
import com.elnenix.meizizi.ui.orderdishes.ShopDetailActivity;
import com.elnenix.meizizi.ui.orderdishes.ShopListAdapter;
import com.elnenix.meizizi.ui.orderdishes.ShopListInfo;
import com.elnenix.meizizi.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCollectionActivity extends Activity {

	private LoadingDialog dialog;
	private RefreshListView listView;
	private String contents_url = "http://api.app.example/WebService/CollectionList/";
	private List<ShopListInfo> list = new ArrayList<ShopListInfo>();
	private ShopListAdapter adapter;
	/**
	 * Message codes; REFRESH differs from INIT in also ending the pull-to-refresh state.
	 */
	private final static int INIT = 200;
	private final static int REFRESH = 201;
	private final static int NETERROR = 300;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollection_page);
		findById();
		setListener();
		getContents(INIT);
	}

	private void findById() {
		listView = (RefreshListView) findViewById(R.id.mycollection_page_listview);
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
	}

	private void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				HttpUtils.Click2rate("10");
				// Positions include the header rows of RefreshListView, so they are subtracted
				// before indexing list; with one header, a tap at position 3 opens list item 2.
				int headerCount = listView.getHeaderViewsCount();
				Intent intent = new Intent(MyCollectionActivity.this,
						ShopDetailActivity.class);
				intent.putExtra("id", list.get(position - headerCount).getID());
				intent.putExtra("name", list.get(position - headerCount)
						.getRestaurantName());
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
	 * The caller's code is passed through as msg.what, so one request path serves both first load
	 * and refresh.
	 */
	private void getContents(final int what) {
		dialog.show();
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Token", AccountKeep.readToken(MyCollectionActivity.this));
				String result = HttpUtils.post(map, contents_url);
				// HttpUtils signals failure with the string error rather than an exception.
				if (result.equals("error")) {
					handler.sendEmptyMessage(NETERROR);
				} else {
					handler.obtainMessage(what, ParseUserInfo.parseMyCollcetionInfo(result)).sendToTarget();
				}
			}
		});
		thread.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == INIT) {
				dialog.dismiss();
				// Unchecked cast of the parsed list from getContents; the list field is replaced,
				// not appended to.
				list = (List<ShopListInfo>) msg.obj;
				adapter = new ShopListAdapter(MyCollectionActivity.this, list);
				listView.setAdapter(adapter);
			} else if (msg.what == REFRESH) {
				dialog.dismiss();
				list = (List<ShopListInfo>) msg.obj;
				listView.onRefreshComplete();
				adapter = new ShopListAdapter(MyCollectionActivity.this, list);
				listView.setAdapter(adapter);
			} else if (msg.what == NETERROR) {
				dialog.dismiss();
				// Also ends the refresh state, since the failed request may have come from a pull
				// as well as from the first load.
				listView.onRefreshComplete();
				Toast.makeText(MyCollectionActivity.this, R.string.net_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	};
}
