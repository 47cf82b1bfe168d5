/*
 * Binds every order in the given list to a row of the order-item layout, reusing recycled rows
 * through a ViewHolder kept in each row's tag. The list is held by reference as passed in.
 */
package com.elnenix.meizizi.ui.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnenix.meizizi.R;

import java.util.List;

public class MyMenuAdapter extends BaseAdapter {

	private Context context;
	private List<MyMenuInfo> list;
	
	public MyMenuAdapter(Context context, List<MyMenuInfo> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// One row per order with no extra row, unlike ReViewMenuAdapter.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views looked up once; recycled rows take them back from
		// the tag instead.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.mymenu_listview_item, parent, false);
			holder = new ViewHolder();
			
			holder.layout1 = (LinearLayout) convertView.findViewById(R.id.mymenu_listview_item_layout1);
			holder.name = (TextView) convertView.findViewById(R.id.mymenu_item_name);
			holder.ordernum = (TextView) convertView.findViewById(R.id.mymenu_item_ordernum);
			holder.datetime = (TextView) convertView.findViewById(R.id.mymenu_item_datetime);
			holder.price = (TextView) convertView.findViewById(R.id.mymenu_item_price);
			holder.review = (TextView) convertView.findViewById(R.id.mymenu_item_review);
			
			holder.layout2 = (LinearLayout) convertView.findViewById(R.id.mymenu_listview_item_layout2);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The second layout is hidden on every bind because this adapter has no link row, so a
		// recycled row is reset either way.
		holder.layout1.setVisibility(View.VISIBLE);
		holder.layout2.setVisibility(View.GONE);
		holder.name.setText(list.get(position).getRestaurantName());
		holder.ordernum.setText(list.get(position).getOrderNumber());
		holder.datetime.setText(list.get(position).getCreateTime());
		holder.price.setText(list.get(position).getTotal());
		// The comment count is compared as a string: exactly "0" shows a prompt to write a review,
		// and any other value is wrapped in the count text, so "3" gives 共3人点评.
		if (list.get(position).getCommentCount().equals("0")) {
			holder.review.setText("进入点评");
		}else {
			holder.review.setText("共" + list.get(position).getCommentCount() + "人点评");
		}
		
		return convertView;
	}
	
	private class ViewHolder{
		LinearLayout layout1;
		TextView name;
		TextView ordernum;
		TextView datetime;
		TextView price;
		TextView review;
		LinearLayout layout2;
	}

	

}
