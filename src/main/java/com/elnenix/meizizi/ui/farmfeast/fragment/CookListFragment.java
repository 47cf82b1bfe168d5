/*
 * Shows a searchable list of chefs. Worker threads post form maps to HTTP endpoints, parse the
 * reply into the shared areaItem or cookItem field, and then send a code to mHandler. On the main
 * thread, the handler either refreshes the adapter or shows a toast. The type argument selects the
 * mode: 0 loads chefs from cached data and opens a detail screen on tap. Any other value sends the
 * stored token, opens a record screen for a result, and refreshes the cache when that screen
 * returns.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.FarmfeastKeep;
import com.elnenix.meizizi.keep.ManageAccountKeeper;
import com.elnenix.meizizi.ui.farmfeast.CookDetailActivity;
import com.elnenix.meizizi.ui.farmfeast.CookRecordActivity;
import com.elnenix.meizizi.ui.farmfeast.adapter.CookListAdapter;
import com.elnenix.meizizi.ui.farmfeast.dialog.AreaTownPopupwindow;
import com.elnenix.meizizi.ui.farmfeast.entity.AreaInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.AreaItem;
import com.elnenix.meizizi.ui.farmfeast.entity.CookInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.CookItem;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;
import com.elnenix.meizizi.view.RefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 美食美客---厨师列表
 * 
 */
public class CookListFragment extends Fragment {
	private View mView;
	private Context mContext;
	private RefreshListView listview;
	private EditText edit_search;
	private Button btn_search;

	private LoadingDialog loadingDialog;

	private CookListAdapter cAdapter;

	private View pupShowView;
	private String area_url = "http://api.feast.example/API/V3/Village/DistrictList",
			chef_url = "http://api.feast.example/API/V1/Chef/List",
			chefall_url = "http://api.feast.example/API/V1/Chef/AllList",
			chefquery_url = "http://api.feast.example/API/V1/Chef/Query";

	/**
	 * Written by worker threads just before they send a message and read by the handler
	 * afterwards, so each assignment must stay before its send.
	 */
	private AreaItem areaItem;
	private CookItem cookItem;

	/**
	 * Starts empty, so the first showPopup always fetches the areas.
	 */
	private List<AreaInfo> areaList = new ArrayList<AreaInfo>();
	/**
	 * Item clicks index into this list, so it must be replaced together with the adapter's list.
	 */
	private ArrayList<CookInfo> cookList = new ArrayList<CookInfo>();
	/**
	 * 0 means the cached, token-less mode. Any other value uses the account token.
	 */
	private int type;

	public CookListFragment() {
	}

	/**
	 * The type is also put in the arguments, because onCreateView reads it from there rather than
	 * from the field.
	 */
	public CookListFragment(int type) {
		this.type = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		type = getArguments().getInt("type");
		mView = inflater.inflate(R.layout.fragment_farmfeast_page, null);
		initViews();
		bindListeners();
		// The initial load needs loadingDialog, so it must run after initViews.
		getChefAll();
		return mView;
	}

	private void initViews() {
		mContext = getActivity();
		loadingDialog = new LoadingDialog(mContext, R.style.LoadingDialog);

		listview = (RefreshListView) mView
				.findViewById(R.id.farmfeast_main_cook_listview);
		edit_search = (EditText) mView
				.findViewById(R.id.farmfeast_main_cook_searchview);
		btn_search = (Button) mView
				.findViewById(R.id.farmfeast_main_cook_btn_search);

		cAdapter = new CookListAdapter(mContext);
		listview.setAdapter(cAdapter);
	}

