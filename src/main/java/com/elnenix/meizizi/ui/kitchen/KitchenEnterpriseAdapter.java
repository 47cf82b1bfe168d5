/*
 * Turns each enterprise entry into a one-line row showing its category text. The row at the static
 * KitchenListActivity.enterpriseChooesId gets the highlight colour and every other row grey. That
 * index is read at draw time, so moving the highlight takes a redraw of the rows, for example
 * through notifyDataSetChanged.
 */
package com.elnenix.meizizi.ui.kitchen;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.watching.WatchSchoolItem;

import java.util.ArrayList;

/**
 * The enterprise category menu of the kitchen monitoring list.
 */
public class KitchenEnterpriseAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<WatchSchoolItem.WatchSchoolInfo> list;

	public KitchenEnterpriseAdapter(Context context, ArrayList<WatchSchoolItem.WatchSchoolInfo> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows; getItem and getView still need a non-null list and a valid
		// position.
		return list == null ? 0 : list.size();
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_layout_item, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.dialog_layout_item_text);
		text.setText(list.get(position).getCategory());
		// the chosen row in the same colour as the chosen menu title
		if (position == KitchenListActivity.enterpriseChooesId) {
			text.setTextColor(Color.rgb(255, 85, 0));
		} else {
			text.setTextColor(Color.rgb(102, 102, 102));
		}
		return convertView;
	}
}
