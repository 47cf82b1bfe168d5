/*
 * Fills the confirmation screen's ListView with one row per entry of the shared
 * Order_Util.orderList. The list is read fresh on every call, so the rows match whatever it holds
 * when the view is drawn.
 */
package com.elnenix.meizizi.ui.orderdishes;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.utils.Order_Util;

public class OrderDetailAdapter extends BaseAdapter {
	private Activity context;

	public OrderDetailAdapter(Activity context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return Order_Util.orderList.size();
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
		// A row is inflated only when no recycled view is given; its three TextViews are cached in
		// a ViewHolder on the tag, so reused rows skip the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_detail_listview_item, parent, false);

			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.order_detail_listview_item_name);
			holder.price = (TextView) convertView
					.findViewById(R.id.order_detail_listview_item_price);
			holder.count = (TextView) convertView
					.findViewById(R.id.order_detail_listview_item_number);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(Order_Util.orderList.get(position).getDishName());
		// A dish whose ruling-price flag is the string "true" shows a text label instead of an
		// amount; the count gets a unit suffix.
		if(Order_Util.orderList.get(position).getIsRulingPrice().equals("true")){
			holder.price.setText("时价");
		}else{
			holder.price.setText("￥" + Order_Util.orderList.get(position).getPrice());
		}
		holder.count.setText(Order_Util.orderList.get(position).getCount()+"份");

		return convertView;
	}

	private class ViewHolder {
		TextView name;
		TextView price;
		TextView count;
	}
}
