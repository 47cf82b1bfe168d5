/*
 * Shows a restaurant ranking list for a chosen district, loaded the same way as FoodHighActivity.
 * A district request's TAGS message starts the ranking request. INIT then sets up the tag grid,
 * headers and adapter, while TAGS2LIST and REFRESH reload the list for the current tagID. Network
 * calls run on new threads and report back to a main-thread Handler by message code, sharing
 * tagList and rankingInfo through fields. It requests ranking ID "3" and passes "低" to its tag
 * adapter.
 */
package com.elnenix.meizizi.ui.ranking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.ui.main.MainActivity;
import com.elnenix.meizizi.ui.news.ParseTagInfo;
import com.elnenix.meizizi.ui.news.TagInfo;
import com.elnenix.meizizi.ui.orderdishes.ShopDetailActivity;
import com.elnenix.meizizi.view.MyGridView;
import com.elnenix.meizizi.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoodLowActivity extends Activity {
	private static final int INIT = 0x65;
	private static final int REFRESH = 0xc9;
	private static final int NETERROR = 0x12d;
	private static final int TAGS = 0x3e8;
	private static final int TAGS2LIST = 0x41a;
	/**
	 * Static and separate from FoodHighActivity.HEAD_TAGID; holds the last tapped tag position
	 * until onDestroy sets it back to 1.
	 */
	public static int HEAD_TAGID = 1;
	private RestaurantAdapter adapter;
	private View headView, headView2;
	private String title;
	private TextView txt_title;
	private RefreshListView listView;
	private Button btn_back;
	private MyGridView headGridView;
	public String tagID = "2";
	private ArrayList<TagInfo> tagList = new ArrayList<TagInfo>();
	private String contentURL = "http://api.foodguide.example/WebService/Rank/";
	private RankingInfo rankingInfo = new RankingInfo();

	/**
	 * Runs on the main thread where the activity was constructed; each branch matches the code a
	 * worker thread sent.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// TAGS keeps the loading dialog open and immediately requests the first ranking list.
			if (msg.what == TAGS) {
				getRankingInfo(INIT);
			} else if (msg.what == TAGS2LIST) {
				loadingDialog.dismiss();
				list = rankingInfo.getList();
				if (txt_title.getText().equals("")) {
					txt_title.setText(rankingInfo.getTitle());
				}
				adapter = new RestaurantAdapter(FoodLowActivity.this, list);
				listView.setAdapter(adapter);
			} else if (msg.what == NETERROR) {
				listView.onRefreshComplete();
				loadingDialog.dismiss();
				Toast.makeText(FoodLowActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();

			} else if (msg.what == INIT) {
				loadingDialog.dismiss();
				list = rankingInfo.getList();
				title = rankingInfo.getTitle();
				txt_title.setText(title);
				// The grid gets its adapter only here, so no tag can be tapped before the first
				// ranking load succeeds.
				tagAdapter = new RankingTagsAdapter(FoodLowActivity.this, tagList, "低");
				headGridView.setAdapter(tagAdapter);
				// Headers go in before setAdapter below, which older Android versions require.
				if (listView.getHeaderViewsCount() < 2) {
					listView.addHeaderView(headView);
					listView.addHeaderView(headView2);
				}
				adapter = new RestaurantAdapter(FoodLowActivity.this, list);
				listView.setAdapter(adapter);

			} else if (msg.what == REFRESH) {
				// A refresh result also ends the pull indicator; the new list gets a fresh adapter
				// rather than updating the old one.
				listView.onRefreshComplete();
				loadingDialog.dismiss();
				list = rankingInfo.getList();
				if (txt_title.getText().equals("")) {
					txt_title.setText(rankingInfo.getTitle());
				}
				adapter = new RestaurantAdapter(FoodLowActivity.this, list);
				listView.setAdapter(adapter);
			}
		};
	};
	private RankingTagsAdapter tagAdapter;
	private List<RankingListInfo> list = new ArrayList<RankingListInfo>();
	private String tagURL = "http://api.foodguide.example/WebService/District/List/";
	private LoadingDialog loadingDialog;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ranking_child_low);
		MainActivity.activityList.add(this);
		initWidgets();
		viewsClick();
		getTags();
	};

	private void initWidgets() {
		btn_back = (Button) findViewById(R.id.ranking_back);
		listView = (RefreshListView) findViewById(R.id.ranking_low_listView);
		txt_title = (TextView) findViewById(R.id.ranking_low_title);
		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
		headView = LayoutInflater.from(this).inflate(R.layout.news2_page_header, null);
		headGridView = (MyGridView) headView.findViewById(R.id.news2_page_header_gridview);
		headView2 = LayoutInflater.from(this).inflate(R.layout.ranking_child_header, null);
	};

	private void viewsClick() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		headGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tagList index equals the grid position because the grid's adapter was built
				// from tagList.
				tagID = tagList.get(position).getID();
				HEAD_TAGID = position;
				tagAdapter.notifyDataSetChanged();
				getRankingInfo(TAGS2LIST);
			}
		});
		listView.setonRefreshListener(new RefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getRankingInfo(REFRESH);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HttpUtils.Click2rate("10");
				int headSize = listView.getHeaderViewsCount();
				// Skips header rows and positions past the data; with two headers, position 1 is
				// ignored and position 2 maps to list index 0.
				if (position - headSize < 0 || position - headSize >= list.size()) {
					return;
				}
				Intent intent = new Intent(FoodLowActivity.this, ShopDetailActivity.class);
				intent.putExtra("id", list.get(position - headSize).getId());
				intent.putExtra("intentFlag", 1);
				startActivity(intent);
			}
		});
	}

	/**
	 * Posts to the district endpoint; an "error" reply goes to NETERROR, otherwise the parsed tags
	 * are stored before TAGS is sent.
	 */
	private void getTags() {
		if (!loadingDialog.isShowing())
			loadingDialog.show();
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				String contents = HttpUtils.post(tagURL);
				if (contents.equals("error")) {
					handler.sendEmptyMessage(NETERROR);
				} else {
					tagList = ParseTagInfo.pTags(contents);
					handler.sendEmptyMessage(TAGS);
				}
			}
		});
		thread.start();
	};

	private void getRankingInfo(final int type) {
		// Opened only when not already showing, so the tag and ranking requests share one dialog.
		if (!loadingDialog.isShowing())
			loadingDialog.show();
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				// Ranking ID "3" for this screen; DistrictID follows the last tapped tag, or "2"
				// before any tap.
				map.put("ID", "3");
				map.put("DistrictID", tagID);
				String topContents = HttpUtils.get(map, contentURL);
				if (topContents.equals("error")) {
					handler.sendEmptyMessage(NETERROR);
				} else {
					// rankingInfo is assigned before the message is sent, so the handler reads the
					// new data.
					rankingInfo = ParseRankingInfo.parseRanking(topContents);
					handler.sendEmptyMessage(type);
				}
			}
		});
		thread.start();
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainActivity.activityList.remove(this);
		// Restores the default tag position and district so a new instance starts from the
		// defaults.
		HEAD_TAGID = 1;
		tagID = "2";
	}

}
