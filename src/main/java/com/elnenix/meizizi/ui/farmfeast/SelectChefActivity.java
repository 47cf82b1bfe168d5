/*
 * Lets the user pick a chef and hands the choice back to the caller with RESULT_OK. The full list
 * is read from locally stored data through FarmfeastKeep, and the handler polls until that data
 * exists. A keyword search instead posts to the chef query endpoint on a background thread. Both
 * paths parse into cookItem and end at message 1, which fills the adapter. listType records which
 * list is showing, so the search button knows whether an empty keyword should bring back the full
 * list.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.FarmfeastKeep;
import com.elnenix.meizizi.ui.farmfeast.adapter.CookListAdapter;
import com.elnenix.meizizi.ui.farmfeast.entity.CookInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.CookItem;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;
import com.elnenix.meizizi.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择厨师页面
 */
public class SelectChefActivity extends Activity {

	private CookItem cookItem;
	private CookListAdapter cAdapter;
	private LoadingDialog loadingDialog;
	private Context mContext;
	private RefreshListView listview;
	private Button btn_back, btn_search;
	private EditText edit_key;
	private ArrayList<CookInfo> cookList = new ArrayList<CookInfo>();
	/**
	 * Only "all" and "search" are used; getChefAll and getChefByKeyword set it and the search
	 * button reads it.
	 */
	private String listType = "all";//用于判断重新加载是关键字搜索还是进入时的加载全部
	private String chefquery_url = "http://api.feast-app.example/API/V1/Chef/Query";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectpeople_layout);

		initViews();
		bindListeners();
		getChefAll();// 调用获得所有的厨师列表
	}

	private void initViews() {
		mContext = this;
		btn_back = (Button) findViewById(R.id.select_chef_back);
		btn_search = (Button) findViewById(R.id.select_chef_ok);
		edit_key = (EditText) findViewById(R.id.select_chef_editView);
		listview = (RefreshListView) findViewById(R.id.select_chef_listView);
		cAdapter = new CookListAdapter(mContext);
		listview.setAdapter(cAdapter);
		loadingDialog = new LoadingDialog(mContext, R.style.LoadingDialog);
	}

	private void bindListeners() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While all chefs are shown, an empty keyword does nothing and any other keyword
				// searches; while search results are shown, an empty keyword restores the full
				// list.
				if (listType.equals("all")) {
					if (edit_key.getText().toString().trim().length() != 0) {
						getChefByKeyword(edit_key.getText().toString().trim());// 调用按关键字搜索方法
					}
				} else if (listType.equals("search")) {
					if (edit_key.getText().toString().trim().length() == 0) {
						getChefAll();
					} else {
						getChefByKeyword(edit_key.getText().toString().trim());// 调用按关键字搜索方法
					}
				}
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header views count in the position, so with one header, position 3 maps to
				// cookList index 2.
				int headCount = SelectChefActivity.this.listview
						.getHeaderViewsCount();

				CookInfo cInfo = cookList.get(position - headCount);
				Intent intent = new Intent();
				// The caller receives the chosen CookInfo under the key "info".
				intent.putExtra("info", cInfo);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * 列出所有的厨师 获取本地数据
	 */
	private void getChefAll() {
		listType = "all";
		loadingDialog.show();
		// No thread is started here: message 0 makes the handler read the stored data on the main
		// thread.
		mHandler.sendEmptyMessage(0);
	}

	/**
	 * 通过关键字搜索厨师
	 */
	private void getChefByKeyword(final String keyword) {
		listType = "search";
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				// 参数名 类型 说明
				// QueryString string 查询的关键字

				Map<String, String> param = new HashMap<String, String>();
				param.put("QueryString", keyword);// 搜索关键字

				// The string "error" marks a failed request and becomes message -1.
				String contents = HttpUtils.post(param, chefquery_url);
				if (contents.equals("error")) {
					mHandler.sendEmptyMessage(-1);
				} else {
					cookItem = ParseFarmfeast.pCookItem(contents);
					mHandler.sendEmptyMessage(1);
				}
			}
		});
		thread.start();
	}

	/*
	 * HANDLER处理数据
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				loadingDialog.dismiss();// 加载条消失
				// The result is compared as the text "true"; any other value shows the server's
				// message and leaves the current list unchanged.
				if (cookItem.getResult().equals("true")) {
					cookList = cookItem.getList();
					cAdapter.setList(cookList);
					cAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(mContext, cookItem.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == -1) {
				// The -1 branch checks for null before dismissing, unlike the branch for message
				// 1.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 0) {
				String result = FarmfeastKeep.readChefData(mContext);
				if (TextUtils.isEmpty(result)) {
					// While the stored chef data is empty, message 0 is sent again after 1000 ms,
					// so the dialog stays up and the read repeats every second until data is
					// present.
					this.sendEmptyMessageDelayed(0, 1000);
				} else {
					cookItem = ParseFarmfeast.pCookItem(result);
					// Stored data then takes the same display path as search results, through
					// message 1.
					this.sendEmptyMessage(1);
				}

			}
		}
	};
}
