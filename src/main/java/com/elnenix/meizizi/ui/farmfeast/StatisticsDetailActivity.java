/*
 * Shows per-warden statistics for the village and period passed in as extras by
 * StatisticsConditionActivity. onCreate reads the extras and attaches the adapter, then getList
 * fetches data on a background thread together with the stored token. The worker stores the parsed
 * response in mItem before posting message 1, or posts -1 on failure. The Handler then dismisses
 * the loading dialog and either fills the adapter or shows a toast.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.common.utils.JsonUtils;
import com.elnenix.meizizi.keep.ManageAccountKeeper;
import com.elnenix.meizizi.ui.farmfeast.adapter.StatisticsWardensAdapter;
import com.elnenix.meizizi.ui.farmfeast.entity.StatisticsWardensItem;
import com.elnenix.meizizi.view.RefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsDetailActivity extends Activity {

	private String list_url = "http://api.statistics.example/API/V1/FeastFarmCount/WardensCount";

	private Context mContext;
	private LoadingDialog loadingDialog;

	private String type;
	private String villageId;
	private String startTime;
	private String endTime;

	//列表
	private RefreshListView mListview;
	//返回
	private Button mReturn;

	private StatisticsWardensItem mItem;
	private List<StatisticsWardensItem.StatisticsWardensInfo> mList;
	private StatisticsWardensAdapter mAdapter;

	/**
	 * The dialog is dismissed for every message before it is examined. Message 1 assumes mItem was
	 * already set by the worker, and its result flag chooses between showing the list and showing
	 * the server's message.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadingDialog.dismiss();
			if (msg.what == -1) { // 网络链接错误
				Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
			} else if (msg.what == 1) {
				if (mItem.isResult()) {
					mList = mItem.getList();
					mAdapter.setList(mList);
					mAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(mContext, mItem.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farmfeast_statistics_detail);
		initView();
		bindListener();
		getList();
	}

	private void initView() {
		mContext = this;
		loadingDialog = new LoadingDialog(mContext, R.style.LoadingDialog);
		// getExtras() is dereferenced directly, so starting this screen without extras throws; the
		// keys must match the ones written by the condition screen.
		type = getIntent().getExtras().getString("Type");
		villageId = getIntent().getExtras().getString("VillageID");
		startTime = getIntent().getExtras().getString("Starttime");
		endTime = getIntent().getExtras().getString("Endtime");

		mListview = (RefreshListView) findViewById(R.id.statistics_detail_listview);
		mReturn = (Button) findViewById(R.id.statistics_detail_return);

		// The adapter is created with the type and no rows; the handler supplies the list once the
		// request finishes.
		mAdapter = new StatisticsWardensAdapter(mContext, type);
		mListview.setAdapter(mAdapter);
	}

	private void bindListener() {
		mReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void getList() {
		loadingDialog.show();
		// The request runs off the main thread, and the token, village id, type and range are all
		// passed to HttpUtils.get.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Token", ManageAccountKeeper.readToken(mContext));
				map.put("VillageID", villageId);
				map.put("Type", type);
				map.put("Starttime", startTime);
				map.put("Endtime", endTime);
				String result = HttpUtils.get(map, list_url);
				// The string "error" is treated as a failed request, and anything else is parsed
				// as JSON. mItem is assigned before the message is sent so the handler sees the
				// new value.
				if (result.equals("error")) {
					mHandler.sendEmptyMessage(-1);
				} else {
					mItem = JsonUtils.parseJSONObject(result, StatisticsWardensItem.class);
					mHandler.sendEmptyMessage(1);
				}
			}
		});
		thread.start();
	}
}
