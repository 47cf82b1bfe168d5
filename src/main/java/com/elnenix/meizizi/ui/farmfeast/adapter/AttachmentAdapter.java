/*
 * Shows in-memory bitmaps, one ImageView per item, from a list handed over through setList. The
 * row's ImageView is stored as the view's tag, so recycled rows skip findViewById and only swap
 * the bitmap.
 */
package com.elnenix.meizizi.ui.farmfeast.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elnenix.meizizi.R;

import java.util.ArrayList;

/**
 * 现场指导的其他照片，最后一张是“添加”图标
 */
public class AttachmentAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference. Callers call notifyDataSetChanged after adding to it or replacing it.
	 */
	private ArrayList<Bitmap> list;

	public AttachmentAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList<Bitmap> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// Before setList runs, or after it is given null, the adapter reports no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null and 0 for every position, so click handlers get no bitmap from the adapter
		// and must use their own list.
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
		// The bitmap is set as-is from the list's current contents on each bind.
		img.setImageBitmap(list.get(position));
		return convertView;
	}
}
