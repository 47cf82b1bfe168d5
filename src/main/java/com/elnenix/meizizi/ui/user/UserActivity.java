/*
 * Shows the signed-in user's page. The stored nickname is set at once, while a background thread
 * posts the stored token to the self-info service and parses the reply into counts. It then
 * signals the main thread, which builds the list adapter from those counts. Logout clears the
 * stored account and closes the page.
 */
package com.elnenix.meizizi.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.ui.review.MyMenuActivity;
import com.elnenix.meizizi.view.RefreshListView;

import java.util.HashMap;

public class UserActivity extends Activity {

	private TextView username, btn_logout;
	private Button btn_back;
	private String contentURL = "https://api.appservice.example/WebService/Self/";
	/**
	 * Starts as an empty object and is replaced on the worker thread before handler is signalled,
	 * so the adapter is built from the parsed reply.
	 */
	private UserCountInfo info = new UserCountInfo();
	private UserZoneAdapter adapter;
	private RefreshListView listView;
	/**
	 * Adapter creation waits for message 0, so the list has no adapter until the reply has been
	 * parsed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				adapter = new UserZoneAdapter(UserActivity.this, info);
				listView.setAdapter(adapter);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		findById();
		viewsClick();
		getContents();
	}

	private void findById() {
		username = (TextView) findViewById(R.id.userzone_page_name);
		username.setText(AccountKeep.readNickName(this));
		btn_logout = (TextView) findViewById(R.id.userzone_page_logout);
		btn_back = (Button) findViewById(R.id.userzone_page_back);
		listView = (RefreshListView) findViewById(R.id.userzone_page_listview);
	}

	private void viewsClick() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		btn_logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AccountKeep.clearAccount(UserActivity.this);
				finish();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Header rows count in the click position, so the position is shifted by the
				// header count. With one header, position 1 is the first data row and opens
				// MyMenuActivity, while any other position, such as 2, opens MyCollectionActivity.
				int topsize = listView.getHeaderViewsCount();
				if (arg2 - topsize == 0) {
					Intent intent = new Intent(UserActivity.this,
							MyMenuActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(UserActivity.this,
							MyCollectionActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private void getContents() {
		// The token is read and the request is made on the worker thread; views are touched only
		// from handler.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				HashMap<String, String> maps = new HashMap<String, String>();
				maps.put("Token", AccountKeep.readToken(UserActivity.this));
				String contents = HttpUtils.post(maps, contentURL);
				info = ParseUserInfo.parseCounts(contents);
				handler.sendEmptyMessage(0);
			}
		});
		thread.start();
	}
}
