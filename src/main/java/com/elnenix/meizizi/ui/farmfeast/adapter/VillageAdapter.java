package com.elnenix.meizizi.ui.farmfeast.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.dialog.AreaTownPopupwindow;
import com.elnenix.meizizi.ui.farmfeast.dialog.SelectDTVPopupWindow;
import com.elnenix.meizizi.ui.farmfeast.entity.VillageInfo;

import java.util.ArrayList;

/**
 * Third list (villages) of the area pickers (AreaTownPopupwindow, SelectDTVPopupWindow): one row per village; the
 * row picked in the open picker (thirdAreaChooesId, -1 = none) is shown orange.
 */
public class VillageAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<VillageInfo> list;
	private String type;

	public VillageAdapter(Context context, ArrayList<VillageInfo> list, String type) {
		super();
		this.context = context;
		this.list = list;
		this.type = type;
	}

	public void setList(ArrayList<VillageInfo> list) {
		this.list = list;
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int i) {
		return list.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.farmfeast_area_item, parent, false);
		}
		TextView tv = (TextView) view.findViewById(R.id.farmfeast_area_item_tv);
		tv.setText(list.get(i).getTitle());
		if (AreaTownPopupwindow.thirdAreaChooesId == i || SelectDTVPopupWindow.thirdAreaChooesId == i) {
			tv.setTextColor(Color.rgb(255, 85, 0));
		} else {
			tv.setTextColor(Color.rgb(102, 102, 102));
		}
		return view;
	}
}
