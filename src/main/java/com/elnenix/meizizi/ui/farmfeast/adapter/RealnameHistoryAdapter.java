/*
 * Lists a user's past filing records given through setList, each row showing its review status,
 * filing date, reporter, host and caterer. The status text comes from the record's state flag,
 * with the reviewer's opinion added for returned records. Rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.elnenix.meizizi.ui.farmfeast.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.entity.FilingInfo;

import java.util.ArrayList;

public class RealnameHistoryAdapter extends BaseAdapter{

	/**
	 * Null until setList runs; getCount then reports an empty list.
	 */
	private ArrayList<FilingInfo> list;
	private Context context;
	
	public RealnameHistoryAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList<FilingInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size() ;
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
		// Five text views are found only when a new row is inflated; recycled rows reuse the
		// cached holder.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.farmfeast_realname_history_item, parent,false);
			holder = new ViewHolder();
	        holder.datetime = (TextView)convertView.findViewById(R.id.history_item_datetime);
	        holder.status=(TextView)convertView.findViewById(R.id.history_item_status);
	        holder.reporter_name=(TextView)convertView.findViewById(R.id.history_item_reporter);
	        holder.owner_name=(TextView)convertView.findViewById(R.id.history_item_ownername);
	        holder.chef_name=(TextView)convertView.findViewById(R.id.history_item_chefname);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Flag 1 reads as returned, 2 as reviewed, and any other value, zero included, as pending.
		if(list.get(position).getStateFlag() ==1){
			// The opinion is added in parentheses only when non-empty: opinion "X" gives the
			// returned label followed by "(X)", while an empty or null opinion adds nothing.
			String tips = TextUtils.isEmpty(list.get(position).getOpinion()) ? "" : "("+list.get(position).getOpinion()+")";
			holder.status.setText("审核状态：退回"+ tips);
		}else if(list.get(position).getStateFlag() ==2){
			holder.status.setText("审核状态：已审");
		}else{
			holder.status.setText("审核状态：待审");
		}
		holder.datetime.setText("报备日期：" + list.get(position).getLogTime());
		// The reporter here comes from the author field, not the admin or wardens fields.
		holder.reporter_name.setText("报备人员：" + list.get(position).getAuthor());
		holder.owner_name.setText("举办者：" + list.get(position).getHoster());
		holder.chef_name.setText("承办者：" + list.get(position).getChef());
		
		return convertView;
	}
	
	
	private class ViewHolder{
		TextView datetime;
		TextView status;
		TextView reporter_name;
		TextView owner_name;
		TextView chef_name;
	}
}
