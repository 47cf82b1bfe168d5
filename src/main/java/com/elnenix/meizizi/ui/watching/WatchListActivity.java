/*
 * Loads district and category filter lists, then queries a paged list of entries filtered by
 * category, district and page number, and shows the results in a pull-to-refresh list with a
 * "more" footer. Tapping an enabled row opens CameraListActivity with that row's id and name. Each
 * network call runs on a new background thread, which stores its parsed result in a field and then
 * posts a message code to the handler. The handler updates the views on the main thread. At
 * startup, the filter load must finish first: its CATEGROY message triggers the first INIT list
 * query. The search box replaces the filters with a lookup by name.
 */
package com.elnenix.meizizi.ui.watching;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.common.utils.JsonUtils;
import com.elnenix.meizizi.view.RefreshListView;
import com.elnenix.meizizi.view.RefreshListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchListActivity extends Activity {
	/**
	 * Message codes sent to the handler. INIT, REFRESH, SEARCH and MORE are also passed as the
	 * type argument to getListContents, so one value picks both how the response is parsed and
	 * which handler branch applies it.
	 */
	private static final int CATEGROY = 101;
	private static final int CATEGROYBYAREA = 102;
	private static final int INIT = 201;
	private static final int REFRESH = 301;
	private static final int SEARCH = 401;
	private static final int NETERROR = 501;
	private static final int MORE = 601;
	/**
	 * Row positions of the chosen area and category: 0 is the first area and -1 means no category
	 * is chosen. They are static, so they outlive this instance, and onDestroy resets them to
	 * these starting values.
	 */
	public static int areaChooesId = 0;
	public static int schoolChooesId = -1;

	private LoadingDialog loadingDialog;
	private LinearLayout AreaLayout;
	private LinearLayout SchoolLayout;
	private TextView AreaText;
	private TextView SchoolText;
	private ImageView AreaArrow;
	private ImageView SchoolArrow;
	private PopupWindow downWindow;
	private ListView downListView;
	private View gray_layer;
	private LinearLayout layout_bar;
	private LinearLayout layout_more;
	/**
	 * Starts empty so the area popup can open before the filter load completes; the background
	 * thread replaces the whole list once districts parse.
	 */
	private List<WatchAreaItem.WatchAreaInfo> listArea = new ArrayList<WatchAreaItem.WatchAreaInfo>();
	private String DistrictList_URL = "http://api.app-server.example/WebService/District/ObpointList2/";
	private String CategoryList_URL = "http://api.app-server.example/API/V1/School/CategoryList2";
	private String Query_URL = "http://api.app-server.example/API/V2/School/Query";
	/**
	 * An empty string means no filter. These values are sent unchanged as the DistrictID and
	 * CategoryFlag request parameters.
	 */
	private String areaSelectedID = "";
	private String schoolSelectedID = "";
	private WatchSchoolItem schoolItem;
	private ArrayList<WatchSchoolItem.WatchSchoolInfo> listSchool;
	private WatchListItem listItem;
	/**
	 * list holds the rows last given to the adapter; moreList holds only the most recent extra
	 * page until the handler appends it to list.
	 */
	private ArrayList<WatchListItem.WatchListInfo> list;
	private ArrayList<WatchListItem.WatchListInfo> moreList;
	private RefreshListView schoolListView;
	private View footerView;
	private WatchListAdapter listAdapter;
	private Button btn_back;
	private EditText edit_search_content;
	private Button btn_submit;
	private String Search_URL = "http://api.app-server.example/API/V2/School/QueryBySchool";
	/**
	 * 1-based page number sent as PageIndex. It is raised before a MORE request and lowered again
	 * if that request fails, so it keeps matching the last page actually loaded.
	 */
	private int PageIndex = 1;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The startup filter load ends with an INIT query; an area change ends with a REFRESH
			// query, since the list is already on screen.
			if (msg.what == CATEGROY) {
				listSchool = schoolItem.getList();
				getListContents(INIT);
			} else if (msg.what == CATEGROYBYAREA) {
				listSchool = schoolItem.getList();
				getListContents(REFRESH);				
			} else if (msg.what == NETERROR) {
				loadingDialog.dismiss();
				schoolListView.setVisibility(View.VISIBLE);
				schoolListView.onRefreshComplete();
				// arg1 carries the request type from getListContents. Only a failed MORE undoes
				// its page step and swaps the spinner back to the "more" button; for example,
				// PageIndex 3 after a click goes back to 2.
				if (msg.arg1 == MORE) {
					PageIndex--;
					layout_more.setVisibility(View.VISIBLE);
					layout_bar.setVisibility(View.GONE);
				}
				Toast.makeText(WatchListActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			} else if (msg.what == INIT) {
				loadingDialog.dismiss();
				if (listItem.isResult()) {
					list = listItem.getList();
					listAdapter.setList(list);
					listAdapter.notifyDataSetChanged();
					// The footer appears only when a full page came back: 10 or more rows suggests
					// a further page, while 7 rows shows no footer.
					if(list.size()>=10) {
						schoolListView.addFooterView(footerView);
					} 
				} else {
					Toast.makeText(WatchListActivity.this, listItem.getMessage(), Toast.LENGTH_LONG).show();						
				}
			} else if (msg.what == REFRESH) {
				loadingDialog.dismiss();
				schoolListView.setVisibility(View.VISIBLE);
				schoolListView.onRefreshComplete();
				if (listItem.isResult()) {
					list = listItem.getList();
					listAdapter.setList(list);
					listAdapter.notifyDataSetChanged();
					// Removed before it may be re-added, so repeated refreshes never attach the
					// footer twice.
					schoolListView.removeFooterView(footerView);
					if(list.size()>=10) {
						schoolListView.addFooterView(footerView);
					} 
				} else {
					Toast.makeText(WatchListActivity.this, listItem.getMessage(), Toast.LENGTH_LONG).show();						
				}				
			} else if (msg.what == SEARCH) {
				loadingDialog.dismiss();
				if (listItem.isResult()) {
					list = listItem.getList();
					listAdapter.setList(list);
					listAdapter.notifyDataSetChanged();
					// Search results are not paged, so the footer is dropped.
					schoolListView.removeFooterView(footerView);					
				} else {
					Toast.makeText(WatchListActivity.this, listItem.getMessage(), Toast.LENGTH_LONG).show();						
				}				
			} else if (msg.what == MORE) {
				loadingDialog.dismiss();
				layout_more.setVisibility(View.VISIBLE);
				layout_bar.setVisibility(View.GONE);
				// An empty page means there is nothing further. A short page, such as 4 rows, is
				// appended and also removes the footer.
				if(moreList.size() == 0) {
					schoolListView.removeFooterView(footerView);
				} else {
					if(moreList.size() < 10) {
						schoolListView.removeFooterView(footerView);
					}
					list.addAll(moreList);
					listAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden on entry even though the layout has a search field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_watchlist_page);
		initWidgets();
		viewClick();		
		// Views must be found before listeners are attached, and both before the load, whose
		// handler messages touch these views.
		getSelectDialogInfo();
	}

	private void initWidgets() {
		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
		AreaLayout = (LinearLayout) findViewById(R.id.watch_top_layout1);
		SchoolLayout = (LinearLayout) findViewById(R.id.watch_top_layout2);
		AreaText = (TextView) findViewById(R.id.watch_top_text1);
		SchoolText = (TextView) findViewById(R.id.watch_top_text2);
		AreaArrow = (ImageView) findViewById(R.id.watch_top_img1);
		SchoolArrow = (ImageView) findViewById(R.id.watch_top_img2);
		gray_layer = findViewById(R.id.watchlist_graylayer);
		schoolListView = (RefreshListView) findViewById(R.id.watchlist_listView);
		btn_back = (Button) findViewById(R.id.watchlist_back);
		listAdapter = new WatchListAdapter(this);
		schoolListView.setAdapter(listAdapter);
		edit_search_content = (EditText) findViewById(R.id.watchlist_editSearch);
		btn_submit = (Button) findViewById(R.id.watchlist_searchButton);
		// Inflated once and reused; the handler adds or removes it by page size. Inside it,
		// layout_bar (the progress state) and layout_more (the tap target) are swapped so only one
		// shows.
		footerView = LayoutInflater.from(this).inflate(R.layout.refreshlistview_footer, null);
		layout_bar = (LinearLayout) footerView.findViewById(R.id.layout_footer_bar);
		layout_more = (LinearLayout) footerView.findViewById(R.id.layout_footer_more);
	}

	private void viewClick() {
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		AreaLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				View view = LayoutInflater.from(WatchListActivity.this).inflate(R.layout.dialog_layout, null);
				// Each click builds a fresh popup, and downWindow keeps the latest one. A
				// background drawable together with outside-touchable lets a tap outside dismiss
				// it.
				downWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
				downWindow.setBackgroundDrawable(new BitmapDrawable());
				downWindow.setAnimationStyle(R.style.AnimationFade);
				downWindow.setOutsideTouchable(true);
				downWindow.setFocusable(true);
				downWindow.showAsDropDown(v);
				gray_layer.setVisibility(View.VISIBLE);
				AreaArrow.setImageResource(R.drawable.order_select_up);
				AreaText.setTextColor(Color.rgb(255, 85, 0));
				SchoolText.setTextColor(Color.rgb(102, 102, 102));
				downListView = (ListView) view.findViewById(R.id.dialog_layout_listview);
				final WatchAreaAdapter selectAdapter = new WatchAreaAdapter(
						WatchListActivity.this, listArea);
				downListView.setAdapter(selectAdapter);
				downListView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Picking the row already chosen only closes the popup. A new area resets
						// to page 1, hides the list until the reply arrives, and reloads
						// categories for that area, which also clears the category choice.
						if (areaChooesId != arg2) {
							areaChooesId = arg2;
							selectAdapter.notifyDataSetChanged();
							AreaText.setText(listArea.get(arg2).getName());
							areaSelectedID = listArea.get(arg2).getID();
							schoolListView.setVisibility(View.GONE);
							PageIndex = 1;
							getCateoryByArea();
						}
						downWindow.dismiss();
					}
				});
				downWindow.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						gray_layer.setVisibility(View.GONE);
						AreaText.setTextColor(Color.rgb(102, 102, 102));
						AreaArrow.setImageResource(R.drawable.order_select_down);
					}
				});
			}
		});
		SchoolLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				View view = LayoutInflater.from(WatchListActivity.this).inflate(R.layout.dialog_layout, null);
				downWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
				downWindow.setBackgroundDrawable(new BitmapDrawable());
				downWindow.setAnimationStyle(R.style.AnimationFade);
				downWindow.setOutsideTouchable(true);
				downWindow.setFocusable(true);
				downWindow.showAsDropDown(v);
				gray_layer.setVisibility(View.VISIBLE);
				SchoolArrow.setImageResource(R.drawable.order_select_up);
				SchoolText.setTextColor(Color.rgb(255, 85, 0));
				AreaText.setTextColor(Color.rgb(102, 102, 102));
				downListView = (ListView) view.findViewById(R.id.dialog_layout_listview);
				final WatchSchoolAdapter selectAdapter = new WatchSchoolAdapter(
						WatchListActivity.this, listSchool);
				downListView.setAdapter(selectAdapter);
				downListView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// A new category keeps the current area and reloads the list from page 1
						// directly with REFRESH.
						if (schoolChooesId != arg2) {
							schoolChooesId = arg2;
							selectAdapter.notifyDataSetChanged();
							SchoolText.setText(listSchool.get(arg2).getCategory());
							schoolSelectedID = listSchool.get(arg2).getID();
							schoolListView.setVisibility(View.GONE);
							PageIndex =1;
							getListContents(REFRESH);
						}
						downWindow.dismiss();
					}
				});
				downWindow.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						gray_layer.setVisibility(View.GONE);
						SchoolText.setTextColor(Color.rgb(102, 102, 102));
						SchoolArrow.setImageResource(R.drawable.order_select_down);
					}
				});
			}
		});
		
		schoolListView.setonRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				PageIndex = 1;
				getListContents(REFRESH);	
			}
		});

		layout_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_more.setVisibility(View.GONE);
				layout_bar.setVisibility(View.VISIBLE);
				PageIndex++; 
				getListContents(MORE);
			}
		});
		
		schoolListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions count RefreshListView's header views, so they are subtracted. A
				// position at or past list.size(), such as the footer, is ignored, and disabled
				// rows do nothing.
				int headCount = schoolListView.getHeaderViewsCount();
				if (position-headCount < list.size() && list.get(position-headCount).isEnable()) {
					Intent intent = new Intent(WatchListActivity.this, CameraListActivity.class);
					intent.putExtra("id", list.get(position-headCount).getID());
					intent.putExtra("name", list.get(position-headCount).getName());
					startActivity(intent);
				}
			}
		});
		
		btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank or whitespace-only query reloads the filtered list from page 1. Any
				// other text clears both filters and their labels, then searches by name instead.
				if (edit_search_content.getText().toString().trim().length()==0) {
					PageIndex = 1;
					getListContents(REFRESH);						
				} else {
					areaChooesId = 0;
					schoolChooesId = -1;
					areaSelectedID = "";
					schoolSelectedID = "";
					AreaText.setText("地区");
					SchoolText.setText("学校");
					getSearchContent();				
				}				
			}
		});
		
	}

	/**
	 * Fetches categories, then districts, one after the other on one thread. Categories must parse
	 * as a JSON object and districts as a JSON array; otherwise NETERROR is sent and no list query
	 * starts.
	 */
	private void getSelectDialogInfo() {
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String category_contents = HttpUtils.post(CategoryList_URL);				
				String district_conetnts = HttpUtils.post(DistrictList_URL);
				if (JsonUtils.IsJSONObject(category_contents) && JsonUtils.IsJSONArray(district_conetnts)) {
					listArea = JsonUtils.parseJSONArray(district_conetnts, WatchAreaItem.WatchAreaInfo[].class);
					schoolItem = ParseWatchList.pWatchSchoolItem(category_contents);
					handler.sendEmptyMessage(CATEGROY);
				} else {
					handler.sendEmptyMessage(NETERROR);
				}
			}
		});
		thread.start();
	}
	
	/**
	 * Category choice and label are cleared on the main thread before the request, because the
	 * category list depends on the area. Only DistrictID is posted.
	 */
	private void getCateoryByArea() {
		loadingDialog.show();
		schoolChooesId = -1;
		schoolSelectedID = "";
		SchoolText.setText("学校");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("DistrictID", areaSelectedID);
				String result = HttpUtils.post(map, CategoryList_URL);
				if (JsonUtils.IsJSONObject(result)) {
					schoolItem = JsonUtils.parseJSONObject(result, WatchSchoolItem.class);
					handler.sendEmptyMessage(CATEGROYBYAREA);
				} else {
					handler.sendEmptyMessage(NETERROR);
				}
			}
		});
		thread.start();
	}
	
	/**
	 * The search box is cleared so its text does not appear to filter these results. The dialog is
	 * shown only if it is not already up; for example, in the startup chain it is still showing
	 * from the filter load. PageIndex is read when the thread runs.
	 */
	private void getListContents(final int type) {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		edit_search_content.setText("");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String,String> map = new HashMap<String, String>();
				map.put("CategoryFlag", schoolSelectedID);
				map.put("DistrictID", areaSelectedID);
				map.put("PageIndex", String.valueOf(PageIndex));
				String list_contents = HttpUtils.get(map, Query_URL);
				// A response equal to "error" counts as a network failure, and the request type
				// rides along in arg1.
				if(list_contents.equals("error")) {
					handler.obtainMessage(NETERROR, type, 0).sendToTarget();
				} else {	
					// MORE parses into moreList and leaves listItem untouched; every other type
					// replaces listItem wholesale.
					if (type == MORE) {
						WatchListItem moreItem = ParseWatchList.pWatchListItem(list_contents);
						moreList =moreItem.getList();
					} else {
						listItem = ParseWatchList.pWatchListItem(list_contents);
					}
					handler.sendEmptyMessage(type);
				}
			}
		});
		thread.start();
	}
	
	/**
	 * Looks up by the trimmed name with no page parameter. A failure sends NETERROR with arg1 0,
	 * so paging state is left as is.
	 */
	private void getSearchContent() {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String,String> map = new HashMap<String, String>();
				map.put("SchoolName", edit_search_content.getText().toString().trim());
				String list_contents = HttpUtils.post(map, Search_URL);
				if(list_contents.equals("error")) {
					handler.sendEmptyMessage(NETERROR);
				} else {	
					listItem = ParseWatchList.pWatchListItem(list_contents);
					handler.sendEmptyMessage(SEARCH);
				}
			}
		});
		thread.start();
	}

	/**
	 * The static selection indices would otherwise carry the old choices into the next instance of
	 * this screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		WatchListActivity.areaChooesId = 0;
		WatchListActivity.schoolChooesId = -1;
	}

}
