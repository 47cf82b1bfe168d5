/*
 * Adapter for one column of the area picker in AllDTVPopupWindow. Each row shows a place name with
 * its count beneath it. The row whose index matches that column's static selection field in
 * AllDTVPopupWindow is drawn highlighted. The type passed in picks the column: 1 reads
 * areaChooesId, 2 secondAreaChooesId and 3 thirdAreaChooesId.
 */
package com.elnenix.meizizi.ui.farmfeast.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.dialog.AllDTVPopupWindow;
import com.elnenix.meizizi.ui.farmfeast.entity.StatisticsVillageInfo;

import java.util.List;

public class StatisticsVillageAdapter extends BaseAdapter {
	private Context context;
	private List<StatisticsVillageInfo> list;
	private int type;//第几级

	public StatisticsVillageAdapter(Context context, int type) {
		super();
		this.context = context;
		this.type = type;
	}

	/**
	 * Only stores the reference, so the caller must call notifyDataSetChanged for the column to
	 * redraw; a null list yields zero rows.
	 */
	public void setList(List<StatisticsVillageInfo> list) {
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
			view = LayoutInflater.from(context).inflate(R.layout.dialog3_layout_item, parent, false);
			holder = new ViewHolder();
			holder.tv = (TextView) view.findViewById(R.id.dialog3_layout_item_tv);
			holder.img = (ImageView) view.findViewById(R.id.dialog3_layout_item_img);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// A name "A" with count 12 renders as A on one line and (12) on the next; a null count
		// shows (0).
		holder.tv.setText(list.get(i).getVillageName()+"\n("+(list.get(i).getCount() == null?"0":list.get(i).getCount())+")");

		// && binds tighter than ||, so each column is compared only with its own selection field;
		// with type 2 and secondAreaChooesId 3, only row 3 gets the pressed styling.
		if (type == 1 && AllDTVPopupWindow.areaChooesId == i || type == 2 && AllDTVPopupWindow.secondAreaChooesId == i || type == 3 && AllDTVPopupWindow.thirdAreaChooesId == i) {//判断一下该条目是否被选中，如果被选中就显示橙色
			holder.tv.setTextColor(Color.rgb(255, 85, 0));
			holder.img.setImageResource(R.drawable.order_circle_press);
		} else {//没有被选中显示灰色
			holder.tv.setTextColor(Color.rgb(102, 102, 102));
			holder.img.setImageResource(R.drawable.order_circle_normal);
		}

		return view;
	}

	private class ViewHolder {
		TextView tv;
		ImageView img;
	}
}
