/*
 * Shows a searchable list of managers from a web API and opens a detail or record screen when a
 * row is tapped. Each fetch runs on a new thread that sends form fields through HttpUtils.post,
 * parses the reply into the shared areaItem or manageItem field and then sends a code to mHandler.
 * On the main thread, mHandler dismisses the loading dialog and then either shows a toast or
 * updates the popup or the adapter. Code -1 means the helper returned "error", 0 means area data
 * is ready, and 2, 3 and 4 mean a village, keyword or full-list result. The type value picks the
 * mode: 0 reads the full list from a local cache and opens the detail screen, while other values
 * query with the stored token.
 */
package com.elnenix.meizizi.ui.farmfeast.fragment;

import android.app.Activity;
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
import com.elnenix.meizizi.ui.farmfeast.ManageDetailActivity;
import com.elnenix.meizizi.ui.farmfeast.ManagerRecordActivity;
import com.elnenix.meizizi.ui.farmfeast.adapter.ManageListAdapter;
import com.elnenix.meizizi.ui.farmfeast.dialog.AreaTownPopupwindow;
import com.elnenix.meizizi.ui.farmfeast.entity.AreaInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.AreaItem;
import com.elnenix.meizizi.ui.farmfeast.entity.ManageInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.ManageItem;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;
import com.elnenix.meizizi.view.RefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageListFragment extends Fragment {

	private Context mContext;
	private View mView;
	private View pupShowView;
	private LoadingDialog loadingDialog;

	private RefreshListView listview;
	private EditText edit_search;
	private Button btn_search;

	private ManageListAdapter mAdapter;

	private String area_url = "http://api.service.example/API/V1/Village/WDistrictList";
	/**
	 * Written by the area worker thread and read by mHandler under code 0; showPopup also checks
	 * it to skip a reload.
	 */
	private AreaItem areaItem;
	private List<AreaInfo> areaList = new ArrayList<AreaInfo>();

	private String manage_url = "http://api.service.example/API/V1/Wardens/List";
	private String managequery_url = "http://api.service.example/API/V1/Wardens/Query";
	private String managequery_url_bytoken = "http://api.service.example/API/V1"
			+ "/Wardens/QueryByToken";
	/**
	 * Last parsed manager response, set by whichever worker thread finished and read by mHandler
	 * under codes 2, 3 and 4.
	 */
	private ManageItem manageItem;
	/**
	 * Rows currently shown; replaced on each successful fetch and indexed by the row click
	 * handler, so it must stay the same list the adapter holds.
	 */
	private ArrayList<ManageInfo> manageList = new ArrayList<ManageInfo>();

	// 0 后台 ,1 管家端
	private int type;

	/**
	 * Used when the framework recreates the fragment; type then comes from the arguments bundle
	 * saved by the other constructor.
	 */
	public ManageListFragment() {
	}

	/**
	 * Also stores the mode in the arguments bundle, so it survives recreation through the empty
	 * constructor.
	 */
	public ManageListFragment(int t) {
		type = t;
		Bundle args = new Bundle();
		args.putInt("type", t);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reads the mode from the arguments rather than the field, which would still be 0 after
		// recreation.
		type = getArguments().getInt("type");
		mView = inflater.inflate(R.layout.fragment_farmfeast_page, null);

		initViews();
		bindListeners();
		// Loads the full list straight away, so the screen fills without a search.
		getManageAll();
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

		mAdapter = new ManageListAdapter(mContext);
		listview.setAdapter(mAdapter);
	}

	private void bindListeners() {
		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input does nothing; the trimmed text becomes the query.
				if (edit_search.getText().toString().trim().length() != 0)
					getManageByKeyword(edit_search.getText().toString().trim());
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Header rows shift positions, so the header count is subtracted to index
				// manageList; with one header, a tap at position 3 opens manageList.get(2).
				int headCount = listview.getHeaderViewsCount();
				if (type == 0) {
					Intent intent = new Intent(mContext, ManageDetailActivity.class);
					intent.putExtra("info", (Serializable) manageList.get(arg2-headCount));
					startActivity(intent);
				} else {
					Intent intent = new Intent(mContext,
							ManagerRecordActivity.class);
					intent.putExtra("info", (Serializable) manageList.get(arg2-headCount));
					intent.putExtra("type", 1);
					// Request code 2016 is matched in onActivityResult to reload the list when
					// this screen returns RESULT_OK.
					startActivityForResult(intent, 2016);
				}
			}
		});
	}

	/**
	 * Called from outside with the anchor view. If area data is already loaded, the popup shows at
	 * once through code 0. Otherwise the area list is fetched first and the popup shows when that
	 * reply arrives.
	 */
	public void showPopup(View v) {
		pupShowView = v;
		if (areaItem != null & (areaList != null && areaList.size() != 0))
			mHandler.sendEmptyMessage(0);
		else
			getAreaInfo();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == -1) {
				loadingDialog.dismiss();
				Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 0) {
				loadingDialog.dismiss();
				// Success is the result field equal to the string "true"; otherwise the server
				// message is shown as a toast.
				if (areaItem.getResult().equals("true")) {
					areaList = areaItem.getList();
					String token = "";
					String ptype = "";
					// Mode 0 sends no token and the "wardens" type, and mode 1 sends the stored
					// token with "nocount". Any other type leaves both strings empty.
					if (type == 0) {
						token = "";
						ptype = "wardens";
					} else if (type == 1) {
						token = ManageAccountKeeper.readToken(mContext);
						ptype = "nocount";
					}
					// Picking a village reloads the list filtered by its ID, and picking all
					// reloads the full list. The popup drops down below the view passed to
					// showPopup.
					AreaTownPopupwindow atpw = new AreaTownPopupwindow(
							mContext, areaList, token, ptype, "showAsDropDown",
							new AreaTownPopupwindow.OnCallback() {

								@Override
								public void onVillageClick(String VillageID,
										String VillageName) {
									getManageByVillageID(VillageID);
								}

								@Override
								public void onAllClick() {
									getManageAll();
								}
							});
					atpw.showAsDropDown(pupShowView);
				} else
					Toast.makeText(mContext, areaItem.getMessage(),
							Toast.LENGTH_SHORT).show();
			} else if (msg.what == 2) {
				loadingDialog.dismiss();
				// Codes 2, 3 and 4 treat village, keyword and full-list results the same way: on
				// success the adapter gets the new list and redraws.
				if (manageItem.getResult().equals("true")) {
					manageList = manageItem.getList();
					mAdapter.setList(manageList);
					mAdapter.notifyDataSetChanged();
				} else
					Toast.makeText(mContext, manageItem.getMessage(),
							Toast.LENGTH_SHORT).show();
			} else if (msg.what == 3) {
				loadingDialog.dismiss();
				if (manageItem.getResult().equals("true")) {
					manageList = manageItem.getList();
					mAdapter.setList(manageList);
					mAdapter.notifyDataSetChanged();
				} else
					Toast.makeText(mContext, manageItem.getMessage(),
							Toast.LENGTH_SHORT).show();
			} else if (msg.what == 4) {
				loadingDialog.dismiss();
				if (manageItem.getResult().equals("true")) {
					manageList = manageItem.getList();
					mAdapter.setList(manageList);
					mAdapter.notifyDataSetChanged();
				} else
					Toast.makeText(mContext, manageItem.getMessage(),
							Toast.LENGTH_SHORT).show();
			}else if(msg.what == 5){
				// poll the cached manager data until it is available
				String result = FarmfeastKeep.readManagerData(mContext);
				// While the cache is empty, the handler re-sends code 5 every 1000 ms and the
				// loading dialog stays up. Once data appears, it is parsed and handed to code 4.
				if(TextUtils.isEmpty(result))
					mHandler.sendEmptyMessageDelayed(5, 1000);
				else{
					manageItem = ParseFarmfeast.pManageItem(result);
					mHandler.sendEmptyMessage(4);
				}
			}
		}

	};

	private void getAreaInfo() {
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				// The area request sends an empty token in mode 0 and the stored token otherwise,
				// always with type "wardens".
				if (type == 0)
					map.put("Token", "");
				else
					map.put("Token", ManageAccountKeeper.readToken(mContext));
				map.put("Type", "wardens");
				String contents = HttpUtils.post(map, area_url);
				// HttpUtils.post reports failure by returning the literal "error", which maps to
				// code -1.
				if (contents.equals("error"))
					mHandler.sendEmptyMessage(-1);
				else {
					// Set on this worker thread before the message is sent, so the handler reads
					// the new value.
					areaItem = ParseFarmfeast.pAreaItem(contents);
					mHandler.sendEmptyMessage(0);
				}
			}
		});
		thread.start();
	}

	private void getManageByVillageID(final String VillageID) {
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				// Fetches only the managers of the village picked in the area popup.
				map.put("VillageID", VillageID);
				String contents = HttpUtils.post(map, manage_url);
				if (contents.equals("error"))
					mHandler.sendEmptyMessage(-1);
				else {
					manageItem = ParseFarmfeast.pManageItem(contents);
					mHandler.sendEmptyMessage(2);
				}
			}
		});
		thread.start();
	}

	private void getManageByKeyword(final String keyword) {
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				String query_url;
				map.put("QueryString", keyword);
				// Mode 0 queries without a token, while other modes use the token endpoint and add
				// the stored token.
				if (type == 0) {
					query_url = managequery_url;
				} else {
					query_url = managequery_url_bytoken;
					map.put("Token", ManageAccountKeeper.readToken(mContext));
				}
				String contents = HttpUtils.post(map, query_url);
				if (contents.equals("error"))
					mHandler.sendEmptyMessage(-1);
				else {
					manageItem = ParseFarmfeast.pManageItem(contents);
					mHandler.sendEmptyMessage(3);
				}
			}
		});
		thread.start();
	}

	private void getManageAll() {
		loadingDialog.show();
		// In mode 0 the list comes from the local cache through code 5 instead of a network call.
		if(type == 0)
			mHandler.sendEmptyMessage(5);
		else{
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Token", ManageAccountKeeper.readToken(mContext));
				// Same request as a keyword search, but with an empty QueryString.
				map.put("QueryString", "");
				String contents = HttpUtils.post(map, managequery_url_bytoken);
				if (contents.equals("error"))
					mHandler.sendEmptyMessage(-1);
				else {
					manageItem = ParseFarmfeast.pManageItem(contents);
					mHandler.sendEmptyMessage(4);
				}
			}
		});
		thread.start();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from the record screen clears the search box and reloads, so
		// the list shown matches the now empty filter.
		if (requestCode == 2016 && resultCode == Activity.RESULT_OK) {
			edit_search.setText("");
			refreshManage();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Repeats the token query of getManageAll but shows no loading dialog, and uses the token
	 * endpoint whatever the mode.
	 */
	private void refreshManage() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Token", ManageAccountKeeper.readToken(mContext));
				map.put("QueryString", "");
				String contents = HttpUtils.post(map, managequery_url_bytoken);
				if (contents.equals("error"))
					mHandler.sendEmptyMessage(-1);
				else {
					manageItem = ParseFarmfeast.pManageItem(contents);
					mHandler.sendEmptyMessage(4);
				}
			}
		});
		thread.start();
	}

}
