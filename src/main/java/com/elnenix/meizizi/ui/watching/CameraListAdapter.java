/*
 * Shows one row per camera with its name and a state line: an online label when IsOpen is "true",
 * otherwise the server's Message. The list starts null and is supplied through setList, and the
 * constructor keeps only an inflater.
 */
package com.elnenix.meizizi.ui.watching;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarovio.publish.App;
import com.elnenix.meizizi.R;

import java.util.ArrayList;

/**
 * The cameras of one place: the camera's name and, when it cannot be watched, the reason.
 */
public class CameraListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<CameraListItem.CameraListInfo> list;

	public CameraListAdapter(Context context, App application) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * This does not call notifyDataSetChanged, so a list already on screen updates only when the
	 * ListView next asks for data.
	 */
	public void setList(ArrayList<CameraListItem.CameraListInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// Before setList, or after it is given null, the adapter reports zero rows, so getView is
		// not asked for rows of a missing list.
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
		CameraListItem.CameraListInfo info = list.get(position);
		((TextView) convertView.findViewById(R.id.watchlist_item_name)).setText(info.getName());
		TextView state = (TextView) convertView.findViewById(R.id.watchlist_item_state);
		if ("true".equals(info.getIsOpen())) {
			state.setText(R.string.mz_watch_online);
		} else {
			state.setText(info.getMessage());
		}
		return convertView;
	}
}
