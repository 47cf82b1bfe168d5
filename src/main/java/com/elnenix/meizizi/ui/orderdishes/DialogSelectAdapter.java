/*
 * Shows DialogSelectInfo type names as rows of dialog_layout_item, each with a text and a circle
 * image, reusing rows through a ViewHolder kept in the view's tag. The constructor's flag picks
 * which static index on ShopListActivity marks the chosen row: 0 reads areaChooesId, 1
 * tasteChooesId, 2 averageChooesId. The chosen row gets the pressed circle and orange text, the
 * others the normal circle and grey text. The index is read only in getView, so a new choice shows
 * once the rows are redrawn.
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

public class DialogSelectAdapter extends BaseAdapter {

	private Context context;
	private List<DialogSelectInfo> list;
	/**
	 * For a flag other than 0, 1 or 2, getView sets neither text nor image, so a new row keeps its
	 * layout defaults and a recycled one keeps its old content.
	 */
	private int flag;

	public DialogSelectAdapter(Context context, List<DialogSelectInfo> list,
			int flag) {
		this.context = context;
		this.list = list;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position gives null here and 0 from getItemId, so selection handlers work from the
		// position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dialog_layout_item, parent, false);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView
					.findViewById(R.id.dialog_layout_item_tv);
			holder.img = (ImageView) convertView
					.findViewById(R.id.dialog_layout_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each branch sets both colour and image, so a recycled row never keeps the chosen look of
		// a row shown earlier.
		if (flag == 0) {
			holder.tv.setText(list.get(position).getTypeName());
			if (ShopListActivity.areaChooesId == position) {
				holder.tv.setTextColor(Color.rgb(255, 85, 0));
				holder.img.setImageResource(R.drawable.order_circle_press);
			} else {
				holder.tv.setTextColor(Color.rgb(102, 102, 102));
				holder.img.setImageResource(R.drawable.order_circle_normal);
			}
		} else if (flag == 1) {
			holder.tv.setText(list.get(position).getTypeName());
			if (ShopListActivity.tasteChooesId == position) {
				holder.tv.setTextColor(Color.rgb(255, 85, 0));
				holder.img.setImageResource(R.drawable.order_circle_press);
			} else {
				holder.tv.setTextColor(Color.rgb(102, 102, 102));
				holder.img.setImageResource(R.drawable.order_circle_normal);
			}
		} else if (flag == 2) {
			holder.tv.setText(list.get(position).getTypeName());
			if (ShopListActivity.averageChooesId == position) {
				holder.tv.setTextColor(Color.rgb(255, 85, 0));
				holder.img.setImageResource(R.drawable.order_circle_press);
			} else {
				holder.tv.setTextColor(Color.rgb(102, 102, 102));
				holder.img.setImageResource(R.drawable.order_circle_normal);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView img;
		TextView tv;
	}
}
