/*
 * Shows a list of people from StatisticsWardensInfo entries, one row each with name, phone, duty
 * unit and a count. The list is supplied later through setList. The type string given at
 * construction decides only how the count is labelled. Each row's four TextViews are looked up
 * once in the ViewHolder and reused through the view tag when ListView recycles the row.
 */
package com.elnenix.meizizi.ui.farmfeast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.entity.StatisticsWardensItem;

import java.util.List;

public class StatisticsWardensAdapter extends BaseAdapter {
	private Context mContext;
	private List<StatisticsWardensItem.StatisticsWardensInfo> list;
	/**
	 * getView calls equals on this value, so it must be non-null.
	 */
	private String type;
	public StatisticsWardensAdapter(Context mContext, String type) {
		super();
		this.mContext = mContext;
		this.type = type;
	}
	/**
	 * Replaces the reference only, so callers must notify the adapter afterwards; a null list
	 * means no rows.
	 */
	public void setList(List<StatisticsWardensItem.StatisticsWardensInfo> list) {
		this.list = list;
	}
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int i) {
		return null;
	}

	public long getItemId(int i) {
		return 0;
	}

	public View getView(int i, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.farmfeast_wardenscount_item, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.wardenscount_item_name.setText("姓名：" + list.get(i).getName());
		holder.wardenscount_item_phone.setText("电话：" + list.get(i).getPhone());
		holder.wardenscount_item_areatown.setText(list.get(i).getUnitDuty());
		// With type "feastfarm" a count of 5 reads 报备数：5; any other type reads 指导数：5.
		if (type.equals("feastfarm")) {
			holder.wardenscount_item_count.setText("报备数：" + list.get(i).getCount());
		} else {
			holder.wardenscount_item_count.setText("指导数：" + list.get(i).getCount());
		}
		return view;
	}

	/**
	 * Holds the views found once per inflated row, so recycled rows skip repeated findViewById
	 * lookups.
	 */
	public static class ViewHolder {
		public View rootView;
		public TextView wardenscount_item_name;
		public TextView wardenscount_item_phone;
		public TextView wardenscount_item_areatown;
		public TextView wardenscount_item_count;

		public ViewHolder(View rootView) {
			this.rootView = rootView;
			this.wardenscount_item_name = (TextView) rootView.findViewById(R.id.wardenscount_item_name);
			this.wardenscount_item_phone = (TextView) rootView.findViewById(R.id.wardenscount_item_phone);
			this.wardenscount_item_areatown = (TextView) rootView.findViewById(R.id.wardenscount_item_areatown);
			this.wardenscount_item_count = (TextView) rootView.findViewById(R.id.wardenscount_item_count);
		}


	}
}
