/*
 * Shows each TagInfo name as a tag item inflated from publish_page_header_item, reusing rows
 * through a ViewHolder kept in the view's tag. The row whose position equals the static
 * NewsActivity.NEWS_TAGID gets the news_button_bg drawable and white text; every other row gets a
 * plain background and coloured text. Because the highlight is read only inside getView, changing
 * NEWS_TAGID shows only once the rows are redrawn.
 */
package com.elnenix.meizizi.ui.news;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnenix.meizizi.R;

import java.util.List;

public class TagAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Kept by reference, so later changes to the caller's list show up in getCount and getView on
	 * the next refresh.
	 */
	private List<TagInfo> list;

	public TagAdapter(Context mContext, List<TagInfo> List) {
		this.mContext = mContext;
		this.list = List;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position gives null here and 0 from getItemId, so callers look up the tag in their
		// own list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.publish_page_header_item, parent, false);
			holder = new ViewHolder();
			holder.layout_bg = (LinearLayout) convertView
					.findViewById(R.id.publish_page_header_item_tag_bg);
			holder.txt_tag = (TextView) convertView
					.findViewById(R.id.publish_page_header_item_tag_txt);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set background and text colour because a recycled row may still carry the
		// highlighted look from another position.
		if (NewsActivity.NEWS_TAGID == position) {
			holder.layout_bg.setBackgroundResource(R.drawable.news_button_bg);
			holder.txt_tag.setTextColor(Color.rgb(255,255,255));
		} else {
			holder.layout_bg.setBackgroundColor(Color.rgb(250,250,250));
			holder.txt_tag.setTextColor(Color.rgb(255, 59, 114));
		}
		holder.txt_tag.setText(list.get(position).getName());

		return convertView;
	}

	private class ViewHolder {
		LinearLayout layout_bg;
		TextView txt_tag;
	}
}
