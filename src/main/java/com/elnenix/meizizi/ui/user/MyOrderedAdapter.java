/*
 * Lists a user's past orders in a ListView, one row per MyMenuInfo showing restaurant name, order
 * number, creation time and total. Rows are recycled through a ViewHolder stored as the row's tag,
 * so findViewById runs only when a row is first inflated.
 */
package com.elnenix.meizizi.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.review.MyMenuInfo;

import java.util.List;

/**
 * 我点过的菜列表：餐厅、订单号、时间、金额
 */
public class MyOrderedAdapter extends BaseAdapter {

	private Context context;
	private List<MyMenuInfo> list;

	public MyOrderedAdapter(Context context, List<MyMenuInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must not be null, since its size is read directly and
		// there is no setter to replace it.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.myordered_listview_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.myordered_item_name);
			holder.ordernum = (TextView) convertView.findViewById(R.id.myordered_item_ordernum);
			holder.datetime = (TextView) convertView.findViewById(R.id.myordered_item_datetime);
			holder.total = (TextView) convertView.findViewById(R.id.myordered_item_total);
			// The tag carries the holder to later getView calls that receive this row back as
			// convertView.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getRestaurantName());
		holder.ordernum.setText("订单号：" + list.get(position).getOrderNumber());
		holder.datetime.setText(list.get(position).getCreateTime());
		// The order number and total get fixed prefixes here: a total of "58" shows as "￥58", and
		// the text itself is not reformatted.
		holder.total.setText("￥" + list.get(position).getTotal());
		return convertView;
	}

	private class ViewHolder {
		TextView name;
		TextView ordernum;
		TextView datetime;
		TextView total;
	}
}
