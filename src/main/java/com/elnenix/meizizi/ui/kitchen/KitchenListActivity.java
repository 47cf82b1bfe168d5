/*
 * Shows a paged list of enterprises that the user can filter by district and category, or search
 * by name, and opens the camera list for an enabled entry. At startup a worker thread loads the
 * category and district lists, and the handler then requests the first page. Picking a district
 * first reloads that district's categories and then the page. Picking a category, pulling to
 * refresh, tapping the footer and searching each post from their own worker thread. Workers store
 * parsed results in fields (listArea, enterpriseItem, listItem, moreList) and send a message code;
 * the handler then reads those fields on the main thread to update the adapter, footer and dialog.
 */
package com.elnenix.meizizi.ui.kitchen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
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
import com.elnenix.meizizi.ui.watching.CameraListActivity;
import com.elnenix.meizizi.ui.watching.ParseWatchList;
import com.elnenix.meizizi.ui.watching.WatchAreaItem;
import com.elnenix.meizizi.ui.watching.WatchListAdapter;
import com.elnenix.meizizi.ui.watching.WatchListItem;
import com.elnenix.meizizi.ui.watching.WatchSchoolItem;
import com.elnenix.meizizi.view.RefreshListView;
import com.elnenix.meizizi.view.RefreshListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择所在地 及 类型页面
 */

public class KitchenListActivity extends Activity {
	
	/**
	 * Shown before each request and dismissed by the handler once any result or error message
	 * arrives.
	 */
	private LoadingDialog loadingDialog;//刷新提示框
	
	private TextView AreaText;
	private TextView SchoolText;
	private ImageView AreaArrow;
	private ImageView SchoolArrow;
	private LinearLayout SchoolLayout;
	private LinearLayout AreaLayout;
	
	/**
	 * A new popup is assigned on every tab click, so item-click and dismiss listeners always act
	 * on the latest instance.
	 */
	private PopupWindow downWindow;
	/**
	 * Dims the content behind an open popup; onDismiss hides it again.
	 */
	private View gray_layer;
	
	private String DistrictList_URL = "http://api.example/WebService/District/ObpointCount/";
	/**
	 * The startup worker replaces this list wholesale; the area popup builds its adapter from
	 * whatever it holds at click time.
	 */
	private List<WatchAreaItem.WatchAreaInfo> listArea = new ArrayList<WatchAreaItem.WatchAreaInfo>();	// 区域列表
	/**
	 * Stays null until the CATEGROY message, then is refreshed from enterpriseItem on CATEGROY and
	 * CATEGROYBYAREA.
	 */
	private ArrayList<WatchSchoolItem.WatchSchoolInfo> listEnterprise;//类型集合
	private WatchSchoolItem enterpriseItem;
	
	 
	private String CategoryList_URL = "http://api.example/API/V2/Enterprise/CategoryCollection";//所有类型列表
	private String Query_URL = "http://api.example/API/V2/Enterprise/Query";	// 企业列表
	
	/**
	 * Both IDs stay empty until the user picks a row, and are cleared again by a keyword search;
	 * they are sent as-is as DistrictID and CategoryFlag.
	 */
	private String areaSelectedID = "";
	private String enterpriseSelectedID = "";
	
	private String Search_URL = "http://api.example/API/V1/Enterprise/QueryByEnterprise";
	
	private Button btn_back;
	private RefreshListView enterpriseListView;
	private WatchListAdapter listAdapter;		//厨房监控列表适配器
	
	private EditText edit_search_content;		//查询关键字
	private Button btn_submit;					//查询
	
	/**
	 * The rows bound to the adapter; MORE appends moreList into this same list, and row clicks
	 * index into it.
	 */
	private ArrayList<WatchListItem.WatchListInfo> list;
	private ArrayList<WatchListItem.WatchListInfo> moreList;
	private WatchListItem listItem;
	
	private ListView downListView;
	
	/**
	 * REFRESH, INIT and MORE are also passed as the type to getListContents, which sends the same
	 * code back, and as arg1 of NETERROR so a failed MORE can be rolled back.
	 */
	private static final int CATEGROY = 101;
	private static final int CATEGROYBYAREA = 102;
	private static final int INIT = 201;
	
