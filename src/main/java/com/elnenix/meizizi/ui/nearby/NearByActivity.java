/*
 * Lists nearby restaurants and lets the user narrow them with three dropdown filters, a
 * pull-to-refresh gesture and a "load more" footer. The startup chain is strictly ordered:
 * onCreate asks AMap for a one-shot position, the location callback always goes on to fetch the
 * filter categories, and the CATEGROY message then loads the first page of shops. Every network
 * call runs on a new worker thread and reports back through the handler by message code, so all
 * view changes happen on the main thread. Filter choices sit in static fields shared by all
 * instances and are cleared in onDestroy.
 */
package com.elnenix.meizizi.ui.nearby;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.LocationKeeper;
import com.elnenix.meizizi.ui.main.MainActivity;
import com.elnenix.meizizi.ui.orderdishes.CategoryInfo;
import com.elnenix.meizizi.ui.orderdishes.DialogSelectInfo;
import com.elnenix.meizizi.ui.orderdishes.ParseOrderDishes;
import com.elnenix.meizizi.ui.orderdishes.ShopDetailActivity;
import com.elnenix.meizizi.ui.orderdishes.ShopListAdapter;
import com.elnenix.meizizi.ui.orderdishes.ShopListInfo;
import com.elnenix.meizizi.view.RefreshListView;
import com.elnenix.meizizi.view.RefreshListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearByActivity extends Activity{

	/**
	 * categoryURL returns the three filter category lists, and contentsURL returns one page of
	 * shops for the current filters and position.
	 */
	private String categoryURL = "http://api.nearby-dishes.example/WebService/NearList/";
	private String contentsURL = "http://api.nearby-dishes.example/WebService/RestaurantByNearSelect/";
	
	private View gray_layer,footerView;
	private Button btn_back;
	private ListView downListView;
	private ImageView AreaArrow,TasteArrow,AverageArrow;
	private TextView AreaText,TasteText,AverageText;
	private LinearLayout AreaLayout,TasteLayout,AverageLayout;
	private PopupWindow downWindow;
	private DialogSelectAdapter2 selectAdapter;
	private RefreshListView shopListView;
	private ShopListAdapter listAdapter;
	private LoadingDialog loadingDialog;
	/**
	 * Replaced by the category worker thread and read by the handler only after the CATEGROY
	 * message is posted.
	 */
	private CategoryInfo listCategorys = new CategoryInfo();
	private List<DialogSelectInfo> listSelectArea = new ArrayList<DialogSelectInfo>();
	private List<DialogSelectInfo> listSelectTaste = new ArrayList<DialogSelectInfo>();
	private List<DialogSelectInfo> listSelectAverage = new ArrayList<DialogSelectInfo>();
	private List<ShopListInfo> listShops = new ArrayList<ShopListInfo>();
	/**
	 * Holds just the latest page fetched by the "more" footer; the MORE handler appends it to
	 * listShops.
	 */
	private List<ShopListInfo> m_listShops = new ArrayList<ShopListInfo>();
	private LinearLayout layout_more,layout_bar;
	private ProgressDialog dialog;
	/**
	 * These stay null when location fails, and requests then leave out the Latitude and Longitude
	 * parameters.
	 */
	private String sLatitude,sLongitude;
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	
	/**
	 * Message codes for the handler. INIT and REFRESH also serve as the type passed to
	 * getListContents, so the parsed list comes back under the same code.
	 */
	private static final int CATEGROY = 101;
	private static final int INIT = 201;
	private static final int REFRESH = 301;
	private static final int MORE = 401;
	private static final int NETERROR = 501;
	/**
	 * Position of the chosen row in each dropdown. The default of 0 means the first entry, which
	 * is also the one whose name CATEGROY puts on each header.
	 */
	public static int nearChooesId = 0;  //附近的选择值
	public static int tasteChooesId = 0;  //口味的选择值
	public static int featuresChooesId = 0;  //特色的选择值
	
	/**
	 * Filter IDs sent with each shop request. They stay empty until the user picks a row, so the
	 * first load sends empty strings.
	 */
	private static String nearSelectedID = "";  //附近的选择ID
	private static String tasteSelectedID = "";  //口味的选择ID
	private static String featuresSelectedID = "";  //特色的选择ID
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nearby);
		// Registers this activity in MainActivity's shared list; onDestroy removes it.
		MainActivity.activityList.add(this);
		initWidget();
		viewsClick();
		// Called last because the listener it installs uses the views and handler set up above.
		getMyLocation();
	}

	private void initWidget(){
		
		loadingDialog = new LoadingDialog(this,R.style.LoadingDialog);
		btn_back = (Button)findViewById(R.id.nearby_back);
		AreaLayout = (LinearLayout)findViewById(R.id.nearby_child1);
		TasteLayout = (LinearLayout)findViewById(R.id.nearby_child2);
		AverageLayout = (LinearLayout)findViewById(R.id.nearby_child3);
		AreaText = (TextView)findViewById(R.id.nearby_text1);
		TasteText = (TextView)findViewById(R.id.nearby_text2);
		AverageText = (TextView)findViewById(R.id.nearby_text3);
		AreaArrow = (ImageView)findViewById(R.id.nearby_img1);
		TasteArrow = (ImageView)findViewById(R.id.nearby_img2);
		AverageArrow = (ImageView)findViewById(R.id.nearby_img3);
		gray_layer = findViewById(R.id.nearby_graylayer);
		shopListView = (RefreshListView)findViewById(R.id.nearby_listView);
		
		// The footer is built once and reused. The handler adds it only when a page holds a full
		// 20 shops and removes it when fewer come back. layout_more is its tappable state and
		// layout_bar its loading state.
		footerView = LayoutInflater.from(this).inflate(R.layout.refreshlistview_footer, null);
		layout_bar = (LinearLayout)footerView.findViewById(R.id.layout_footer_bar);
		layout_more = (LinearLayout)footerView.findViewById(R.id.layout_footer_more);
		
	}
	
	private void viewsClick(){
		
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		AreaLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				View view = LayoutInflater.from(NearByActivity.this).inflate(R.layout.dialog_layout, null);
				// A new popup is built on each tap and stored in the shared downWindow field, so
				// the item and dismiss listeners below always act on the popup that is showing.
				downWindow = new PopupWindow(view,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,false);
				// A background drawable together with focusable and outside-touchable lets a tap
				// outside the popup dismiss it.
				downWindow.setBackgroundDrawable(new BitmapDrawable());
				downWindow.setAnimationStyle(R.style.AnimationFade);
				downWindow.setOutsideTouchable(true);
				downWindow.setFocusable(true);
				downWindow.showAsDropDown(v);
				gray_layer.setVisibility(View.VISIBLE);	
				AreaArrow.setImageResource(R.drawable.order_select_up);
				AreaText.setTextColor(Color.rgb(255, 85, 0));
				TasteText.setTextColor(Color.rgb(102,102,102));
				AverageText.setTextColor(Color.rgb(102,102,102));
				downListView = (ListView)view.findViewById(R.id.dialog_layout_listview);
				// The third argument tells the adapter which of the three filters it is showing (0
				// here, 1 for taste, 2 for features).
				selectAdapter = new DialogSelectAdapter2(NearByActivity.this,listSelectArea,0);
				downListView.setAdapter(selectAdapter);
				
				downListView.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
						// Picking the row that is already chosen skips the reload, but the popup
						// still closes.
						if (nearChooesId != arg2){
							
							nearChooesId = arg2;
							
							selectAdapter.notifyDataSetChanged();
							AreaText.setText(listSelectArea.get(arg2).getTypeName());
							nearSelectedID = listSelectArea.get(arg2).getId();
							// The list is hidden while the filtered first page loads. The REFRESH
							// or NETERROR handler shows it again.
							shopListView.setVisibility(View.GONE);
							getListContents(REFRESH);
						}
						downWindow.dismiss();
					}
				});
				// The dismiss listener fires on every close, whether by a row pick or an outside
				// tap. It removes the gray overlay and restores the header's color and arrow.
				downWindow.setOnDismissListener(new OnDismissListener() {
					public void onDismiss() {
						gray_layer.setVisibility(View.GONE);
						AreaText.setTextColor(Color.rgb(102,102,102));
						AreaArrow.setImageResource(R.drawable.order_select_down);
					}
				});
			}
		});
		
		TasteLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				View view = LayoutInflater.from(NearByActivity.this).inflate(R.layout.dialog_layout, null);
				downWindow = new PopupWindow(view,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,false);
				downWindow.setBackgroundDrawable(new BitmapDrawable());
				downWindow.setAnimationStyle(R.style.AnimationFade);
				downWindow.setOutsideTouchable(true);
				downWindow.setFocusable(true);
				downWindow.showAsDropDown(v);
				gray_layer.setVisibility(View.VISIBLE);	
				TasteArrow.setImageResource(R.drawable.order_select_up);
				AreaText.setTextColor(Color.rgb(102,102,102));
				TasteText.setTextColor(Color.rgb(255, 85, 0));
				AverageText.setTextColor(Color.rgb(102,102,102));
				downListView = (ListView)view.findViewById(R.id.dialog_layout_listview);
				selectAdapter = new DialogSelectAdapter2(NearByActivity.this,listSelectTaste,1);
				downListView.setAdapter(selectAdapter);
				
				downListView.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
						if (tasteChooesId != arg2){
							
							tasteChooesId = arg2;
							
							selectAdapter.notifyDataSetChanged();
							TasteText.setText(listSelectTaste.get(arg2).getTypeName());
							tasteSelectedID = listSelectTaste.get(arg2).getId();
							shopListView.setVisibility(View.GONE);
							getListContents(REFRESH);
						}
						downWindow.dismiss();
					}
				});
				downWindow.setOnDismissListener(new OnDismissListener() {
					public void onDismiss() {
						gray_layer.setVisibility(View.GONE);
						TasteText.setTextColor(Color.rgb(102,102,102));
						TasteArrow.setImageResource(R.drawable.order_select_down);
					}
				});
			}
		});
		
		AverageLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				View view = LayoutInflater.from(NearByActivity.this).inflate(R.layout.dialog_layout, null);
				downWindow = new PopupWindow(view,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,false);
				downWindow.setBackgroundDrawable(new BitmapDrawable());
				downWindow.setAnimationStyle(R.style.AnimationFade);
				downWindow.setOutsideTouchable(true);
				downWindow.setFocusable(true);
				downWindow.showAsDropDown(v);
				gray_layer.setVisibility(View.VISIBLE);	
				AverageArrow.setImageResource(R.drawable.order_select_up);
				AreaText.setTextColor(Color.rgb(102,102,102));
				TasteText.setTextColor(Color.rgb(102,102,102));
				AverageText.setTextColor(Color.rgb(255, 85, 0));
				downListView = (ListView)view.findViewById(R.id.dialog_layout_listview);
				selectAdapter = new DialogSelectAdapter2(NearByActivity.this,listSelectAverage,2);
				downListView.setAdapter(selectAdapter);
				
				downListView.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
						if (featuresChooesId != arg2){
							
							featuresChooesId = arg2;
							
							selectAdapter.notifyDataSetChanged();
							AverageText.setText(listSelectAverage.get(arg2).getTypeName());
							featuresSelectedID = listSelectAverage.get(arg2).getId();
							shopListView.setVisibility(View.GONE);
							getListContents(REFRESH);
						}
						downWindow.dismiss();
					}
				});
				downWindow.setOnDismissListener(new OnDismissListener() {
					public void onDismiss() {
						gray_layer.setVisibility(View.GONE);
						AverageText.setTextColor(Color.rgb(102,102,102));
						AverageArrow.setImageResource(R.drawable.order_select_down);
					}
				});
			}
		});
		
		// Pull-to-refresh reloads page 1 with the current filters. Only the REFRESH and NETERROR
		// handlers call onRefreshComplete.
		shopListView.setonRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				getListContents(REFRESH);
			}
		});
		
		layout_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The footer switches from its "more" state to its progress state. The MORE or
				// NETERROR handler switches it back.
				loadingDialog.show();
				layout_more.setVisibility(View.GONE);
				layout_bar.setVisibility(View.VISIBLE);
				Thread thread = new Thread(new Runnable() {
					public void run() {
						
						try{
							
							// Finds the next page from the item count and the page size of 20. For
							// example, an adapter count of 40 gives 40/20+1 = 3.
							int m_pIndex = listAdapter.getCount()/20 +1;
							
							HashMap<String, String>params = new HashMap<String,String>();
							if(sLatitude != null && sLongitude != null){
								params.put("Latitude", sLatitude);
								params.put("Longitude", sLongitude);
							}
							params.put("NearTypeID", nearSelectedID);
							params.put("RestaurantTypeID", tasteSelectedID);
							params.put("PublicDishID", featuresSelectedID);
							params.put("PageIndex", m_pIndex+"");
							params.put("PageSize", "20");
							String contents = HttpUtils.post(params,contentsURL);
							// HttpUtils.post signals failure with the string "error". Any
							// exception in this block, such as a parse failure, is also reported
							// as NETERROR.
							if(contents.equals("error")){
								handler.sendEmptyMessage(NETERROR);
							}
							else{
								// The parsed page is stored in a field rather than sent in the
								// message, so the MORE handler reads m_listShops directly.
								m_listShops = ParseOrderDishes.parseShop(contents);
								handler.sendEmptyMessage(MORE);
							}
						
						}catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(NETERROR);
						}
					}
				});
				thread.start();
			}
		});
		
		shopListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				
				HttpUtils.Click2rate("10");
				int headCount = shopListView.getHeaderViewsCount();
				// Positions include header rows, so the header count is subtracted. With one
				// header, position 1 maps to shop 0. A position past the last shop, such as the
				// footer row, is ignored.
				if(arg2 - headCount >= listShops.size()){
					return;
				}
				Intent intent = new Intent(NearByActivity.this,ShopDetailActivity.class);
				intent.putExtra("id", listShops.get(arg2 - headCount).getID());
				intent.putExtra("name", listShops.get(arg2 - headCount).getRestaurantName());
				startActivity(intent);
			}
		});
		
	}

	/**
	 * The handler is created on the main thread with the activity, so worker threads can post
	 * results here to update views.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			
			if(msg.what == CATEGROY){
				// Each header starts with the name of the first entry in its category list, so
				// every list must hold at least one entry.
				AreaText.setText(listCategorys.getArea().get(0).getTypeName());
				TasteText.setText(listCategorys.getTaste().get(0).getTypeName());
				AverageText.setText(listCategorys.getAverage().get(0).getTypeName());
				listSelectArea = listCategorys.getArea();
				listSelectTaste = listCategorys.getTaste();
				listSelectAverage = listCategorys.getAverage();
				// The shop list is first loaded only after the categories arrive, which keeps the
				// headers and filter lists filled before shops appear.
				getListContents(INIT);
			}
			else if(msg.what == INIT){
				loadingDialog.dismiss();
				// The list in the message is produced by ParseOrderDishes.parseShop in
				// getListContents.
				listShops = (List<ShopListInfo>) msg.obj;
				listAdapter = new ShopListAdapter(NearByActivity.this,listShops);
				// A full first page of 20 suggests more may exist, so only then is the "more"
				// footer added. The footer is added before setAdapter.
				if(listShops.size() >= 20){
					shopListView.addFooterView(footerView);
				}
				shopListView.setAdapter(listAdapter);
			}
			else if(msg.what == REFRESH){
				loadingDialog.dismiss();
				listShops = (List<ShopListInfo>) msg.obj;
				shopListView.setVisibility(View.VISIBLE);
				shopListView.onRefreshComplete();
				// The footer is removed before it may be added again, so a refresh never leaves
				// two copies attached.
				shopListView.removeFooterView(footerView);
				listAdapter = new ShopListAdapter(NearByActivity.this,listShops);
				if(listShops.size() >= 20){
					shopListView.addFooterView(footerView);
				}
				shopListView.setAdapter(listAdapter);
			}
			else if(msg.what == MORE){
				loadingDialog.dismiss();
				layout_more.setVisibility(View.VISIBLE);
				layout_bar.setVisibility(View.GONE);
				// An empty page means nothing is left, so the footer goes. A short page, for
				// example 7 of 20, is appended and also removes the footer.
				if(m_listShops.size() == 0){
					shopListView.removeFooterView(footerView);
				}
				else{
					if(m_listShops.size() < 20){
						shopListView.removeFooterView(footerView);
					}
					listShops.addAll(m_listShops);
					listAdapter.notifyDataSetChanged();
				}
			}
			else if(msg.what == NETERROR){
				// Puts every loading state back (dialog, hidden list, refresh header, footer
				// progress) so whichever request failed, the screen can be used again.
				loadingDialog.dismiss();
				shopListView.setVisibility(View.VISIBLE);
				shopListView.onRefreshComplete();
				layout_more.setVisibility(View.VISIBLE);
				layout_bar.setVisibility(View.GONE);
				Toast.makeText(NearByActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	/**
	 * Fetches the filter categories on a worker thread. On success it posts CATEGROY, and on an
	 * "error" reply it posts NETERROR.
	 */
	private void getSelectDialogInfo(){
		
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		Thread thread = new Thread(new Runnable() {
			public void run() {
				
				String category_contents = HttpUtils.post(categoryURL);
				if(category_contents.equals("error")){
					handler.sendEmptyMessage(NETERROR);
				}
				else{
					listCategorys = ParseNearBy.parseCategory(category_contents);
					handler.sendEmptyMessage(CATEGROY);
				}
			}
		});
		thread.start();
	}
	
	/**
	 * Always requests page 1 with the current position and filters. The parsed result is posted
	 * under the type given, INIT or REFRESH, so the handler knows whether to finish a
	 * pull-to-refresh.
	 */
	private void getListContents(final int type){
		
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		
		Thread thread = new Thread(new Runnable() {
			public void run() {
			
				try{
					
					HashMap<String, String>params = new HashMap<String,String>();
					if(sLatitude != null && sLongitude != null){
						params.put("Latitude", sLatitude);
						params.put("Longitude", sLongitude);
					}
					params.put("NearTypeID", nearSelectedID);
					params.put("RestaurantTypeID", tasteSelectedID);
					params.put("PublicDishID", featuresSelectedID);
					params.put("PageIndex", "1");
					params.put("PageSize", "20");
					String list_contents = HttpUtils.post(params,contentsURL);
					if(list_contents.equals("error")){
						handler.sendEmptyMessage(NETERROR);
					}
					else{
						// parseShop runs on this worker thread, and only the finished list is
						// handed to the main thread.
						handler.obtainMessage(type, ParseOrderDishes.parseShop(list_contents)).sendToTarget();
					}
				
				}catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(NETERROR);
				}
			}
		});
		thread.start();
	}
	
	/**
	 * The progress dialog blocks the screen until the location callback dismisses it.
	 */
	private void getMyLocation(){
		
		dialog = ProgressDialog.show(this, "", "正在定位，请稍侯。。。");
		locationClient = new AMapLocationClient(this);
		locationOption = new AMapLocationClientOption();
		locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		// Requests a single fix in high-accuracy mode with the address included. The listener
		// therefore expects one callback, which then starts the category load.
		locationOption.setOnceLocation(true);
		locationOption.setNeedAddress(true);
		locationClient.setLocationOption(locationOption);		
		locationClient.setLocationListener(aMapLocationListener);
		locationClient.startLocation();
	}
	
	/**
	 * Success means a non-null location with error code 0. Either way the location client is
	 * stopped and the categories are fetched, so the screen loads with or without coordinates.
	 */
	AMapLocationListener aMapLocationListener = new AMapLocationListener(){
		@Override
		public void onLocationChanged(AMapLocation aLocation) {
			
			dialog.dismiss();
			boolean is_location = aLocation != null;
			boolean is_SUCCESS = is_location && aLocation.getErrorCode() == 0;
			if(is_SUCCESS){
				double latitude = aLocation.getLatitude(); //获取纬度
				double longitude = aLocation.getLongitude(); //获取经度
				String city = aLocation.getDistrict();
				String address = aLocation.getAddress();
				// Coordinates are turned into strings by concatenation, and the district is passed
				// as the city argument to LocationKeeper.keepLocation.
				LocationKeeper.keepLocation(NearByActivity.this, address, latitude+"", longitude+"", city);
				sLatitude = latitude+"";
				sLongitude = longitude+"";
				Toast.makeText(NearByActivity.this,address, Toast.LENGTH_LONG).show();
				stopLocation();
				getSelectDialogInfo();   //根据地理位置进行列表值的获取
				stopLocation();
			}
			else{
				// On failure sLatitude and sLongitude stay null, so later requests carry no
				// position.
				stopLocation();
				getSelectDialogInfo();
			}
		}
	};
	
	/**
	 * Releases the AMap client and clears both references. Later calls, including the one in
	 * onDestroy, then do nothing.
	 */
	private void stopLocation(){
		
		if(locationClient != null){
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		stopLocation();
		// The location dialog may still be up if the activity closes before the callback arrives.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		MainActivity.activityList.remove(this);
		// The selection fields are static, so they are reset here. Otherwise the next instance
		// would inherit this one's filters and chosen rows.
		nearChooesId = 0;
		tasteChooesId = 0;
		featuresChooesId = 0;
		nearSelectedID = "";
		tasteSelectedID = "";
		featuresSelectedID = "";
	}
}
