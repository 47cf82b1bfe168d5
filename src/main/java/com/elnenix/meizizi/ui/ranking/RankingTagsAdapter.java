/*
 * Fills the district-tag grid for the three ranking screens. The type string "高", "中" or "低"
 * decides which activity's static HEAD_TAGID marks the pressed icon. The adapter keeps the
 * caller's list by reference, and a redraw after notifyDataSetChanged uses the current HEAD_TAGID.
 * getItem returns null and getItemId returns 0, so click handlers index the list themselves.
 */
package com.elnenix.meizizi.ui.ranking;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.news.TagInfo;

import java.util.List;

public class RankingTagsAdapter extends BaseAdapter {
	private Context mContext;
	private List<TagInfo> list;
	/**
	 * With a value other than the three grade strings, getView does not set img_tag, so a recycled
	 * row keeps its previous icon.
	 */
	private String type;

	public RankingTagsAdapter(Context mContext, List<TagInfo> list, String type) {
		super();
		this.mContext = mContext;
		this.list = list;
		this.type = type;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row view is inflated only when none is offered for reuse. Its child views are cached
		// in a ViewHolder stored as the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.news2_page_header_item, parent, false);
			holder = new ViewHolder();
			holder.img_tag = (ImageView) convertView
					.findViewById(R.id.news2_page_header_item_tag_img);
			holder.txt_tag = (TextView) convertView
					.findViewById(R.id.news2_page_header_item_tag_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (type.equals("高")) {
			// The position is compared with the static HEAD_TAGID. For example, FoodMiddleActivity
			// starts with HEAD_TAGID at 1, so the second tag is drawn pressed until another is
			// tapped.
			if (FoodHighActivity.HEAD_TAGID == position) {
				holder.img_tag.setImageResource(R.drawable.news_ico_press);
			} else {
				holder.img_tag.setImageResource(R.drawable.news_ico_normal);
			}
		} else if (type.equals("中")) {
			if (FoodMiddleActivity.HEAD_TAGID == position) {
				holder.img_tag.setImageResource(R.drawable.news_ico_press);
			} else {
				holder.img_tag.setImageResource(R.drawable.news_ico_normal);
			}
		} else if (type.equals("低")) {
			if (FoodLowActivity.HEAD_TAGID == position) {
				holder.img_tag.setImageResource(R.drawable.news_ico_press);
			} else {
				holder.img_tag.setImageResource(R.drawable.news_ico_normal);
			}
		}

		// The text colour is the same for every tag, and only the icon shows the selection.
		holder.txt_tag.setTextColor(Color.rgb(255, 52, 52));
		holder.txt_tag.setText(list.get(position).getName());
		return convertView;
	}

	private class ViewHolder {
		ImageView img_tag;
		TextView txt_tag;
	}
}
