/*
 * Lists plain strings, one TextView per row inflated from guidedetail_text_item, from a list
 * handed over through setList. The TextView is cached as the row's tag, so reused rows skip the
 * lookup. getItem and getItemId carry no data.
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
 * 整改意见里列出的不符合要求的事项
 */
public class GuideDetailAdviceAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> list;

	public GuideDetailAdviceAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList<String> list) {
		// Kept by reference. Call notifyDataSetChanged after setting the list or changing it.
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before data arrives.
		return list == null ? 0 : list.size();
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
		TextView text;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.guidedetail_text_item, parent, false);
			text = (TextView) convertView.findViewById(R.id.guidedetail_text_item_txt);
			// The TextView itself is the tag, since it is the only view a row needs.
			convertView.setTag(text);
		} else {
			text = (TextView) convertView.getTag();
		}
		// The text is reset on every bind, so a reused row never shows an earlier string.
		text.setText(list.get(position));
		return convertView;
	}
}