	private static final int REFRESH = 301;  	// 刷新之后更新
	private static final int SEARCH = 401; 	// 查询完成之后
	private static final int NETERROR = 501;	// 网络出错
	private static final int MORE = 601;		// 载入更多
	
	/**
	 * 1-based page number, reset to 1 for every fresh query, raised before a MORE request and
	 * lowered again if it fails.
	 */
	private int PageIndex = 1;
	
	//下拉listView
	public static int areaChooesId = 0;//保存点击的listview的item的位置
	/**
	 * Static, so the highlighted rows outlive this instance until onDestroy resets them; -1 means
	 * no category row is chosen, while the area starts at row 0.
	 */
	public static int enterpriseChooesId = -1;//保存点击的listview的item的位置
	
	/**
	 * Added to the list only when a page returns at least 10 items; the same inflated view is
	 * reused on every add and remove.
	 */
	private View footerView;						//listview的底部布局
	private LinearLayout layout_bar;				//底部正在加载动画的布局
	private LinearLayout layout_more;				//底部加载更多文字的布局
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps the keyboard closed on entry even though the layout has a search box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		setContentView(R.layout.activity_kitchenlist_page);
	
		// Views must be bound before listeners are attached, and the first load starts last.
		initWidgets();
		viewClick();
		getSelectDialogInfo();
	}
	
	private void initWidgets(){
		
		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
		
		AreaLayout = (LinearLayout)findViewById(R.id.watch_top_layout1);
		SchoolLayout = (LinearLayout)findViewById(R.id.watch_top_layout2);
		AreaText = (TextView)findViewById(R.id.watch_top_text1);
		SchoolText = (TextView)findViewById(R.id.watch_top_text2);
		AreaArrow = (ImageView)findViewById(R.id.watch_top_img1);
		SchoolArrow = (ImageView)findViewById(R.id.watch_top_img2);
		gray_layer = findViewById(R.id.watchlist_graylayer);
		
		enterpriseListView = (RefreshListView)findViewById(R.id.watchlist_listView);
		btn_back = (Button)findViewById(R.id.watchlist_back);
		listAdapter = new WatchListAdapter(this);
		enterpriseListView.setAdapter(listAdapter);
		edit_search_content = (EditText)findViewById(R.id.watchlist_editSearch);
		btn_submit = (Button)findViewById(R.id.watchlist_searchButton);
		
		footerView = LayoutInflater.from(this).inflate(R.layout.refreshlistview_footer, null);
		layout_bar = (LinearLayout)footerView.findViewById(R.id.layout_footer_bar);
		layout_more = (LinearLayout)footerView.findViewById(R.id.layout_footer_more);
	}
	
	
	private void viewClick(){
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		AreaLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				View downView = LayoutInflater.from(KitchenListActivity.this).inflate(R.layout.dialog_layout, null);
				// A background drawable together with outside-touchable lets a tap outside the
				// popup close it, and that close runs onDismiss.
				downWindow = new PopupWindow(downView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,false);
				downWindow.setBackgroundDrawable(new BitmapDrawable());
				downWindow.setAnimationStyle(R.style.AnimationFade);
				downWindow.setOutsideTouchable(true);
				downWindow.setFocusable(true);
				downWindow.showAsDropDown(v);
				
				gray_layer.setVisibility(View.VISIBLE);
				AreaArrow.setImageResource(R.drawable.order_select_up);
				AreaText.setTextColor(Color.rgb(255, 85, 0));
				SchoolText.setTextColor(Color.rgb(102, 102, 102));
				
				/*按分区显示*/
			    downListView = (ListView)downView.findViewById(R.id.dialog_layout_listview);
			    final KitchenAreaAdapter selectAdapter = new KitchenAreaAdapter(KitchenListActivity.this,listArea);
			    downListView.setAdapter(selectAdapter);
			    downListView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Tapping the row that is already chosen only closes the popup. For
						// example, with row 0 selected, tapping row 0 again triggers no reload.
						if (areaChooesId != arg2) {
							areaChooesId = arg2;
							selectAdapter.notifyDataSetChanged();
							AreaText.setText(listArea.get(arg2).getName());
							areaSelectedID = listArea.get(arg2).getID();
							
							// Hides the list until the handler makes it visible again on REFRESH
							// or NETERROR.
							enterpriseListView.setVisibility(View.GONE);	//列表暂时停留在刷新处
							PageIndex = 1;
							// This chains two requests: getCateoryByArea clears the category and
							// fetches the district's categories, then CATEGROYBYAREA calls
							// getListContents(REFRESH).
							getCateoryByArea();
						}
						// Dismissing in every case also restores the tab colour and arrow through
						// onDismiss.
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
		
		SchoolLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				View downView = LayoutInflater.from(KitchenListActivity.this).inflate(R.layout.dialog_layout, null);
				downWindow = new PopupWindow(downView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,false);
				downWindow.setBackgroundDrawable(new BitmapDrawable());
				downWindow.setAnimationStyle(R.style.AnimationFade);
				downWindow.setOutsideTouchable(true);
				downWindow.setFocusable(true);
				downWindow.showAsDropDown(v);
				
				gray_layer.setVisibility(View.VISIBLE);
				SchoolArrow.setImageResource(R.drawable.order_select_up);
				SchoolText.setTextColor(Color.rgb(255, 85, 0));
				AreaText.setTextColor(Color.rgb(102, 102, 102));
				
				/*按类型显示*/
			    downListView = (ListView)downView.findViewById(R.id.dialog_layout_listview);
			    final KitchenEnterpriseAdapter selectAdapter = new KitchenEnterpriseAdapter(KitchenListActivity.this,listEnterprise);
			    downListView.setAdapter(selectAdapter);
			    downListView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						
						// Because enterpriseChooesId starts at -1, the first tap on any row, row 0
						// included, loads data.
						if (enterpriseChooesId != arg2) {
							enterpriseChooesId = arg2;
							selectAdapter.notifyDataSetChanged();
							SchoolText.setText(listEnterprise.get(arg2).getCategory());
							enterpriseSelectedID = listEnterprise.get(arg2).getID();
							
							enterpriseListView.setVisibility(View.GONE);	//列表暂时停留在刷新处
							PageIndex = 1;
							// Reloads page 1 using the current district and the newly chosen
							// category.
							getListContents(REFRESH);				//点击后 开启线程获取数据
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
		
		//自定义下拉刷新时间监听方法
		enterpriseListView.setonRefreshListener(new OnRefreshListener() {
			/**
			 * 当下拉刷新的时候，开始执行的操作，需要在后台声明一个线程去执行耗时操作，最后需要去通知主线程更新UI
			 */
			public void onRefresh() {
				
				PageIndex = 1;
				
				getListContents(REFRESH);
					
			}
		});
		
		
		layout_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Swaps the footer text for the progress bar; the handler swaps them back on MORE,
				// or on NETERROR with arg1 MORE.
				layout_more.setVisibility(View.GONE);
				layout_bar.setVisibility(View.VISIBLE);
				
				// The worker reads PageIndex when it runs, so it must be raised before the request
				// starts.
				PageIndex++;
				getListContents(MORE);
			}
		});
		
		//监听连锁信息点击事件
		enterpriseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions count header views, so the header count is subtracted. With one header
				// and 10 items, position 1 maps to index 0, while position 11 is the footer and is
				// ignored.
				int headCount = enterpriseListView.getHeaderViewsCount();
				if(position - headCount >= list.size()){
					return;
				}
				
				//在线状态为false，不可点击
				if(list.get(position - headCount).isEnable()){
					Intent intent = new Intent(KitchenListActivity.this,CameraListActivity.class);
					intent.putExtra("id", list.get(position-headCount).getID());
					intent.putExtra("name", list.get(position-headCount).getName());
					startActivity(intent);
				}
			}
        	
        }); 
		
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A blank keyword falls back to a filtered page-1 refresh. Any other keyword
				// clears both filters and their labels, then searches by name alone.
				if (edit_search_content.getText().toString().trim().length() == 0){
					PageIndex = 1;
					getListContents(REFRESH);
				}
				else 
				{
					areaChooesId = 0;
					enterpriseChooesId = -1;
					areaSelectedID = "";
					enterpriseSelectedID = "";
					AreaText.setText("地区");
					SchoolText.setText("类型");
					getSearchContent();
				}
			}
		});
	}
	
	/**
	 * 第一次进入，从连锁接口获取地区数据和集团数据
	 * */
	private void getSelectDialogInfo(){
		// Both requests run one after the other on a single worker. The category reply must be a
		// JSON object and the district reply a JSON array, otherwise NETERROR is sent.
		loadingDialog.show();
		 
		Thread thread = new Thread(new Runnable() {
		 @Override
			public void run() {
				String category_contents = HttpUtils.post(CategoryList_URL);
				String district_conetnts = HttpUtils.post(DistrictList_URL);
				if (JsonUtils.IsJSONObject(category_contents) && JsonUtils.IsJSONArray(district_conetnts)) {
					listArea = JsonUtils.parseJSONArray(district_conetnts, WatchAreaItem.WatchAreaInfo[].class);
					enterpriseItem = ParseWatchList.pWatchSchoolItem(category_contents);
					handler.sendEmptyMessage(CATEGROY);
				} else {
					handler.sendEmptyMessage(NETERROR);
				}
			}
		});
		thread.start();
	}
	
	/**
	 * 更新和集团种类，并更新列表（按地区选择）
	 * 
	 * */
	private void getCateoryByArea(){
		loadingDialog.show();
		
		// The category choice is cleared before the district request, so the follow-up list query
		// sends an empty CategoryFlag.
		enterpriseChooesId = -1;
		enterpriseSelectedID = "";
		SchoolText.setText("类型");
		
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("DistrictID", areaSelectedID);
				String string = HttpUtils.post(map,CategoryList_URL);
				if (JsonUtils.IsJSONObject(string)) {
					enterpriseItem = JsonUtils.parseJSONObject(string, WatchSchoolItem.class);
					
					handler.sendEmptyMessage(CATEGROYBYAREA);
				} else {
					handler.sendEmptyMessage(NETERROR);
				}
				
			}
		});
		thread.start();
	}
	
	/**
	 * 按所选地区和类型更新连锁信息列表
	 * 
	 * */
	private void getListContents(final int type){
		
		// The dialog may already be open when this is reached through the CATEGROY or
		// CATEGROYBYAREA chain, so it is only shown if hidden.
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		// Clears the search box so a leftover keyword is not shown over filter-based results.
		edit_search_content.setText("");
		
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						HashMap<String, String> map = new HashMap<String, String>();					

						// Values are read when the worker runs, so they reflect the selection at
						// that moment.
						map.put("CategoryFlag", enterpriseSelectedID);
						map.put("DistrictID", areaSelectedID);
						map.put("PageIndex", String.valueOf(PageIndex));
						
						String list_contents = HttpUtils.post(map, Query_URL);
						
						// The reply "error" counts as failure, and type travels as arg1 so the
						// handler knows whether to undo a page increment.
						if (list_contents.equals("error")) {
							handler.obtainMessage(NETERROR, type, 0).sendToTarget();
						} else {
							// A MORE page goes into moreList rather than listItem, so the current
							// rows stay intact until the handler appends to them.
							if(type == MORE){
								WatchListItem moreItem = ParseWatchList.pWatchListItem(list_contents);
								moreList = moreItem.getList();
							}else{
								listItem = ParseWatchList.pWatchListItem(list_contents);
							}
							handler.sendEmptyMessage(type);
						}
					}
				});
				thread.start();
	}
	
	/**
	 * 查询指定关键字
	 * 
	 * */
	private void getSearchContent(){
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
	
		
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						HashMap<String, String> map = new HashMap<String, String>();
						
						map.put("Name", edit_search_content.getText().toString().trim());
						
						String list_contents = HttpUtils.post(map, Search_URL);
						// A search failure sends NETERROR with arg1 0, so no page rollback
						// happens.
						if (list_contents.equals("error")) {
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
	 * Created as a field of the activity, this handler runs on the main thread, so every view
	 * update in the flow happens here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			if(msg.what == CATEGROY){//首次获取类型后加载列表
				
				// After the startup load, the first page is requested with INIT, which adds the
				// footer without removing it first.
				listEnterprise = enterpriseItem.getList();
				getListContents(INIT);
				
			}else if(msg.what == CATEGROYBYAREA){
				
				listEnterprise = enterpriseItem.getList();
				getListContents(REFRESH);
				
			} else if(msg.what == NETERROR){
				loadingDialog.dismiss();
				// Undoes the increment made on the footer tap. For example, if page 3 fails,
				// PageIndex returns to 2 and the next tap asks for page 3 again.
				if(msg.arg1 == MORE){
					PageIndex--;
					layout_more.setVisibility(View.VISIBLE);
					layout_bar.setVisibility(View.GONE);
				}
				enterpriseListView.setVisibility(View.VISIBLE);
				enterpriseListView.onRefreshComplete();
				Toast.makeText(KitchenListActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}else if(msg.what == INIT){
				loadingDialog.dismiss();
				
				// If the reply reports no result, its message is shown and the current list is
				// left unchanged.
				if(listItem.isResult()){
					list = listItem.getList();
					listAdapter.setList(list);
					listAdapter.notifyDataSetChanged();// 更新UI显示
					
					// A page of 10 or more items gets the load-more footer; with 9 or fewer it is
					// left off.
					if (list.size() >= 10) {
						enterpriseListView.addFooterView(footerView);
					}
					
				}else {
					Toast.makeText(KitchenListActivity.this, listItem.getMessage(), Toast.LENGTH_LONG).show();
				}
			}else if(msg.what == REFRESH){
				
				loadingDialog.dismiss();
				
				enterpriseListView.setVisibility(View.VISIBLE);
				// 通知listView刷新数据完毕
				enterpriseListView.onRefreshComplete();
				
				if(listItem.isResult()){
					list = listItem.getList();
					listAdapter.setList(list);
					listAdapter.notifyDataSetChanged();// 更新UI显示
					
					// The footer is removed before it is conditionally re-added, so it is never
					// attached twice.
					enterpriseListView.removeFooterView(footerView); 
			    	if(list.size() >= 10){
			    		enterpriseListView.addFooterView(footerView);
					}
					
				}else{
					Toast.makeText(KitchenListActivity.this, listItem.getMessage(), Toast.LENGTH_LONG).show();
				}
				
			}else if(msg.what == MORE){
				loadingDialog.dismiss();
				
				layout_more.setVisibility(View.VISIBLE);
				layout_bar.setVisibility(View.GONE);
				
				// An empty page or one with fewer than 10 items removes the footer. For example, 7
				// items are appended and the footer disappears.
				if(moreList.size() == 0){
					enterpriseListView.removeFooterView(footerView);
				}else{
					if(moreList.size() < 10){
						enterpriseListView.removeFooterView(footerView);
					}
		    		
					// 获取更多数据添加到listview里
	    			list.addAll(moreList);
					// 获取更多之后，通知listView刷新数据
	    			listAdapter.notifyDataSetChanged();
				}
			}else if(msg.what == SEARCH){
				loadingDialog.dismiss();
				
				
				if(listItem.isResult()){
					list = listItem.getList();
					listAdapter.setList(list);
					listAdapter.notifyDataSetChanged();// 更新UI显示
					// Search results have no paging, so the load-more footer is removed.
					enterpriseListView.removeFooterView(footerView);
				}else {
					Toast.makeText(KitchenListActivity.this, listItem.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	   
	    @Override
	    protected void onDestroy() {
	      super.onDestroy();
		  //下拉listview恢复初始选择位置
		  areaChooesId = 0;
		  enterpriseChooesId = -1;
	    }

	
}
