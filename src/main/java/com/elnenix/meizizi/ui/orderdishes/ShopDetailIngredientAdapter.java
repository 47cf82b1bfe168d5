/*
 * Binds each ShopDetailIngredientInfo to a row of five TextViews, copying the info's strings
 * unformatted. The views are found once when a row is inflated and cached in a ViewHolder in its
 * tag, so a recycled row only has its text replaced. The list is kept as passed and must be
 * non-null.
 */
package com.elnenix.meizizi.ui.orderdishes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnenix.meizizi.R;

import java.util.List;

/**
 * The shop's daily ingredients: name, category, amount, source and the time they were recorded.
 */
public class ShopDetailIngredientAdapter extends BaseAdapter {

	private Context context;

	private List<ShopDetailIngredientInfo> list;

	public ShopDetailIngredientAdapter(Context context, List<ShopDetailIngredientInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// There is no null check here, so a null list throws as soon as the list view asks for the
		// count.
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
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shop_detail_ingredient_item, parent, false);
			vh = new ViewHolder();
			vh.name = (TextView) convertView.findViewById(R.id.shop_detail_ingredient_item_name);
			vh.category = (TextView) convertView.findViewById(R.id.shop_detail_ingredient_item_category);
			vh.amount = (TextView) convertView.findViewById(R.id.shop_detail_ingredient_item_amount);
			vh.source = (TextView) convertView.findViewById(R.id.shop_detail_ingredient_item_source);
			vh.time = (TextView) convertView.findViewById(R.id.shop_detail_ingredient_item_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Every field is set on each bind, so a recycled row cannot keep its earlier item's text;
		// a null field shows as empty text.
		ShopDetailIngredientInfo info = list.get(position);
		vh.name.setText(info.getDailyName());
		vh.category.setText(info.getDailyCategoryName());
		vh.amount.setText(info.getAmount());
		vh.source.setText(info.getSource());
		vh.time.setText(info.getCreateTime());
		return convertView;
	}

	private class ViewHolder {
		TextView name, category, amount, source, time;
	}
}
