/*
 * Shows one row per category with its type name. The row at the static
 * OrderListActivity.menuChooseId gets highlighted text on white and every other row grey text on
 * light grey. Because that index is read on each getView, moving the highlight means changing the
 * index and then refreshing the adapter.
 */
package com.elnenix.meizizi.ui.orderdishes;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnenix.meizizi.R;

import java.util.List;

/**
 * The dish categories of the order page; the row of OrderListActivity.menuChooseId is highlighted.
 */
public class OrderMenuAdapter extends BaseAdapter {

	private Context context;

	private List<OrderMenuInfo> list;

	public OrderMenuAdapter(Context context, List<OrderMenuInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null, since size is called on it directly.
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
		// There is no holder, so the TextView is looked up on every bind; both colour branches set
		// text and background, so a recycled row never keeps an old highlight.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_menu_item, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.order_menu_item_name);
		tv.setText(list.get(position).getTypeName());
		if (OrderListActivity.menuChooseId == position) {
			tv.setTextColor(Color.rgb(255, 85, 0));
			convertView.setBackgroundColor(Color.WHITE);
		} else {
			tv.setTextColor(Color.rgb(102, 102, 102));
			convertView.setBackgroundColor(Color.rgb(238, 238, 238));
		}
		return convertView;
	}
}
