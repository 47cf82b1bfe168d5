/*
 * Shows the dishes of one order in a ListView: the dish name, unit price and number of portions
 * from each MyOrderDetailInfo. Rows reuse a ViewHolder kept in the view's tag, so the lookups
 * happen only when a row is inflated.
 */
package com.elnenix.meizizi.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnenix.meizizi.R;

import java.util.List;

/**
 * 我点过的菜详情：菜名、单价（时价菜显示“时价”）、份数
 */
public class MyOrderedDeatilAdapter extends BaseAdapter {

	private Context context;
	private List<MyOrderDetailInfo> list;

	public MyOrderedDeatilAdapter(Context context, List<MyOrderDetailInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list given to the constructor must be non-null, and it cannot be replaced
		// afterwards.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.myordered_detail_listview_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.myordered_detail_item_name);
			holder.price = (TextView) convertView.findViewById(R.id.myordered_detail_item_price);
			holder.count = (TextView) convertView.findViewById(R.id.myordered_detail_item_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getDishName());
		// Only the exact text "true" counts as a ruling price and shows 时价 instead of a number.
		// Any other value, such as "false", shows the price, so "12" appears as "￥12".
		if (list.get(position).getIsRulingPrice().equals("true")) {
			holder.price.setText("时价");
		} else {
			holder.price.setText("￥" + list.get(position).getPrice());
		}
		// Amount gets a 份 suffix, so "2" displays as "2份".
		holder.count.setText(list.get(position).getAmount() + "份");
		return convertView;
	}

	private class ViewHolder {
		TextView name;
		TextView price;
		TextView count;
	}
}
