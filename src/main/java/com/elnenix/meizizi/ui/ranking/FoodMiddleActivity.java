/*
 * Shows a restaurant ranking list for one district, picked from a grid of district tags placed
 * above the list. Loading runs in a chain. onCreate fetches the tags on a worker thread, and the
 * handler's TAGS branch then starts the first ranking fetch with INIT. That branch builds the tag
 * grid, the two header views and the list adapter. Tag taps and pull-to-refresh fetch again with
 * the current tagID. Each fetch posts back the message code it was given, so the handler knows
 * which UI update to run. The static HEAD_TAGID is read by RankingTagsAdapter to mark the selected
 * tag.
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

public class FoodMiddleActivity extends Activity {
	// 初始化
	private static final int INIT = 0x65;
	// 下拉刷新
	private static final int REFRESH = 0xc9;
	// 加载
	private static final int TAGS = 0x3e8;
	// 标签变化
	private static final int TAGS2LIST = 0x41a;
	// 头部标签ID
	public static int HEAD_TAGID = 1;
	private Button btn_back;
	private TextView txt_title;
	// 加载dialog
	private LoadingDialog loadingDialog;
	// 无网络
	private static final int NETERROR = 0x12d;
	// 当前选中的地区标签ID
	public String tagID = "2";
	// 元素集合
	private ArrayList<TagInfo> tagList = new ArrayList<TagInfo>();
	// 地址
	private String tagURL = "http://api.foodrank.example/WebService/District/List/";
	private String contentURL = "http://api.foodrank.example/WebService/Rank/";

	private MyGridView headGridView;
	private RefreshListView listView;
	private View headView;
	private View headView2;
	private RankingTagsAdapter tagAdapter;
	private RestaurantAdapter adapter;
	// 集合
	private RankingInfo rankingInfo = new RankingInfo();
	private List<RankingListInfo> list = new ArrayList<RankingListInfo>();
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ranking_child_middle);
		// Registers this screen in MainActivity.activityList, and onDestroy removes it again.
		MainActivity.activityList.add(this);
		initWidgets();
		viewsClick();
		// Must run after initWidgets, because getTags shows loadingDialog and posts to handler,
		// which uses the widgets.
		getTags();
	}

	// 各个控件
	private void initWidgets() {
		btn_back = (Button) findViewById(R.id.ranking_back);
		listView = (RefreshListView) findViewById(R.id.ranking_middle_listView);
		txt_title = (TextView) findViewById(R.id.ranking_middle_title);
		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
		headView = LayoutInflater.from(this).inflate(
				R.layout.news2_page_header, null);
		headGridView = (MyGridView) headView
				.findViewById(R.id.news2_page_header_gridview);
		headView2 = LayoutInflater.from(this).inflate(
				R.layout.ranking_child_header, null);

	}

	// 各个控件的点击事件响应
	private void viewsClick() {
		// 返回
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FoodMiddleActivity.this.finish();
			}
		});

		// 顶部标签栏
		headGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The tag's ID goes to tagID for the request, while the position goes to
				// HEAD_TAGID. Calling notifyDataSetChanged redraws the pressed icon before the new
				// list arrives.
				tagID = tagList.get(position).getID();
				HEAD_TAGID = position;
				tagAdapter.notifyDataSetChanged();
				getRankingInfo(TAGS2LIST);
			}
		});

		listView.setonRefreshListener(new RefreshListView.OnRefreshListener() {

			public void onRefresh() {
				getRankingInfo(REFRESH);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				HttpUtils.Click2rate("10");
				// The header count includes every header view, so subtracting it turns a list
				// position into an index into list. For example, with 2 headers, position 2 opens
				// list.get(0).
				int headCount = listView.getHeaderViewsCount();
				Intent intent = new Intent(FoodMiddleActivity.this,
						ShopDetailActivity.class);
				// 点击头部时不对应任何餐厅
				int index = position - headCount;
				// A tap on a header gives a negative index, and a tap past the data gives an index
				// at least list.size(). Both open nothing.
				if (index < 0 || index >= list.size()) {
					return;
				}
				intent.putExtra("id", list.get(index).getId());
				intent.putExtra("intentFlag", 1);
				startActivity(intent);
			}
		});

	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// TAGS is posted only after tagList has been replaced, so the INIT fetch that follows
			// can build the grid from the new tags.
			if (msg.what == TAGS) {
				// 加载标签
				getRankingInfo(INIT);
			} else if (msg.what == TAGS2LIST) {
				// 点击头部标签
				loadingDialog.dismiss();
				list = rankingInfo.getList();
				// TAGS2LIST and REFRESH fill the title only when it is still empty, because INIT
				// normally sets it first.
				if (txt_title.getText().equals("")) {
					txt_title.setText(rankingInfo.getTitle());
				}
				adapter = new RestaurantAdapter(FoodMiddleActivity.this, list);
				listView.setAdapter(adapter);
			} else if (msg.what == NETERROR) {
				// Ends the pull-to-refresh state whichever request failed, so the header does not
				// stay in its refreshing state.
				listView.onRefreshComplete();
				loadingDialog.dismiss();
				Toast.makeText(FoodMiddleActivity.this, R.string.net_error, Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == INIT) {
				// 刚开始加载
				loadingDialog.dismiss();
				list = rankingInfo.getList();
				title = rankingInfo.getTitle();
				txt_title.setText(title);
				tagAdapter = new RankingTagsAdapter(FoodMiddleActivity.this,
						tagList, "中");
				headGridView.setAdapter(tagAdapter);
				// Stops the two headers from being added a second time if INIT is handled again.
				if (listView.getHeaderViewsCount() < 2) {
					listView.addHeaderView(headView);
					listView.addHeaderView(headView2);
				}
				adapter = new RestaurantAdapter(FoodMiddleActivity.this, list);
				listView.setAdapter(adapter);
			} else if (msg.what == REFRESH) {
				// 下拉刷新
				listView.onRefreshComplete();
				loadingDialog.dismiss();
				list = rankingInfo.getList();
				if (txt_title.getText().equals("")) {
					txt_title.setText(rankingInfo.getTitle());
				}
				adapter = new RestaurantAdapter(FoodMiddleActivity.this, list);
				listView.setAdapter(adapter);
			}

		};
	};

	// 加载标签
	private void getTags() {
		// The dialog may still be up from an earlier request, so it is shown only when hidden.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				String contents = HttpUtils.post(tagURL);
				// A reply equal to "error" is treated as a network failure. Any other text is
				// parsed as the tag list.
				if (contents.equals("error")) {
					handler.sendEmptyMessage(NETERROR);
				} else {
					// tagList is replaced with a new list, and tagAdapter is built from it later
					// in the INIT branch.
					tagList = ParseTagInfo.pTags(contents);
					handler.sendEmptyMessage(TAGS);
				}

			}
		});
		thread.start();

	}

	// 加载内容
	private void getRankingInfo(final int type) {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				// ID is always "2". DistrictID is read when the thread runs, so it uses the most
				// recently chosen tag.
				map.put("ID", "2");
				map.put("DistrictID", tagID);
				String topContents = HttpUtils.get(map, contentURL);
				if (topContents.equals("error")) {
					handler.sendEmptyMessage(NETERROR);
				} else {
					// parseRanking catches JSON errors, so malformed content still posts the requested type.
					rankingInfo = ParseRankingInfo.parseRanking(topContents);
					// Echoes the caller's code (INIT, REFRESH or TAGS2LIST), which selects the UI
					// update in handleMessage.
					handler.sendEmptyMessage(type);
				}
			}
		});
		thread.start();
	}

	protected void onDestroy() {
		super.onDestroy();
		MainActivity.activityList.remove(this);
		// Resetting the statics lets the next instance start with position 1 highlighted and
		// district "2".
		HEAD_TAGID = 1;
		tagID = "2";
	};

}
