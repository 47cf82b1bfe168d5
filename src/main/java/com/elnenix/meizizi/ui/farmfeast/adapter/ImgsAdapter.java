/*
 * Shows images from a list of URI strings, one ImageView row each, loaded through the shared
 * Universal Image Loader instance. The ImageView is kept as the row's tag, so reused rows skip the
 * lookup and only start a new load.
 */
package com.elnenix.meizizi.ui.farmfeast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elnenix.meizizi.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 指导详情里的其他照片
 */
public class ImgsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference from setList; may be null.
	 */
	private ArrayList<String> list;

	public ImgsAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList<String> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId carry no data; callers use their own list of strings.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.farmfeast_imgs_item, parent, false);
			img = (ImageView) convertView.findViewById(R.id.imgs_item_img);
			convertView.setTag(img);
		} else {
			img = (ImageView) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(list.get(position), img);
		return convertView;
	}
}
