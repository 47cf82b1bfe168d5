/*
 * Shows the check items of one category as CheckedTextView rows, each with the item's title,
 * ticked when its IsSelect flag is set. The list comes from setList and is held by reference, so
 * calling setIsSelect on an item and then notifyDataSetChanged redraws its tick.
 */
package com.elnenix.meizizi.ui.farmfeast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.entity.GuideDetailChildInfo;

import java.util.List;

/**
 * 一个分类下的检查事项，勾选的是不符合要求的事项
 */
public class GuideDetailChildAdapter extends BaseAdapter {

	private Context context;
	private List<GuideDetailChildInfo> list;

	public GuideDetailChildAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<GuideDetailChildInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId carry no data; click handlers index into their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView title;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.guidedetail_child_item, parent, false);
			title = (CheckedTextView) convertView.findViewById(R.id.guidedetail_child_item_title);
			// Caching the view as the tag avoids findViewById when a row is reused.
			convertView.setTag(title);
		} else {
			title = (CheckedTextView) convertView.getTag();
		}
		title.setText(list.get(position).getTitle());
		// The checked state is reapplied on every bind, so a recycled row never keeps the tick of
		// the item it showed before.
		title.setChecked(list.get(position).isIsSelect());
		return convertView;
	}
}