	private void bindListeners() {
		btn_search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Blank or whitespace-only input sends no query.
				if (edit_search.getText().toString().trim().length() != 0)
					getChefByKeyword(edit_search.getText().toString().trim());
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list's position counts header rows. For example, with one header, tapping
				// position 1 maps to cookList index 0.
				int n = listview.getHeaderViewsCount();
				if (type == 0) {
					Intent intent = new Intent(mContext,
							CookDetailActivity.class);
					intent.putExtra("info", (Serializable) cookList.get(position - n));
					startActivity(intent);
				} else {
					Intent intent = new Intent(mContext,
							CookRecordActivity.class);
					intent.putExtra("info", (Serializable) cookList.get(position - n));
					intent.putExtra("type", 1);
					// 2016 is the request code that onActivityResult checks.
					startActivityForResult(intent, 2016);
				}
			}
		});
	}

	/**
	 * Reuses the loaded areas only when both areaItem and a non-empty areaList exist. Otherwise
	 * getAreaInfo fetches them, and that path also ends with message 0.
	 */
	public void showPopup(View v) {
		pupShowView = v;
		boolean is_show = false;
		if (areaItem != null)
			is_show = true;
		if (areaList == null || areaList.size() == 0)
			is_show = false;
		if (is_show) {
			mHandler.sendEmptyMessage(0);
		} else {
			getAreaInfo();
		}
	}

	/**
	 * Message codes: -1 network failure, 0 area popup, 2/3/4 chef lists from village, keyword or
	 * all, and 5 polling the chef cache.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == -1) {// 网络不给力
				if (loadingDialog != null)
					loadingDialog.dismiss();
				Toast.makeText(mContext, R.string.net_error,
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 0) {
				if (loadingDialog != null)
					loadingDialog.dismiss();
				// Result is compared as the string "true", not a boolean.
				if (areaItem.getResult().equals("true")) {
					areaList = areaItem.getList();
					String token = "";
					if (type == 0) {
						token = "";
					} else {
						token = ManageAccountKeeper.readToken(mContext);
					}
					String str = "";
					// The popup receives "chef" in the cached mode and "nocount" otherwise.
					if (type == 0) {
						str = "chef";
					} else {
						str = "nocount";
					}
					AreaTownPopupwindow atpw = new AreaTownPopupwindow(
							mContext, areaList, token, str, "showAsDropDown",
							new AreaTownPopupwindow.OnCallback() {

								// Choosing a village reloads chefs for that village. Choosing
								// "all" repeats the initial load.
								public void onVillageClick(String VillageID,
										String VillageName) {
									getChefByVillageID(VillageID);
								}

								public void onAllClick() {
									getChefAll();
								}
							});
					// Anchored to the view saved by showPopup.
					atpw.showAsDropDown(pupShowView);
				} else {
					Toast.makeText(mContext, areaItem.getMessage(),
							Toast.LENGTH_SHORT).show();
				}

			} else if (msg.what == 2) {
				// Branches 2, 3 and 4 handle chef results the same way. Only the source that
				// filled cookItem differs.
				loadingDialog.dismiss();
				if (cookItem.getResult().equals("true")) {
					cookList = cookItem.getList();
					cAdapter.setList(cookList);
					cAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(mContext, cookItem.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 3) {
				loadingDialog.dismiss();
				if (cookItem.getResult().equals("true")) {
					cookList = cookItem.getList();
					cAdapter.setList(cookList);
					cAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(mContext, cookItem.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 4) {
				loadingDialog.dismiss();
				if (cookItem.getResult().equals("true")) {
					cookList = cookItem.getList();
					cAdapter.setList(cookList);
					cAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(mContext, cookItem.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 5) {
				// 等待缓存的厨师数据，未就绪则每秒重试
				String result = FarmfeastKeep.readChefData(mContext);
				// A null or empty cache reschedules message 5 one second later. Once data appears,
				// it is parsed and handed on to branch 4.
				if (TextUtils.isEmpty(result)) {
					mHandler.sendEmptyMessageDelayed(5, 1000);
				} else {
					cookItem = ParseFarmfeast.pCookItem(result);
					mHandler.sendEmptyMessage(4);
				}
			}
		}
	};

	/**
	 * 获取区域信息
	 */
	private void getAreaInfo() {
		// Unlike the chef loaders, this one checks the dialog for null.
		if (loadingDialog != null)
			loadingDialog.show();
		Thread thread = new Thread(new Runnable() {

			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				String token = "";
				if (type == 0) {
					token = "";
				} else {
					token = ManageAccountKeeper.readToken(mContext);
				}
				// An empty token is sent in mode 0, and the stored token otherwise. Type is always
				// "chef".
				map.put("Token", token);
				map.put("Type", "chef");
				String contents = HttpUtils.post(map, area_url);
				// The literal "error" string from HttpUtils.post is treated as the failure marker
				// and routed to the network toast.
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
	 * 获取厨师信息
	 */
	private void getChefByVillageID(final String VillageID) {
		// Sends only the village ID without a token. The reply goes to branch 2.
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {

			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("VillageID", VillageID);
				String contents = HttpUtils.post(map, chef_url);
				if (contents.equals("error")) {
					mHandler.sendEmptyMessage(-1);
				} else {
					cookItem = ParseFarmfeast.pCookItem(contents);
					mHandler.sendEmptyMessage(2);
				}
			}
		});
		thread.start();
	}

	/**
	 * 模糊获取厨师信息
	 */
	private void getChefByKeyword(final String keyword) {
		// Sends the trimmed search text as QueryString. The reply goes to branch 3.
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {

			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("QueryString", keyword);
				String contents = HttpUtils.post(map, chefquery_url);
				if (contents.equals("error")) {
					mHandler.sendEmptyMessage(-1);
				} else {
					cookItem = ParseFarmfeast.pCookItem(contents);
					mHandler.sendEmptyMessage(3);
				}
			}
		});
		thread.start();
	}

	/**
	 * 获取所有厨师信息
	 */
	private void getChefAll() {
		// Mode 0 makes no request here and waits on the cache through message 5. Other modes fetch
		// the full list with the token.
		loadingDialog.show();
		if (type == 0) {
			mHandler.sendEmptyMessage(5);
		} else {
			Thread thread = new Thread(new Runnable() {

				public void run() {
					HashMap<String, String> map = new HashMap<String, String>();
					String token = ManageAccountKeeper.readToken(mContext);
					map.put("Token", token);
					String contents = HttpUtils.post(map, chefall_url);
					if (contents.equals("error")) {
						mHandler.sendEmptyMessage(-1);
					} else {
						cookItem = ParseFarmfeast.pCookItem(contents);
						mHandler.sendEmptyMessage(4);
					}
				}
			});
			thread.start();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK. The search box is cleared so the refreshed full list is not
		// mistaken for search results.
		if (requestCode == 2016 && resultCode == -1) {
			edit_search.setText("");
			refreshChef();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取所有厨师信息
	 */
	private void refreshChef() {
		// Fetches the full list like getChefAll, but shows no loading dialog and also writes the
		// reply into the chef cache.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				String token = ManageAccountKeeper.readToken(mContext);
				map.put("Token", token);
				String contents = HttpUtils.post(map, chefall_url);
				if (contents.equals("error")) {
					mHandler.sendEmptyMessage(-1);
				} else {
					// The cache is saved before parsing, so cached-mode reads see the latest list.
					FarmfeastKeep.keepChefData(mContext, contents);
					cookItem = ParseFarmfeast.pCookItem(contents);
					mHandler.sendEmptyMessage(4);
				}
			}
		});
		thread.start();
	}
}
