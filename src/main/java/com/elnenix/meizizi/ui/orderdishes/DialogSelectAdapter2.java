/*
 * Reads its rows through list.get(areaChooesId).getList() on every call, so it follows whichever
 * first-column entry is selected without being rebuilt and only needs a refresh after the static
 * selection changes. Each row shows a type name with a circle icon, pressed or normal.
 */
package com.elnenix.meizizi.ui.orderdishes;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnenix.meizizi.R;

import java.util.List;

/**
 * Second column of the area dialog: the sub-areas of the area chosen in the first column
 * (ShopListActivity.areaChooesId), the row of ShopListActivity.secondAreaChooesId highlighted.
 */
public class DialogSelectAdapter2 extends BaseAdapter {

	private Context context;

	private List<DialogSelectInfo> list;

	public DialogSelectAdapter2(Context context, List<DialogSelectInfo> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Needs areaChooesId to be a valid index of list; getCount checks the upper end before calling
	 * this, and getItem and getView rely on that count.
	 */
	private List<DialogSelectInfo> children() {
		return list.get(ShopListActivity.areaChooesId).getList();
	}

	@Override
	public int getCount() {
		// An empty list or a selection past its end gives no rows; for example, a list of 3 with
		// areaChooesId 3 gives 0.
		if (list.size() <= ShopListActivity.areaChooesId) {
			return 0;
		}
		return children().size();
	}

	@Override
	public Object getItem(int position) {
		return children().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dialog_layout_item, parent, false);
			vh = new ViewHolder();
			vh.tv = (TextView) convertView
					.findViewById(R.id.dialog_layout_item_tv);
			vh.img = (ImageView) convertView
					.findViewById(R.id.dialog_layout_item_img);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv.setText(children().get(position).getTypeName());
		// secondAreaChooesId is a position in the current sub-list, not an id. Both branches set
		// colour and icon, so recycled rows drop an old highlight.
		if (ShopListActivity.secondAreaChooesId == position) {
			vh.tv.setTextColor(Color.rgb(255, 85, 0));
			vh.img.setImageResource(R.drawable.order_circle_press);
		} else {
			vh.tv.setTextColor(Color.rgb(102, 102, 102));
			vh.img.setImageResource(R.drawable.order_circle_normal);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tv;
		ImageView img;
	}
}
