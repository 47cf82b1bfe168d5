/*
 * Fills the ranking list rows. Each row shows a 1-based rank number, the restaurant name and a
 * smile icon chosen from the rank text. The adapter holds the caller's list by reference.
 * FoodMiddleActivity builds a new adapter for each load rather than changing this one.
 */
package com.elnenix.meizizi.ui.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnenix.meizizi.R;

import java.util.List;

public class RestaurantAdapter extends BaseAdapter {
	private Context context;
	private List<RankingListInfo> list;
	
	public RestaurantAdapter(Context context, List<RankingListInfo> list) {
		super();
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	/**
	 * Returns null, so FoodMiddleActivity reads the tapped restaurant from its own list instead.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ranking_child_listview_item, parent, false);
			holder = new ViewHolder();
			holder.ranking = (TextView) convertView
					.findViewById(R.id.ranking_listView_item_rank_position);
			holder.name = (TextView) convertView
					.findViewById(R.id.ranking_listView_item_shopname);
			holder.imgSmile = (ImageView) convertView
					.findViewById(R.id.ranking_listView_item_rank_smile);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The number comes from list order, not from the sort field. Position 0 shows "1".
		holder.ranking.setText((position + 1) + "");
		holder.name.setText(list.get(position).getRestaurantName());
		// The rank text is trimmed before comparing. "等级A" gives smile1, "等级B" gives smile2 and
		// "等级C" gives smile3. Anything else, including "暂未评价", falls back to smile2, the same as
		// B.
		if (list.get(position).getRank().trim().equals("等级A")) {
			holder.imgSmile.setImageResource(R.drawable.ranking_smile1);
		} else if (list.get(position).getRank().trim().equals("等级B")) {
			holder.imgSmile.setImageResource(R.drawable.ranking_smile2);
		} else if (list.get(position).getRank().trim().equals("等级C")) {
			holder.imgSmile.setImageResource(R.drawable.ranking_smile3);
		} else {
			holder.imgSmile.setImageResource(R.drawable.ranking_smile2);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView ranking;// 排名
		TextView name;// 排名店名
		ImageView imgSmile;// 笑脸等级
	}
}
