/*
 * Binds each NewsInfo to a row, filling one TextView with the title and another with the date-time
 * string. getCount calls size directly, so the list must be non-null once the adapter is attached.
 */
package com.elnenix.meizizi.ui.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnenix.meizizi.R;

import java.util.ArrayList;

/**
 * Rows of the news list (NewsActivity): each news item's title and time.
 */
public class NewsListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<NewsInfo> list;

	public NewsListAdapter(Context mContext, ArrayList<NewsInfo> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once, when a row is inflated, and kept in the tag; a recycled row
		// reuses that holder and only has its text replaced.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.news_listview_item, parent, false);
			holder = new ViewHolder();
			holder.txt_title = (TextView) convertView.findViewById(R.id.news_listview_item_title);
			holder.txt_time = (TextView) convertView.findViewById(R.id.news_listview_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both fields are written on every bind, so a recycled row never shows the text of its
		// earlier item.
		holder.txt_title.setText(list.get(position).getNews_title());
		holder.txt_time.setText(list.get(position).getNews_datetime());
		return convertView;
	}

	private class ViewHolder {
		TextView txt_title;
		TextView txt_time;
	}
}
