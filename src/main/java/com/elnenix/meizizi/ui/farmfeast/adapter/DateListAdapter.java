/*
 * Shows per-date tallies passed to the constructor: the date as a title, then meal, table and
 * people counts. Each count line is HTML with a black label and a grey value, rendered through
 * Html.fromHtml. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.elnenix.meizizi.ui.farmfeast.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.entity.DateListInfo;

import java.util.List;

public class DateListAdapter extends BaseAdapter{
	
	private Context mContext;
	/**
	 * Set only by the constructor; a null list gives zero rows.
	 */
	private List<DateListInfo> list;

	public DateListAdapter(Context context,List<DateListInfo> list) {
		this.mContext = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list == null ? 0:list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its four text views found once; recycled rows reuse the holder
		// from the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.date_count_item, parent,false);
			holder.txt_desk = (TextView) convertView.findViewById(R.id.datecount_item_tablecount);
			holder.txt_people = (TextView) convertView.findViewById(R.id.datecount_item_peoplecount);
			holder.title = (TextView) convertView.findViewById(R.id.datecount_item_title);
			holder.txt_mealtimes = (TextView) convertView.findViewById(R.id.datecount_item_mealtimes);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position).getDate());
		// Values are concatenated straight into the markup, so a value containing HTML characters
		// is read as markup.
		holder.txt_mealtimes.setText(Html.fromHtml(
				"<font color=#000000>餐次：</font><font color=#646464>"+list.get(position).getMealTimes()+"</font>"));
		holder.txt_desk.setText(Html.fromHtml(
				"<font color=#000000>桌数：</font><font color=#646464>"+list.get(position).getDeskCount()+"</font>"));
		holder.txt_people.setText(Html.fromHtml(
				"<font color=#000000>人数：</font><font color=#646464>"+list.get(position).getPeopleCount()+"</font>"));
		return convertView;
	}
	
	private class ViewHolder{
		TextView title;
		TextView txt_mealtimes;
		TextView txt_desk;
		TextView txt_people;
	}
	
}
