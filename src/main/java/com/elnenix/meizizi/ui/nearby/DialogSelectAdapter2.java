/*
 * Renders a list of DialogSelectInfo entries as dialog rows, each showing the entry's type name
 * beside a circle icon. The constructor's flag picks which static NearByActivity index marks the
 * chosen row: nearChooesId for 0, tasteChooesId for 1, featuresChooesId for 2. Rows are recycled
 * through a ViewHolder kept in each view's tag.
 */
package com.elnenix.meizizi.ui.nearby;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.orderdishes.DialogSelectInfo;

import java.util.List;

public class DialogSelectAdapter2 extends BaseAdapter {

	private Context context;

	private List<DialogSelectInfo> list;

	/**
	 * Any value other than 0, 1 or 2 leaves row text and styling unset.
	 */
	private int flag ;

	public DialogSelectAdapter2(Context context, List<DialogSelectInfo> list,
			int flag) {
		this.context = context;
		this.list = list;
		this.flag = flag;
	}

	@Override
	public int getCount() {

		return list.size();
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
		ViewHolder vh;
		// Only new rows are inflated and looked up; recycled rows reuse the holder stored in their
		// tag.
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

		// With flag 1 and tasteChooesId 2, row 2 gets orange text (255,85,0) and the pressed
		// circle, while every other row gets grey text and the normal circle. Both branches set
		// colour and icon, so a recycled row never keeps an old highlight.
		if (flag == 0) {
			vh.tv.setText(list.get(position).getTypeName());
			if (NearByActivity.nearChooesId == position) {
				vh.tv.setTextColor(Color.rgb(255, 85, 0));
				vh.img.setImageResource(R.drawable.order_circle_press);
			} else {
				vh.tv.setTextColor(Color.rgb(102, 102, 102));
				vh.img.setImageResource(R.drawable.order_circle_normal);
			}
		} else if (flag == 1) {
			vh.tv.setText(list.get(position).getTypeName());
			if (NearByActivity.tasteChooesId == position) {
				vh.tv.setTextColor(Color.rgb(255, 85, 0));
				vh.img.setImageResource(R.drawable.order_circle_press);
			} else {
				vh.tv.setTextColor(Color.rgb(102, 102, 102));
				vh.img.setImageResource(R.drawable.order_circle_normal);
			}
		} else if (flag == 2) {
			vh.tv.setText(list.get(position).getTypeName());
			if (NearByActivity.featuresChooesId == position) {
				vh.tv.setTextColor(Color.rgb(255, 85, 0));
				vh.img.setImageResource(R.drawable.order_circle_press);
			} else {
				vh.tv.setTextColor(Color.rgb(102, 102, 102));
				vh.img.setImageResource(R.drawable.order_circle_normal);
			}

		}
		return convertView;

	}

	/**
	 * Caches the row's two child views so findViewById runs once per inflated row.
	 */
	private class ViewHolder {
		TextView tv;
		ImageView img;
	}
}
