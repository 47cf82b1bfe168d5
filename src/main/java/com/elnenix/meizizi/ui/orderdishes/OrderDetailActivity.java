/*
 * Shows the dishes in the shared Order_Util.orderList as a confirmation screen and sends the shop
 * details on to login or to the next order step. The list header holds a remark field and spinners
 * for the meal date and time. onCreate reads the intent extras, builds the views and then wires
 * the listeners. The spinner listeners only record positions, which the next button turns into
 * text. The rows come from OrderDetailAdapter, which reads the same shared list whose totals fill
 * the summary line.
 */
package com.elnenix.meizizi.ui.orderdishes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.utils.Order_Util;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.ui.main.MainActivity;
import com.elnenix.meizizi.ui.user.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class OrderDetailActivity extends Activity {
	private TextView title_name;
	private TextView txt_numandfee;
	private ListView listView;
	private Button btn_back, btn_next;

	private EditText edit_remark;
	private Spinner spinner_date, spinner_time;
	/**
	 * These are spinner positions, not text. On click the date is read from the spinner and the time
	 * from a freshly built list, so generateTimes must keep its order.
	 */
	private int datelocation, timelocation;

	private OrderDetailAdapter adapter;
	private View headView;

	private String shopID;
	private String shopName;
	private String shopAddress;
	private String shopImg;
	private String[] phoneItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen in MainActivity's shared activity list; onDestroy removes it again
		// so the list does not keep a finished activity.
		MainActivity.activityList.add(this);
		setContentView(R.layout.order_detail_page);
		findById();
		setListener();
		generateDates();
	}

	private void findById() {
		this.shopID = getIntent().getExtras().getString("id");
		this.shopName = getIntent().getExtras().getString("name");
		this.shopAddress = getIntent().getExtras().getString("address");
		this.shopImg = getIntent().getExtras().getString("imgUrl");
		this.phoneItems = getIntent().getExtras().getStringArray("phone");
		title_name = (TextView) findViewById(R.id.order_page_detail_shopname);
		title_name.setText(shopName);
		txt_numandfee = (TextView) findViewById(R.id.order_page_detail_countandfee);
		// When any ordered dish has a ruling price, a second line reports how many such dishes the
		// total leaves out; otherwise only the dish count and the sum are shown.
		if (Order_Util.getRulingCount(Order_Util.orderList) <= 0)
			txt_numandfee.setText("共计" + Order_Util.getAllCount() + "个菜,"+ Order_Util.getAllPrice() + "元");
		else
			txt_numandfee.setText("共计" + Order_Util.getAllCount() + "个菜,"+ Order_Util.getAllPrice() + "元\n(其中含有"+ Order_Util.getRulingCount(Order_Util.orderList) + "个时价菜品未计入总价)");

		btn_back = (Button) findViewById(R.id.order_page_detail_back);
		btn_next = (Button) findViewById(R.id.order_page_detail_next_step);
		// The header is inflated without a parent so it can be added as a ListView header row; the
		// remark field and both spinners are looked up inside it, not in the activity layout.
		headView = LayoutInflater.from(this).inflate(R.layout.order_detail_listview_top, null);
		edit_remark = (EditText) headView.findViewById(R.id.order_detail_listview_top_edittext);

		spinner_date = (Spinner) headView.findViewById(R.id.order_detail_listview_top_select_date);
		spinner_time = (Spinner) headView.findViewById(R.id.order_detail_listview_top_select_time);

		// The closed spinner uses spinner_show while each open drop-down row uses spinner_item; a
		// row is inflated only when no recycled view is passed in, and then only its text is set.
		ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(this, R.layout.spinner_show,generateDates()){
		       @Override
		       public View getDropDownView(int position, View convertView,ViewGroup parent) {
		           if(convertView==null){
		        	   convertView=getLayoutInflater().inflate(R.layout.spinner_item, parent,false);

		           }
		           TextView label=(TextView)convertView.findViewById(R.id.spinner_item_tv);
		           label.setText(getItem(position));
		          return convertView;
		       }
		     };
		spinner_date.setAdapter(dateAdapter);
		
		ArrayAdapter<String> timeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_show,generateTimes()){
		       @Override
		       public View getDropDownView(int position, View convertView,ViewGroup parent) {
		           if(convertView==null){
		        	   convertView=getLayoutInflater().inflate(R.layout.spinner_item, parent,false);

		           }
		           TextView label=(TextView)convertView.findViewById(R.id.spinner_item_tv);
		           label.setText(getItem(position));
		          return convertView;
		       }
		     };
		spinner_time.setAdapter(timeAdapter);

		listView = (ListView) findViewById(R.id.order_page_detail_listview);
		// The count check keeps the header from being added twice; it is added before setAdapter,
		// which older platform versions require.
		if (listView.getHeaderViewsCount() < 1)
			listView.addHeaderView(headView);
		adapter = new OrderDetailAdapter(this);
		listView.setAdapter(adapter);
	}

	private void setListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The position fields start at 0, matching each spinner's first item, so an untouched
		// spinner still means today and the first time label.
		spinner_date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				datelocation = arg2;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		spinner_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				timelocation = arg2;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Order_Util.getAllCount() == 0) {
					Toast.makeText(OrderDetailActivity.this, "你还没有点餐哦！", Toast.LENGTH_SHORT).show();
					return;
				}
				// The date is read from the spinner's own list, so it matches the date shown.
				String remark = edit_remark.getText().toString() + "\n用餐时间："+ spinner_date.getItemAtPosition(datelocation) + " "+ generateTimes().get(timelocation);

				// The remark is the typed text, a newline, a meal-time label, the date and the
				// time label; for example, datelocation 2 and timelocation 1 give the date two
				// days after today and the second entry of generateTimes. When the stored token
				// reads back empty, the user goes to LoginActivity with flag 2 and the remark is
				// not passed on.
				if (AccountKeep.readToken(OrderDetailActivity.this).equals("")) {
					Intent intent = new Intent(OrderDetailActivity.this,LoginActivity.class);
					intent.putExtra("flag", 2);
					startActivity(intent);
				} else {
					Intent intent = new Intent(OrderDetailActivity.this,Order2CodeActivity.class);
					intent.putExtra("remark", remark);
					intent.putExtra("id", shopID);
					intent.putExtra("name", shopName);
					intent.putExtra("phone", phoneItems);
					intent.putExtra("address", shopAddress);
					intent.putExtra("imgUrl", shopImg);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Each pass uses a fresh Calendar moved forward i days, giving seven yyyy-MM-dd strings from
	 * today (position 0) to six days ahead (position 6); adding to DAY_OF_YEAR rolls over month
	 * and year ends.
	 */
	private ArrayList<String> generateDates() {
		ArrayList<String> list = new ArrayList<>();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		for (int i = 0; i < 7; i++) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DAY_OF_YEAR, i);
			list.add(df.format(calendar.getTime()));
		}
		return list;
	}

	/**
	 * A new list is built on each call; its order fixes what a stored timelocation means, both in
	 * the spinner and when the next button rebuilds it.
	 */
	private ArrayList<String> generateTimes() {
		ArrayList<String> list = new ArrayList<>();
		list.add("晚上");
		list.add("中午");
		list.add("早上");
		return list;
	}

	@Override
	protected void onDestroy() {
		MainActivity.activityList.remove(this);
		super.onDestroy();
	}
}
