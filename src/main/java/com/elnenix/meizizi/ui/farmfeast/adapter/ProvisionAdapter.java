/*
 * Binds ProvisionItem.ProvisionInfo entries to rows. provision_listview_item is inflated once per
 * new row, and its title TextView is filled on every bind. The list starts empty and is swapped
 * out whole by setList.
 */
package com.elnenix.meizizi.ui.farmfeast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.entity.ProvisionItem;

import java.util.ArrayList;

/**
 * 农家宴须知列表适配器：每行一个标题
 */
public class ProvisionAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Starting with an empty list lets getCount run before setList.
	 */
	private ArrayList<ProvisionItem.ProvisionInfo> list = new ArrayList<ProvisionItem.ProvisionInfo>();

	public ProvisionAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * getCount has no null check, so a null list passed here makes it throw.
	 */
	public void setList(ArrayList<ProvisionItem.ProvisionInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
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
		// Inflates only when no recycled row is offered.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.provision_listview_item, parent, false);
		}
		// No holder is cached, so the TextView is looked up on every bind, including reused rows.
		TextView title = (TextView) convertView.findViewById(R.id.provision_item_title);
		title.setText(list.get(position).getTitle());
		return convertView;
	}
}
