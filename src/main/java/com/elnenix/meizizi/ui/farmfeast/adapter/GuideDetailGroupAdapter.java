/*
 * Lists checklist categories by name. The category whose position equals the static
 * GuideTwoActivity.CategorySelect is shown red and the rest dark grey. The selection lives in that
 * static field, not in the adapter, so after changing it the caller must call notifyDataSetChanged
 * for the colours to update.
 */
package com.elnenix.meizizi.ui.farmfeast.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.GuideTwoActivity;
import com.elnenix.meizizi.ui.farmfeast.entity.GuideDetailGroupInfo;

import java.util.List;

/**
 * 检查表的分类，选中的分类（GuideTwoActivity.CategorySelect）显示为红色
 */
public class GuideDetailGroupAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference from setList; may be null.
	 */
	private List<GuideDetailGroupInfo> list;

	public GuideDetailGroupAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<GuideDetailGroupInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item or id, so selection is tracked only by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.guidedetail_group_item, parent, false);
			name = (TextView) convertView.findViewById(R.id.guidedetail_group_item_name);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(list.get(position).getName());
		// Both colours are set on every bind, so a recycled row drops the red of its earlier
		// position. For example, with CategorySelect at 2 only row 2 is red; a value outside 0 to
		// count-1 leaves every row grey.
		name.setTextColor(position == GuideTwoActivity.CategorySelect ? Color.RED : Color.parseColor("#302f2f"));
		return convertView;
	}
}
