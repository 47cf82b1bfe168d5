/*
 * Shows a list of restaurants from a web service, filtered by area, taste and sort order and
 * fetched in pages of 20. On creation a worker thread loads the three filter lists. The handler
 * then fills the filter headers, preselects the area whose name matches the stored district, and
 * asks for page 1. Each header opens a drop-down popup; picking an item stores its id and reloads
 * page 1, pull-to-refresh does the same, and the footer's more button fetches the next page and
 * appends it. The chosen ids are static and shared by every request thread, so onDestroy clears
 * them.
 */
package com.elnenix.meizizi.ui.orderdishes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.LocationKeeper;
import com.elnenix.meizizi.ui.main.MainActivity;
import com.elnenix.meizizi.view.RefreshListView;
import com.elnenix.meizizi.view.RefreshListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopListActivity extends Activity{
	private Button btn_back;
	private LinearLayout AreaLayout,TasteLayout,AverageLayout;
	private TextView AreaText,TasteText,AverageText;
	private ImageView AreaArrow,TasteArrow,AverageArrow;
	private View gray_layer;
	private ListView downListView;
	private DialogSelectAdapter selectAdapter;
	private PopupWindow downWindow;
	/**
	 * Pull-to-refresh list; it is hidden while a filter change reloads and shown again by the
	 * REFRESH or NETERROR branch.
	 */
	private RefreshListView shopListView;
	private ShopListAdapter listAdapter;
	private ListView secondListView;
	private DialogSelectAdapter2 secondAdapter;
	//listview
	private View footerView;
	private LinearLayout layout_bar,layout_more;
	
	//url
    private String categoryURL="http://api.service.example/WebService/AreaAndRestaurantTypeList/";
    private String contentsURL="http://api.service.example/WebService/RestaurantBySelect/";
    
    /**
     * The three filter lists start empty and are replaced by the parsed category lists in the
     * CATEGROY branch, so a popup opened before that shows no rows.
     */
    private List<DialogSelectInfo> listSelectArea=new ArrayList<DialogSelectInfo>();
    private List<DialogSelectInfo> listSelectTaste=new ArrayList<DialogSelectInfo>();
    private List<DialogSelectInfo> listSelectAverage=new ArrayList<DialogSelectInfo>();
    /**
     * Backs the current adapter; MORE appends to this same list so notifying the adapter is
     * enough.
     */
    private List<ShopListInfo> listShops=new ArrayList<ShopListInfo>();
    /**
     * Holds the last extra page fetched by the more thread; only the MORE branch reads it.
     */
    private List<ShopListInfo> m_listShops=new ArrayList<ShopListInfo>();
    
  //dialog
  	private LoadingDialog loadingDialog;
  	
    //selected id
    public static int areaChooesId=0,secondAreaChooesId=-1,tasteChooesId=0,averageChooesId=0;
  	/**
  	 * Ids sent as AreaID, RestaurantTypeID and Sort in every list request; they are static, so
  	 * they outlive this instance until onDestroy resets them.
  	 */
  	private static String areaSelectedID="",tasteSelectedID="",averageSelectedID="";
  	
    //所有信息
    private CategoryInfo listCategorys=new CategoryInfo();
    //handler message id
    private final static int CATEGROY=101,INIT=201,REFRESH=301,MORE=401,NETERROR=501;
	/**
	 * Order matters: views must be found before listeners are attached to them, and loading starts
	 * last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// activity list
		MainActivity.activityList.add(this);
		setContentView(R.layout.activity_orderdishes);
		initWidget();
		viewsClick();
		getSelectDialogInfo();
	}
	
	
	/**
	 * Resets the static selection state so the next launch of this screen starts from the default
	 * rows.
	 */
	@Override
	protected void onDestroy() {
		//area 表示默认被选中项
		areaChooesId=0;
		tasteChooesId=0;
		averageChooesId=0;
		areaSelectedID="";
		tasteSelectedID="";
		averageSelectedID="";
		MainActivity.activityList.remove(this);
		super.onDestroy();
	}
	
	private void initWidget(){
		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
		btn_back=(Button)findViewById(R.id.orderdishes_back);
		AreaLayout=(LinearLayout)findViewById(R.id.orderdishes_child1);
		TasteLayout=(LinearLayout)findViewById(R.id.orderdishes_child2);
		AverageLayout=(LinearLayout)findViewById(R.id.orderdishes_child3);
		AreaText=(TextView)findViewById(R.id.orderdishes_text1);
		TasteText=(TextView)findViewById(R.id.orderdishes_text2);
		AverageText=(TextView)findViewById(R.id.orderdishes_text3);
		AreaArrow=(ImageView)findViewById(R.id.orderdishes_img1);
		TasteArrow=(ImageView)findViewById(R.id.orderdishes_img2);
		AverageArrow=(ImageView)findViewById(R.id.orderdishes_img3);
		gray_layer=findViewById(R.id.orderdishes_graylayer);
		shopListView=(RefreshListView)findViewById(R.id.orderdishes_listView);
		//listview footer
		footerView = LayoutInflater.from(this).inflate(R.layout.refreshlistview_footer, null);
		layout_bar=(LinearLayout)footerView.findViewById(R.id.layout_footer_bar);
		layout_more=(LinearLayout)footerView.findViewById(R.id.layout_footer_more);
	}
	
	private void viewsClick(){
		//返回键
		btn_back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		//area
		AreaLayout.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				View view=LayoutInflater.from(ShopListActivity.this).inflate(R.layout.dialog_layout2, null);
				// A new popup is built on each tap and replaces downWindow, which the item
				// listeners and onDismiss then refer to.
				downWindow=new PopupWindow(view,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,false);
				// A background drawable is needed for outside touches and the back key to dismiss
				// the popup on older platform versions.
				downWindow.setBackgroundDrawable(new BitmapDrawable());
				downWindow.setAnimationStyle(R.style.AnimationFade);
				downWindow.setOutsideTouchable(true);
				downWindow.setFocusable(true);
				downWindow.showAsDropDown(v);
				// The gray layer dims the list while the popup is open; the dismiss listener hides
				// it and restores the header color and arrow.
				gray_layer.setVisibility(View.VISIBLE);
				AreaArrow.setImageResource(R.drawable.order_select_up);
				AreaText.setTextColor(Color.rgb(255, 85, 0));
				TasteText.setTextColor(Color.rgb(102, 102, 102));
				AverageText.setTextColor(Color.rgb(102, 102, 102));
				//第一列表
				downListView=(ListView)view.findViewById(R.id.dialog_layout2_listview1);
				selectAdapter=new DialogSelectAdapter(ShopListActivity.this,listSelectArea,0);
				downListView.setAdapter(selectAdapter);
				//第二列表
				secondListView=(ListView)view.findViewById(R.id.dialog_layout2_listview2);
				secondAdapter=new DialogSelectAdapter2(ShopListActivity.this, listSelectArea);
				secondListView.setAdapter(secondAdapter);
				downListView.setOnItemClickListener(new OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						// Stored before the adapters are notified, so both lists redraw against
						// the newly picked first-level area.
						areaChooesId=arg2;
						selectAdapter.notifyDataSetChanged();
						secondAdapter.notifyDataSetChanged();
						//根据数据的列表，对另一ListView进行刷新操作
						if(listSelectArea.get(areaChooesId).getList().size()<=0){//数据为空则刷新页面,区域名字设值
							shopListView.setVisibility(View.GONE);
							getListContents(REFRESH);
							AreaText.setText(listSelectArea.get(arg2).getTypeName());
							areaSelectedID=listSelectArea.get(arg2).getId();
							downWindow.dismiss();
						}
					}
				});
			secondListView.setOnItemClickListener(new OnItemClickListener() {
					
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Acts only when the current first-level area has sub-areas; the
						// sub-area's id then replaces the area id sent to the server.
						secondAreaChooesId=arg2;
						if(listSelectArea.get(areaChooesId).getList().size()>0){
							AreaText.setText(listSelectArea.get(areaChooesId).getList().get(arg2).getTypeName());
							areaSelectedID=listSelectArea.get(areaChooesId).getList().get(arg2).getId();
							shopListView.setVisibility(View.GONE);
							getListContents(REFRESH);
							downWindow.dismiss();
						}
					}
				});
				
				
				downWindow.setOnDismissListener(new OnDismissListener() {
					
					public void onDismiss() {
						gray_layer.setVisibility(View.GONE);
						AreaText.setTextColor(Color.rgb(102, 102, 102));
						AreaArrow.setImageResource(R.drawable.order_select_down);
					}
				});
			}
		});
		
		//taste
		TasteLayout.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				View view=LayoutInflater.from(ShopListActivity.this).inflate(R.layout.dialog_layout, null);
				downWindow=new PopupWindow(view,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,false);
				downWindow.setBackgroundDrawable(new BitmapDrawable());
				downWindow.setAnimationStyle(R.style.AnimationFade);
				downWindow.setOutsideTouchable(true);
				downWindow.setFocusable(true);
				downWindow.showAsDropDown(v);
				gray_layer.setVisibility(View.VISIBLE);
				TasteArrow.setImageResource(R.drawable.order_select_up);
				AreaText.setTextColor(Color.rgb(102, 102, 102));
				TasteText.setTextColor(Color.rgb(255, 85, 0));
				AverageText.setTextColor(Color.rgb(102, 102, 102));
				downListView=(ListView)view.findViewById(R.id.dialog_layout_listview);
				// The third argument is 1 here, 0 for area and 2 for sort.
				selectAdapter=new DialogSelectAdapter(ShopListActivity.this,listSelectTaste,1);
				downListView.setAdapter(selectAdapter);
			
				downListView.setOnItemClickListener(new OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						// Tapping the row already chosen skips the reload but still closes the
						// popup.
						if(tasteChooesId!=arg2){
							tasteChooesId=arg2;
							selectAdapter.notifyDataSetChanged();
							TasteText.setText(listSelectTaste.get(arg2).getTypeName());
							tasteSelectedID=listSelectTaste.get(arg2).getId();
							shopListView.setVisibility(View.GONE);
							getListContents(REFRESH);
						}
						downWindow.dismiss();
					}
				});
				downWindow.setOnDismissListener(new OnDismissListener() {
					
					public void onDismiss() {
						gray_layer.setVisibility(View.GONE);
						TasteText.setTextColor(Color.rgb(102, 102, 102));
						TasteArrow.setImageResource(R.drawable.order_select_down);
					}
				});
			}
		});
		
		//average
		AverageLayout.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				View view=LayoutInflater.from(ShopListActivity.this).inflate(R.layout.dialog_layout, null);
				downWindow=new PopupWindow(view,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,false);
				downWindow.setBackgroundDrawable(new BitmapDrawable());
				downWindow.setAnimationStyle(R.style.AnimationFade);
				downWindow.setOutsideTouchable(true);
				downWindow.setFocusable(true);
				downWindow.showAsDropDown(v);
				gray_layer.setVisibility(View.VISIBLE);
				AverageArrow.setImageResource(R.drawable.order_select_up);
				AreaText.setTextColor(Color.rgb(102, 102, 102));
				TasteText.setTextColor(Color.rgb(102, 102, 102));
				AverageText.setTextColor(Color.rgb(255, 85, 0));
				
				downListView=(ListView)view.findViewById(R.id.dialog_layout_listview);
				// Same popup layout as taste, filled from the sort list.
				selectAdapter=new DialogSelectAdapter(ShopListActivity.this,listSelectAverage,2);
				downListView.setAdapter(selectAdapter);
				downListView.setOnItemClickListener(new OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						if(averageChooesId!=arg2){
							averageChooesId=arg2;
							selectAdapter.notifyDataSetChanged();
							AverageText.setText(listSelectAverage.get(arg2).getTypeName());
							averageSelectedID=listSelectAverage.get(arg2).getId();
							shopListView.setVisibility(View.GONE);
							getListContents(REFRESH);
						}
						downWindow.dismiss();
					}
				});
				downWindow.setOnDismissListener(new OnDismissListener() {
					
					public void onDismiss() {
						gray_layer.setVisibility(View.GONE);
						AverageText.setTextColor(Color.rgb(102, 102, 102));
						AverageArrow.setImageResource(R.drawable.order_select_down);
					}
				});
			}
		});
		
		//refresh listview
		shopListView.setonRefreshListener(new OnRefreshListener() {
			
			// Reloads page 1 with the current filters; the REFRESH branch calls onRefreshComplete
			// to close the header.
			public void onRefresh() {
				getListContents(REFRESH);
			}
		});
		//more
        layout_more.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// The footer swaps its more button for a progress bar; the MORE or NETERROR branch
				// swaps them back.
				loadingDialog.show();
				layout_more.setVisibility(View.GONE);
				layout_bar.setVisibility(View.VISIBLE);
				Thread thread=new Thread(new Runnable() {
					
					public void run() {
						try {
							// Next page number from items shown: 20 items gives 20/20+1 = 2, 40
							// gives 3.
							int index=listAdapter.getCount()/20+1;
							HashMap<String, String> map=new HashMap<String, String>();
							map.put("AreaID", areaSelectedID);
							map.put("RestaurantTypeID", tasteSelectedID);
							map.put("Sort", averageSelectedID);
							map.put("PageIndex", ""+index);
							map.put("PageSize", "20");
							String contents=HttpUtils.post(map, contentsURL);
							// A reply of exactly "error" is treated as a network failure.
							if(contents.equals("error")){
								handler.sendEmptyMessage(NETERROR);
							}else{
								// Result is kept in the field instead of the message, and the MORE
								// branch reads it from there.
								m_listShops=ParseOrderDishes.parseShop(contents);
								handler.sendEmptyMessage(MORE);
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(NETERROR);
						}
					}
				});
				thread.start();
			}
		});
		//listview item click
        shopListView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Counts the tap before the position is checked, so taps on the footer are counted
				// too.
				HttpUtils.Click2rate("10");//统计
				// Positions include the refresh header views. With one header and 20 shops,
				// position 1 maps to shop 0 and the footer at position 21 gives 20, which is
				// ignored.
				int headCount=shopListView.getHeaderViewsCount();
				if(arg2-headCount>=listShops.size())
					return;
				Intent intent=new Intent(ShopListActivity.this,ShopDetailActivity.class);
				intent.putExtra("id", listShops.get(arg2-headCount).getID());
				intent.putExtra("name", listShops.get(arg2-headCount).getRestaurantName());
				startActivity(intent);
			}
		});
	}
	
	//获取dialog信息
	private void getSelectDialogInfo(){
		// The dialog stays up across the chained page-1 request and is closed by the INIT or
		// NETERROR branch.
		loadingDialog.show();
		 Thread thread=new Thread(new Runnable() {
				
				public void run() {
					String category_contents=HttpUtils.post(categoryURL);
					if(category_contents.equals("error")){
						handler.sendEmptyMessage(NETERROR);
					}else{
						// Assigned on the worker thread and read by the CATEGROY branch after the
						// message arrives.
						listCategorys=ParseOrderDishes.parseCategory(category_contents);
						handler.sendEmptyMessage(CATEGROY);
					}
				}
			});
			thread.start();
	}
	
	//获取listview信息
	private void getListContents(final int type){
		// Avoids a second show when the dialog is already open, such as during the chained load
		// after categories.
		if(!loadingDialog.isShowing())
			loadingDialog.show();
		Thread thread=new Thread(new Runnable() {
			
			public void run() {
				try {
					HashMap<String, String> map=new HashMap<String, String>();
					map.put("AreaID", areaSelectedID);
					map.put("RestaurantTypeID", tasteSelectedID);
					map.put("Sort", averageSelectedID);
					// Always page 1; both INIT and REFRESH use this, and type only decides which
					// handler branch renders it.
					map.put("PageIndex",""+ 1);
					map.put("PageSize", "20");
					String list_contents=HttpUtils.post(map, contentsURL);
					if(list_contents.equals("error")){
						handler.sendEmptyMessage(NETERROR);
					}else{
						// The parsed list travels in msg.obj and becomes listShops in the handler.
						handler.obtainMessage(type, ParseOrderDishes.parseShop(list_contents)).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(NETERROR);
				}
			}
		});
		thread.start();
	}
	
	/**
	 * Created on the main thread, so every branch runs there. The worker threads only assign
	 * m_listShops or listCategorys, or pass a first page in the message, and then post an id,
	 * and the views are touched here.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
	        // Matches area names, trimmed, against the stored district. If row 3 matches and has
	        // two sub-areas, areaChooesId becomes 3, secondAreaChooesId 0, and the first
	        // sub-area's id is sent, while the header shows the parent name.
	        if(msg.what==CATEGROY){//下拉列表
	        	listSelectArea=listCategorys.getArea();
	        	listSelectTaste=listCategorys.getTaste();
	        	listSelectAverage=listCategorys.getAverage();
	        	//判断地区是否和当前地区一致
	        	String areastring="";
	        	for(int i=0;i<listSelectArea.size();i++){
	        		String string=listSelectArea.get(i).getTypeName();
	        		if(string.trim().equals(LocationKeeper.getDistrict(ShopListActivity.this).trim())){
	        			areastring=string;
	        			areaChooesId=i;
	        			areaSelectedID=listSelectArea.get(i).getId();
	        			List<DialogSelectInfo> list=listSelectArea.get(i).getList();
	        			if(list.size()>0){
	        				secondAreaChooesId=0;
	        				areaSelectedID=list.get(0).getId();
	        			}
	        			break;
	        		}
	        	}
	        	// With no match the header shows the first area's name and areaSelectedID is not
	        	// changed here; this branch expects each of the three lists to have at least one
	        	// entry.
	        	if(TextUtils.isEmpty(areastring)){
	        		AreaText.setText(listSelectArea.get(0).getTypeName());
				}else{
					AreaText.setText(areastring);
				}
	        	// Taste and sort headers show their first entries while their ids are left as they
	        	// are.
	        	TasteText.setText(listSelectTaste.get(0).getTypeName());
	        	AverageText.setText(listSelectAverage.get(0).getTypeName());
	        	
				//获取列表
				getListContents(INIT);
	        	
	        }else if(msg.what==INIT){//listview 初始化
	        	// A full page of 20 suggests more may follow, so only then is the footer added; it
	        	// goes in before setAdapter, which older list views require.
	        	loadingDialog.dismiss();
	        	listShops=(List<ShopListInfo>)msg.obj;
	        	listAdapter=new ShopListAdapter(ShopListActivity.this, listShops);
	        	if(listShops.size()>=20)//判断是否显示加载更多
	        		shopListView.addFooterView(footerView);
	        	shopListView.setAdapter(listAdapter);
	        }else if(msg.what==REFRESH){//刷新listview
	        	loadingDialog.dismiss();
	        	listShops=(List<ShopListInfo>)msg.obj;
	        	shopListView.setVisibility(View.VISIBLE);
	        	shopListView.onRefreshComplete();
	        	// Removed first so a second full page does not add the footer twice; it is added
	        	// back below only for a full page.
	        	shopListView.removeFooterView(footerView);
	        	listAdapter=new ShopListAdapter(ShopListActivity.this, listShops);
	        	if(listShops.size()>=20)//判断是否显示加载更多
	        		shopListView.addFooterView(footerView);
	        	shopListView.setAdapter(listAdapter);
	        }else if(msg.what==MORE){//加载更多
	        	loadingDialog.dismiss();
	        	layout_more.setVisibility(View.VISIBLE);
				layout_bar.setVisibility(View.GONE);
	        	// An empty page removes the footer. A short page, say 15 shops, is appended and
	        	// also removes it. A full page keeps it.
	        	if(m_listShops.size()==0){//已显示全部项
		        	shopListView.removeFooterView(footerView);
	        	}else{
	        		if(m_listShops.size()<20){//不足一页时，隐藏footer view
		        		shopListView.removeFooterView(footerView);
	        		}
	        		listShops.addAll(m_listShops);
		        	listAdapter.notifyDataSetChanged();
	        	}
	        }else if(msg.what==NETERROR){
	        	// Restores every state any request may have changed: list shown, refresh header
	        	// closed, more button back in the footer.
	        	loadingDialog.dismiss();
	        	shopListView.setVisibility(View.VISIBLE);
	        	shopListView.onRefreshComplete();
	        	layout_more.setVisibility(View.VISIBLE);
	        	layout_bar.setVisibility(View.GONE);
	        	Toast.makeText(ShopListActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
	        }
		}
	};
}
