package com.elnenix.meizizi.ui.watching;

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
 * The district menu of the school monitoring list.
 */
public class WatchAreaAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<WatchAreaItem.WatchAreaInfo> list;

	public WatchAreaAdapter(Context context, List<WatchAreaItem.WatchAreaInfo> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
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
		text.setText(list.get(position).getName());
		// the chosen row in the same colour as the chosen menu title
		if (position == WatchListActivity.areaChooesId) {
			text.setTextColor(Color.rgb(255, 85, 0));
		} else {
			text.setTextColor(Color.rgb(102, 102, 102));
		}
		return convertView;
	}
}
