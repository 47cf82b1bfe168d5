/*
 * Loads one restaurant's dishes on a background thread, then shows the categories in a menu list
 * and the chosen category's dishes in a second list. The dish adapter used depends on whether that
 * category is a combo. getAllContents posts the RestaurantID and hands the parsed result to the
 * handler, which stores it in Order_Util.list for the adapters and the click listeners. The static
 * menuChooseId carries the chosen category index across these paths. onDestroy clears every
 * Order_Util list and resets that index, so the next shop starts empty.
 */
package com.elnenix.meizizi.ui.orderdishes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.common.utils.Order_Util;
import com.elnenix.meizizi.entity.Constant;
import com.elnenix.meizizi.ui.main.MainActivity;
import com.elnenix.meizizi.ui.main.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListActivity extends Activity {
	private static final int INIT = 200;
	private static final int REFRESH = 202;
	private static final int NETERROR = 300;
	
	/**
	 * Endpoint that getAllContents posts the RestaurantID to; the response is parsed into one
	 * OrderInfo per category.
	 */
	private String contentURL = "http://api.orders.example/WebService/DishByRestaurant/";
	
	private TextView txt_shopname;
	private TextView txt_numandfee;
	private ListView menuListView;
	private ListView itemListView;
	private Button btn_back;
	private TextView btn_next;
	private LoadingDialog dialog;
	
	private List<OrderMenuInfo> menuList = new ArrayList<OrderMenuInfo>();
	private List<OrderInfo> list = new ArrayList<OrderInfo>();
	private OrderMenuAdapter menuAdapter;
	private OrderListAdapter listAdapter;
	private OrderPackageListAdapter pListAdapter;
	
	/**
	 * Static, so the value outlives this instance until onDestroy resets it to 0; it indexes both
	 * list and Order_Util.list, which hold the same categories in the same order.
	 */
	public static int menuChooseId = 0;
	
	private String shopID;
	private String shopName;
	private String shopAddress;
	private String shopImg;
	private String[] phoneItems;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_order_page);
		MainActivity.activityList.add(this);
		findViewById();
		setListener();
		getAllContents();
	}
	
	@Override
	protected void onDestroy() {
		Order_Util.orderList.clear();
		Order_Util.list.clear();
		Order_Util.ListUpload1.clear();
		Order_Util.ListUpload2.clear();
		menuChooseId = 0;
		MainActivity.activityList.remove(this);
		super.onDestroy();
	}
	
	private void findViewById() {
		this.shopID = getIntent().getExtras().getString("id");
		this.shopName = getIntent().getExtras().getString("name");
		this.shopAddress = getIntent().getExtras().getString("address");
		this.shopImg = getIntent().getExtras().getString("imgUrl");
		this.phoneItems = getIntent().getExtras().getStringArray("phone");
		txt_shopname = (TextView)findViewById(R.id.order_page_shopName);
		txt_shopname.setText(shopName);
		txt_numandfee = (TextView) findViewById(R.id.order_page_countandfee);
		btn_back = (Button) findViewById(R.id.order_page_back);
		btn_next = (TextView) findViewById(R.id.order_page_next_step);
		menuListView = (ListView) findViewById(R.id.order_page_menu_listview);
		itemListView = (ListView) findViewById(R.id.order_page_item_listview);
		dialog = new LoadingDialog(OrderListActivity.this, R.style.LoadingDialog);
	}
	
	private void setListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3){
				menuChooseId = arg2;
				handler.sendEmptyMessage(REFRESH);
			}
		});
		itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3){
				// The clicked position indexes the dishes of the chosen category; only dishes
				// whose detail flag is "true" open a web page with their content URL and name, and
				// other clicks do nothing.
				List<OrderListInfo> list = Order_Util.list.get(menuChooseId).getList();
				
				if(list.get(arg2).getIsShowDetail().equals("true")){
					Intent intent = new Intent(OrderListActivity.this, WebViewActivity.class);
					intent.putExtra("id", "0");
					intent.putExtra("type", "3");
					intent.putExtra("url", list.get(arg2).getContentURL());
					intent.putExtra("title", list.get(arg2).getDishName());
					startActivity(intent);
				}
			}
		});
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Order_Util.getAllCount() == 0){
					Toast.makeText(OrderListActivity.this, "你还没有点餐哦！", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
				intent.putExtra("id", shopID);
				intent.putExtra("name", shopName);
				intent.putExtra("phone", phoneItems);
				intent.putExtra("address", shopAddress);
				intent.putExtra("imgUrl", shopImg);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * The Handler is created while the activity is constructed on the main thread, so messages
	 * sent from the loader thread are handled there and may touch views. INIT dismisses the dialog
	 * and builds the adapters, REFRESH swaps the dish adapter after a menu click, and NETERROR
	 * dismisses the dialog and shows a toast.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == INIT){
				/*
				 * 申请数据并初始化adapter
				 * 初始化menu
				 */
				dialog.dismiss();
				// The parsed categories are published to the shared list that the item click
				// listener reads. With an empty result, neither list gets an adapter and both stay
				// blank.
				Order_Util.list = list;
				if(list.size() > 0){
					menuList = GenerateMenuList(list);
					menuAdapter = new OrderMenuAdapter(OrderListActivity.this, menuList);
					menuListView.setAdapter(menuAdapter);
					if(isPackageList(list)){
						pListAdapter = new OrderPackageListAdapter(OrderListActivity.this, txt_numandfee);
						itemListView.setAdapter(pListAdapter);
					}else{
						listAdapter = new OrderListAdapter(OrderListActivity.this, txt_numandfee);
						itemListView.setAdapter(listAdapter);
					}
				}
			}
				
			else if(msg.what == REFRESH){
				/*
				 * 刷新adapter
				 */
				if(list.size() > 0){
					// The menu adapter is only redrawn, but a new dish adapter is set so that the
					// choice between the combo and normal adapter follows the newly chosen
					// category.
					menuAdapter.notifyDataSetChanged();
					if(isPackageList(list)){
						pListAdapter = new OrderPackageListAdapter(OrderListActivity.this, txt_numandfee);
						itemListView.setAdapter(pListAdapter);
					}else{
						listAdapter = new OrderListAdapter(OrderListActivity.this, txt_numandfee);
						itemListView.setAdapter(listAdapter);
					}
				}
			}
			else if(msg.what == NETERROR){
				dialog.dismiss();
				Toast.makeText(OrderListActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private void getAllContents() {
		dialog.show();
		Thread thread = new Thread(new Runnable(){
			@Override
			public void run(){
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("RestaurantID", shopID);
				// This runs off the main thread. A whitespace-stripped response equal to "error"
				// means failure; any other response is parsed into list before INIT is sent, so
				// the handler sees the new data.
				String contents = HttpUtils.post(params, contentURL);
				contents = Constant.replaceBlank(contents);
				if (contents.equals("error")) {
					handler.sendEmptyMessage(NETERROR);
				} else {
					list = ParseOrderDishes.parseOrderInfo(contents);
					handler.sendEmptyMessage(INIT);
				}
			}
		});
		thread.start();
	}
	
	/*
	 * 产生menu列表
	 */
	private List<OrderMenuInfo> GenerateMenuList(List<OrderInfo> list){
		List<OrderMenuInfo> menuList = new ArrayList<OrderMenuInfo>();
		// The output keeps the input order: categories parsed as A, B, C become menu entries 0, 1,
		// 2 with the same ids and names, so a menu position equals the category index.
		for(int i = 0; i < list.size(); i++){
			OrderMenuInfo info = new OrderMenuInfo();
			String typeId = list.get(i).getID();
			String typeName = list.get(i).getCategoryName();
			
			info.setTypeId(typeId);
			info.setTypeName(typeName);
			menuList.add(info);
		}
		return menuList;
	}
	
	/**
	 * For example, with menuChooseId 1 and the second category's combo flag "true", the package
	 * adapter is chosen; any other value picks the normal adapter. Both callers check that list is
	 * non-empty first.
	 */
	private boolean isPackageList(List<OrderInfo> list){
		return list.get(menuChooseId).getIsCombo().equals("true");
	}
}
