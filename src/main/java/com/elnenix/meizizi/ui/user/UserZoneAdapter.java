/*
 * Feeds the user-centre ListView a fixed two rows whose labels come from names and whose counts
 * come from one UserCountInfo: row 0 shows the order count and row 1 the collection count.
 */
package com.elnenix.meizizi.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnenix.meizizi.R;

/**
 * 个人中心列表：第一行我点过的菜（订单数），第二行我的收藏（收藏数）
 */
public class UserZoneAdapter extends BaseAdapter {
	private Context context;
	private UserCountInfo info;
	private int[] names = { R.string.mz_userzone_ordered, R.string.mz_userzone_collection };

	public UserZoneAdapter(Context context, UserCountInfo info) {
		this.context = context;
		this.info = info;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		// The rows stand for no data object, so no item is returned.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.userzone_listview_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.userzone_item_name);
		TextView count = (TextView) convertView.findViewById(R.id.userzone_item_count);
		name.setText(names[position]);
		// Any position other than 0 reads the collection count, so a third label added to names
		// would also show that count unless this choice is extended.
		count.setText(position == 0 ? info.getOrderCount() : info.getCollectionCount());
		return convertView;
	}
}
