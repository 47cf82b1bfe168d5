/*
 * Shows a paged history list of guidance records, with an optional village filter chosen from an
 * area popup. On creation it sets up the list and footer, binds the item and "more" clicks, and
 * loads the first page of all records. Each request runs on its own worker thread, keeps the
 * parsed reply in a field and posts a code to mHandler, which updates the views: -1 failure, 0
 * areas ready, 10 replace rows, 11 append rows. The page counter, the page size of 20 and the
 * last-used endpoint flag decide what the "more" footer fetches next.
 */
package com.elnenix.meizizi.ui.farmfeast.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.ManageAccountKeeper;
import com.elnenix.meizizi.ui.farmfeast.GuideDetailActivity;
import com.elnenix.meizizi.ui.farmfeast.adapter.GuideListAdapter;
import com.elnenix.meizizi.ui.farmfeast.dialog.AreaTownPopupwindow;
import com.elnenix.meizizi.ui.farmfeast.entity.AreaInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.AreaItem;
import com.elnenix.meizizi.ui.farmfeast.entity.GuideInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.GuideItem;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;
import com.elnenix.meizizi.view.RefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class History4GuideFragment extends Fragment {
	private Context mContext;
	/**
	 * pupShowView is set by showPopup and used as the drop-down anchor when the area data arrives.
	 */
	private View mView, pupShowView;
	
	// 网络请求部分
	private LoadingDialog loadingDialog;

	private RefreshListView listView;
	/**
	 * The footer holds the "more" button and a progress bar, and is attached only after a full
	 * page, which signals that another page may exist.
	 */
	private View footerView;
	private LinearLayout layout_more, layout_bar;
	
	private String area_url = "http://api.app.example/API/V3/Village/DistrictList";
	private List<AreaInfo> areaList;
	private AreaItem areaItem;
	
	private String list_url = "http://api.app.example/API/V1/Guidance/ListWithPage";
	private String historyall_url = "http://api.app.example/API/V1/Guidance/AllListWithPage";
	/**
	 * Filled on a worker thread right before message 10 or 11 is posted, then consumed by
	 * mHandler.
	 */
	private GuideItem guideItem;
	private GuideListAdapter adapter;
	/**
	 * Chosen through the popup; when empty, no VillageID goes into the request.
	 */
	private String VillageID;
	/**
	 * Item clicks index this list, which a first page replaces and later pages extend.
	 */
	private ArrayList<GuideInfo> list = new ArrayList<GuideInfo>();
	private int mPageNum = 0; // 请求数据时的页码
	private int mPageSize = 20; // 每页条数
	/**
	 * Updated by each fetch method so "more" continues the same endpoint.
	 */
	private int mLoadType = 0; // 0:所有历史列表 1:非所有(按村选择)列表

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.activity_farmfeast_historylist, null);
		areaList = new ArrayList<AreaInfo>();

		initViews();
		bindListener();
		
		// Type 0 means the reply replaces the list.
		getHistoryAll(0);
		return mView;
	}
	
	private void initViews() {
		mContext = getActivity();
		loadingDialog = new LoadingDialog(mContext, R.style.LoadingDialog);
		
		listView = (RefreshListView) mView
				.findViewById(R.id.history_list_listview);
		adapter = new GuideListAdapter(mContext);
		listView.setAdapter(adapter);
		footerView = LayoutInflater.from(mContext).inflate(
				R.layout.refreshlistview_footer, null);
		layout_bar = (LinearLayout) footerView
				.findViewById(R.id.layout_footer_bar);
		layout_more = (LinearLayout) footerView
				.findViewById(R.id.layout_footer_more);
	}

	private void bindListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The header count is removed from the position, so with one header, position 3
				// opens list index 2. Positions from list.size() onward, such as the footer row,
				// are skipped.
				int headCount = listView.getHeaderViewsCount();
				if (arg2 - headCount >= list.size()) {
					return;
				}
				Intent intent = new Intent(mContext, GuideDetailActivity.class);
				intent.putExtra("info", (Serializable) list.get(arg2-headCount));
				startActivity(intent);
			}
		});

		layout_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The page is advanced before the fetch with type 1, which appends. A failure
				// rolls it back in mHandler.
				layout_more.setVisibility(View.GONE);
				layout_bar.setVisibility(View.VISIBLE);
				mPageNum++;
				if (mLoadType == 0)
					getHistoryAll(1);
				else
					getHistoryList(1);
			}
		});
	}
	
	/**
	 * Requests the areas for type "guidance". A failure is posted without arg1, so the page stays
	 * as it is.
	 */
	private void getAreaInfo() {
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				String token = ManageAccountKeeper.readToken(mContext);
				map.put("Token", token);
				map.put("Type", "guidance");
				String contents = HttpUtils.get(map, area_url);
				// Only the exact body "error" counts as a failed request.
				if (contents.equals("error")) {
					mHandler.sendEmptyMessage(-1);
				} else {
					areaItem = ParseFarmfeast.pAreaItem(contents);
					mHandler.sendEmptyMessage(0);
				}
			}
		});
		thread.start();
	}
	
	/**
	 * type 0 loads a replacing first page and type 1 an appended next page. The page number is
	 * read when the worker builds the request.
	 */
	private void getHistoryAll(int type) {
		mLoadType = 0;
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				String token = ManageAccountKeeper.readToken(mContext);
				map.put("Token", token);
				map.put("PageNum", String.valueOf(mPageNum));
				map.put("PageSize", String.valueOf(mPageSize));
				String contents = HttpUtils.get(map,
						historyall_url);
				if (contents.equals("error")) {
					// Passing the type as arg1 tells the handler whether to roll back the page.
					mHandler.obtainMessage(-1, type, 0).sendToTarget();
				} else {
					guideItem = ParseFarmfeast.pGuideItem(contents);
					if (type == 1) {
						mHandler.sendEmptyMessage(11);
					} else {
						mHandler.sendEmptyMessage(10);
					}
				}
			}
		});
		thread.start();
	}
	
	/**
	 * Mirrors getHistoryAll, calling the per-village endpoint.
	 */
	private void getHistoryList(int type) {
		mLoadType = 1;
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				String token = ManageAccountKeeper.readToken(mContext);
				map.put("Token", token);
				map.put("PageNum", String.valueOf(mPageNum));
				map.put("PageSize", String.valueOf(mPageSize));
				// Leaves VillageID out when no village is set.
				if (!TextUtils.isEmpty(VillageID)) {
					map.put("VillageID", VillageID);
				}
				String contents = HttpUtils.get(map,
						list_url);
				if (contents.equals("error")) {
					mHandler.obtainMessage(-1, type, 0).sendToTarget();
				}else{
					guideItem = ParseFarmfeast.pGuideItem(contents);
					if (type == 1) {
						mHandler.sendEmptyMessage(11);
					} else {
						mHandler.sendEmptyMessage(10);
					}
				}
			}
		});
		thread.start();
	}

	/**
	 * Runs the views' updates for every worker reply, first closing the loading dialog.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			loadingDialog.dismiss();
			if (msg.what == -1) {
				// A failed "more" request undoes its increment, e.g. page 3 back to 2, and brings
				// the button back; first-page and area failures only show the toast.
				if (msg.arg1 == 1) {
					mPageNum--;
					layout_more.setVisibility(View.VISIBLE);
					layout_bar.setVisibility(View.GONE);
				}
				Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 0) {
				if (areaItem.getResult().equals("true")) {
					areaList = areaItem.getList();
					String token = ManageAccountKeeper.readToken(mContext);
					AreaTownPopupwindow atpw = new AreaTownPopupwindow(
							mContext, areaList, token, "guidance",
							"showAsDropDown", new AreaTownPopupwindow.OnCallback() {
								@Override
								public void onVillageClick(String VillageID,
										String VillageName) {
									// A picked village is stored and paging restarts at 0 on the
									// filtered endpoint; choosing all restarts at 0 unfiltered.
									History4GuideFragment.this.VillageID = VillageID;
									mPageNum = 0;
									getHistoryList(0);
								}

								@Override
								public void onAllClick() {
									mPageNum = 0;
									getHistoryAll(0);
								}
							});
					atpw.showAsDropDown(pupShowView);
				} else {
					Toast.makeText(mContext, areaItem.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 10) {
				loadingDialog.dismiss();
				if (guideItem.getResult().equals("true")) {
					list = guideItem.getList();
					// The footer is detached first, so it is never added twice, and reattached
					// only when the page holds at least 20 rows.
					listView.removeFooterView(footerView);
					if (list.size() >= mPageSize) {
						listView.addFooterView(footerView);
					}
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(mContext, guideItem.getMessage(),
							Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 11) {
				loadingDialog.dismiss();
				// The button reappears after any further-page reply. A page under 20 rows, e.g. 5
				// following 40, removes the footer, and the list reaches 45.
				layout_more.setVisibility(View.VISIBLE);
				layout_bar.setVisibility(View.GONE);
				if (guideItem.getResult().equals("true")) {
					ArrayList<GuideInfo> m_list = guideItem.getList();
					if (m_list.size() < mPageSize) {
						listView.removeFooterView(footerView);
					}
					list.addAll(m_list);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(mContext, guideItem.getMessage(),
							Toast.LENGTH_LONG).show();
				}
			}
		}
	};
	
	/**
	 * The popup only appears once message 0 comes back with result "true".
	 */
	public void showPopup(View v) {
		pupShowView = v;
		getAreaInfo();
	}

}
