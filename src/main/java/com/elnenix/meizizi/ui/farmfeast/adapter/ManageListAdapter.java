/*
 * Binds a list of ManageInfo records to ListView rows showing name, phone, village and duty, with
 * the name and phone prefixed by Chinese labels. A private ViewHolder stored as the row's tag
 * keeps the four TextViews, so reused rows skip findViewById. The list arrives through setList and
 * is read by reference, so the caller calls notifyDataSetChanged after replacing or changing it.
 */
package com.elnenix.meizizi.ui.farmfeast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.entity.ManageInfo;

import java.util.ArrayList;

/**
 * Row adapter for wardens (ManageListFragment): name, phone, village and duty.
 */
public class ManageListAdapter extends BaseAdapter {

	/**
	 * May be null until setList is called.
	 */
	private ArrayList<ManageInfo> list;
	private Context context;

	public ManageListAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList<ManageInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this has no null check: it expects setList to have run and the position
		// to be in range.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.farmfeast_manage_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.manage_list_item_name);
			holder.phone = (TextView) convertView.findViewById(R.id.manage_list_item_phone);
			holder.village = (TextView) convertView.findViewById(R.id.manage_list_item_village);
			holder.unitduty = (TextView) convertView.findViewById(R.id.manage_list_item_unitduty);
			// The holder is stored once at inflation and fetched from the tag on every later bind.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ManageInfo info = list.get(position);
		// The label is added even when the value is missing, so a null name shows as the label
		// followed by "null".
		holder.name.setText("姓名：" + info.getName());
		holder.phone.setText("电话：" + info.getPhone());
		// Village and duty are shown without labels.
		holder.village.setText(info.getVillage());
		holder.unitduty.setText(info.getUnitDuty());
		return convertView;
	}

	private class ViewHolder {
		TextView name;
		TextView phone;
		TextView village;
		TextView unitduty;
	}
}
