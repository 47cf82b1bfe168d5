package com.elnenix.meizizi.ui.watching;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnenix.meizizi.R;

import java.util.ArrayList;

/**
 * The rows of the kitchen and school monitoring lists: the place's name and whether its monitoring
 * is online.
 */
public class WatchListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<WatchListItem.WatchListInfo> list;

	public WatchListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setList(ArrayList<WatchListItem.WatchListInfo> list) {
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
			convertView = inflater.inflate(R.layout.watchlist_item, parent, false);
		}
		WatchListItem.WatchListInfo info = list.get(position);
		((TextView) convertView.findViewById(R.id.watchlist_item_name)).setText(info.getName());
		((TextView) convertView.findViewById(R.id.watchlist_item_state))
				.setText(info.isEnable() ? R.string.mz_watch_online : R.string.mz_watch_offline);
		return convertView;
	}
}
