/*
 * Supplies the string options of an extra item's drop-down, one TextView row each, using the
 * guidedetail_text_item layout. The list is fixed when the adapter is built and has no setter, so
 * a new option set needs a new adapter.
 */
package com.elnenix.meizizi.ui.farmfeast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnenix.meizizi.R;

import java.util.ArrayList;

/**
 * 附加项下拉选择的选项
 */
public class GuideDetailExtraSelectAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> list;

	public GuideDetailExtraSelectAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		// Kept by reference; a null list is allowed.
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows rather than a crash.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so a spinner's selected item must be read from the
		// caller's list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.guidedetail_text_item, parent, false);
			text = (TextView) convertView.findViewById(R.id.guidedetail_text_item_txt);
			convertView.setTag(text);
		} else {
			text = (TextView) convertView.getTag();
		}
		// Reset on each bind, so recycled rows show their own option.
		text.setText(list.get(position));
		return convertView;
	}
}
