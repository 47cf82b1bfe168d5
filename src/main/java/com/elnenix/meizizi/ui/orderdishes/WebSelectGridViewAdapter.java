/*
 * Supplies a fixed four-cell grid from two parallel arrays: position n takes names[n] and
 * icons[n], and getItem returns that label string. getCount follows names only, so a new choice
 * has to go into both arrays at the same index, or icons[position] throws
 * ArrayIndexOutOfBoundsException.
 */
package com.elnenix.meizizi.ui.orderdishes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnenix.meizizi.R;

/**
 * 分享方式选择：0 微信好友，1 朋友圈，2 新浪微博，3 QQ
 */
public class WebSelectGridViewAdapter extends BaseAdapter {

	private Context context;
	private String[] names = {"微信好友", "朋友圈", "新浪微博", "QQ"};
	private int[] icons = {R.drawable.share_weixin, R.drawable.share_pyq, R.drawable.share_weibo, R.drawable.share_qq};

	public WebSelectGridViewAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Cells are recycled, but the icon and label are set on every call, so a reused cell
			// never shows stale content.
			convertView = LayoutInflater.from(context).inflate(R.layout.web_select_gridview_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.web_select_item_img)).setImageResource(icons[position]);
		((TextView) convertView.findViewById(R.id.web_select_item_name)).setText(names[position]);
		return convertView;
	}
}
