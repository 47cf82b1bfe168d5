/*
 * Shows a three-column picker of district, town and village, and reports the chosen village to its
 * caller. A district tap fetches that district's towns and a town tap fetches its villages. Each
 * fetch runs on a new worker thread, which parses the reply into townItem or villageItem and then
 * posts a message code. The Handler, on the constructing thread's looper, applies that result to
 * the matching adapter. A village tap passes the village ID and the joined names to OnCallback and
 * closes the popup. The static selection indexes are reset on construction, on each higher-level
 * tap and on dismiss.
 */
package com.elnenix.meizizi.ui.farmfeast.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.CommonUtils;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.ui.farmfeast.adapter.AreaAdapter;
import com.elnenix.meizizi.ui.farmfeast.adapter.TownAdapter;
import com.elnenix.meizizi.ui.farmfeast.adapter.VillageAdapter;
import com.elnenix.meizizi.ui.farmfeast.entity.AreaInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;
import com.elnenix.meizizi.ui.farmfeast.entity.TownInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.TownItem;
import com.elnenix.meizizi.ui.farmfeast.entity.VillageInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.VillageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaTownPopupwindow extends PopupWindow implements
		PopupWindow.OnDismissListener {
	private View mView;
	private Context mContext;

	private List<AreaInfo> areaList = new ArrayList<AreaInfo>();
	private ListView areaListView;
	private AreaAdapter areaAdapter;
	
	/**
	 * Town-list endpoint, called by getSecondAreaInfo.
	 */
	private String second_ares_url = "https://api.meizizi.example/API/V3/Village/TownList";
	private TownItem townItem;
	private ArrayList<TownInfo> townList = new ArrayList<TownInfo>();
	private TownAdapter townAdapter;
	private ListView townListView;
	
	private String third_ares_url = "https://api.meizizi.example/API/V3/Village/VillageList";
	/**
	 * Used instead of third_ares_url only when type is "wardens".
	 */
	private String third_ares_url_for_wardens = "https://api.meizizi.example/API/V3/Village/VillageWardenList";
	private VillageItem villageItem;
	private ArrayList<VillageInfo> villageList = new ArrayList<VillageInfo>();
	private VillageAdapter villageAdapter;
	private ListView villageListView;

	private String token;
	private String type;	//"nocount" 时请求参数 Type 为空
	/**
	 * "showAtLocation" selects layout dialog_layout3_2; any other value selects dialog_layout3.
	 */
	private String showType;
	
	private LoadingDialog loadingDialog;
	private LinearLayout mRootView;

	/**
	 * Message codes: -1 is a network failure, 1 means townItem is ready and 2 means villageItem is
	 * ready; the loading dialog is closed for every code.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			loadingDialog.dismiss();
			if (msg.what == -1) {
				Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
			} else if (msg.what == 1) {
				// The server reports success as the string "true"; any other value shows the
				// server's message and keeps the current list.
				if (townItem.getResult().equals("true")) {
					// townList is replaced, not filled, so the click listener, which indexes
					// townList, reads the same list the adapter shows.
					townList = townItem.getList();
					townAdapter.setList(townList);
					townAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(mContext, townItem.getMessage(), Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 2) {
				if (villageItem.getResult().equals("true")) {
					villageList = villageItem.getList();
					villageAdapter.setList(villageList);
					villageAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(mContext, villageItem.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	public AreaTownPopupwindow(Context context, List<AreaInfo> areaList, String token, String type, String showType, OnCallback callback) {
		mContext = context;
		this.areaList = areaList;
		this.token = token;
		this.type = type;
		this.showType = showType;
		this.callback = callback;

		if (showType.equals("showAtLocation")) {
			mView = LayoutInflater.from(context).inflate(R.layout.dialog_layout3_2, null);
		} else {
			mView = LayoutInflater.from(context).inflate(R.layout.dialog_layout3, null);
		}
			
		setContentView(mView);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// ColorDrawable(0) is fully transparent, so the popup gets a background without tinting
		// the screen behind it.
		setBackgroundDrawable(new ColorDrawable(0));

		initViews();
		bindListeners();
	}

	/**
	 * 三级列表当前选中的位置，-1 表示未选中
	 */
	public static int areaChooesId = -1;
	public static int secondAreaChooesId = -1;
	public static int thirdAreaChooesId = -1;
	private OnCallback callback;

	public interface OnCallback {
		void onAllClick();
		void onVillageClick(String villageId, String villageName);
	}

	private void initViews() {
		// The indexes are static and keep their values across instances, so a new popup starts
		// with nothing selected.
		areaChooesId = -1;
		secondAreaChooesId = -1;
		thirdAreaChooesId = -1;
		
		loadingDialog = new LoadingDialog(mContext, R.style.LoadingDialog);

		mRootView = (LinearLayout) mView.findViewById(R.id.dialog_layout3_root);
		// The root is limited to three quarters of the screen height, e.g. 1920 px gives 1440 px.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, new CommonUtils(mContext).getScreenH() * 3 / 4);
		mRootView.setLayoutParams(llp);

		areaListView = (ListView) mView.findViewById(R.id.dialog_layout3_listview1);
		areaAdapter = new AreaAdapter(mContext, areaList, type);
		areaListView.setAdapter(areaAdapter);

		townListView = (ListView) mView.findViewById(R.id.dialog_layout3_listview2);
		townAdapter = new TownAdapter(mContext, townList, type);
		townListView.setAdapter(townAdapter);
		
		villageListView = (ListView) mView.findViewById(R.id.dialog_layout3_listview3);
		villageAdapter = new VillageAdapter(mContext, villageList, type);
		villageListView.setAdapter(villageAdapter);
	}

	private void bindListeners() {
		setOnDismissListener(this);
		areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A new district invalidates any town and village picked under the previous one.
				areaChooesId = position;
				secondAreaChooesId = -1;
				thirdAreaChooesId = -1;
				areaAdapter.notifyDataSetChanged();
				
				// The "全市" entry means the whole city: it skips the town fetch and calls
				// onAllClick instead.
				if (areaList.get(position).getTitle().equals("全市")) {
					callback.onAllClick();
					dismiss();
				} else {
					// Old towns and villages are cleared before the request, so rows from the
					// previous district can't be shown or tapped while loading.
					townList.clear();
					townAdapter.notifyDataSetChanged();
					villageList.clear();
					villageAdapter.notifyDataSetChanged();
					
					areaName = areaList.get(position).getTitle();
					getSecondAreaInfo(areaList.get(position).getID());
				}
			}
		});
		
		townListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				secondAreaChooesId = position;
				thirdAreaChooesId = -1;
				townAdapter.notifyDataSetChanged();
				
				villageList.clear();
				villageAdapter.notifyDataSetChanged();
				
				// The name is kept so the village tap can build the full label.
				townName = townList.get(position).getTitle();
				getThirdAreaInfo(townList.get(position).getID());
			}
		});
		
		villageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				thirdAreaChooesId = position;
				villageAdapter.notifyDataSetChanged();
				
				villageName = villageList.get(position).getTitle();
				// The label joins the three names with no separator, e.g. "A", "B" and "C" give
				// "ABC".
				callback.onVillageClick(villageList.get(position).getID(), areaName + townName + villageName);
				dismiss();
			}
		});
	}
	
	private String areaName;
	private String townName;
	private String villageName;

	/**
	 * The district ID is sent under the "VillageID" key.
	 */
	private void getSecondAreaInfo(final String DistrictID) {
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String contents = "";
				Map<String, String> map = new HashMap<String, String>();
				map.put("VillageID", DistrictID);
				// The type "nocount" is sent as an empty Type; every other type is sent as is.
				if (type.equals("nocount"))
					map.put("Type", "");
				else
					map.put("Type", type);
				map.put("Token", token);
				contents = HttpUtils.post(map, second_ares_url);
				// The literal string "error" from HttpUtils.post marks a failed request.
				if (contents.equals("error")) {
					mHandler.sendEmptyMessage(-1);
				} else {
					// townItem is set before the message is sent, so the Handler reads the parsed
					// result.
					townItem = ParseFarmfeast.pTownItem(contents);
					mHandler.sendEmptyMessage(1);
				}
			}
		});
		thread.start();
	}
	
	private void getThirdAreaInfo(final String DistrictID) {
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String contents = "";
				Map<String, String> map = new HashMap<String, String>();
				map.put("VillageID", DistrictID);
				if (type.equals("nocount"))
					map.put("Type", "");
				else
					map.put("Type", type);
				map.put("Token", token);
				if (type.equals("wardens")) {
					contents = HttpUtils.post(map, third_ares_url_for_wardens);
				} else {
					contents = HttpUtils.post(map, third_ares_url);
				}
				if (contents.equals("error")) {
					mHandler.sendEmptyMessage(-1);
				} else {
					villageItem = ParseFarmfeast.pVillageItem(contents);
					mHandler.sendEmptyMessage(2);
				}
			}
		});
		thread.start();
	}

	@Override
	public void onDismiss() {
		// The shared indexes are cleared so the next popup opens with no highlighted rows.
		areaChooesId = -1;
		secondAreaChooesId = -1;
		thirdAreaChooesId = -1;
	}
}
