/*
 * Renders filing records given through setList, one row each with the filing date, the staff
 * member who filed it, the host and the caterer. getView inflates a row only when no recycled view
 * is offered, caching the four text views in a ViewHolder stored as the view's tag.
 */
package com.elnenix.meizizi.ui.farmfeast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.entity.FilingInfo;

import java.util.ArrayList;

public class FilingListAdapter extends BaseAdapter{

	/**
	 * Null until setList runs; getCount then reports an empty list.
	 */
	private ArrayList<FilingInfo> list;
	private Context context;
	
	public FilingListAdapter(Context context) {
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
		// New rows are inflated and their views cached in a holder; a recycled row supplies its
		// holder through getTag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.farmfeast_filing_item, parent,false);
			holder = new ViewHolder();
	        holder.manager = (TextView)convertView.findViewById(R.id.filing_item_manager);
	        holder.owner_name=(TextView)convertView.findViewById(R.id.filing_item_ownername);
	        holder.chef_name=(TextView)convertView.findViewById(R.id.filing_item_chefname);
	        holder.time=(TextView)convertView.findViewById(R.id.filing_item_datetime);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.time.setText("报备日期：" + list.get(position).getLogTime());
		// Shows the admin field when it is non-null, otherwise the wardens field.
		holder.manager.setText("报备人员：" + (list.get(position).getAdmin() == null ? list.get(position).getWardens() : list.get(position).getAdmin()));
		holder.owner_name.setText("举办者：" + list.get(position).getHoster());
		holder.chef_name.setText("承办者：" + list.get(position).getChef());
		
		return convertView;
	}
	
	
	private class ViewHolder{
		TextView manager;
		TextView owner_name;
		TextView chef_name;
		TextView time;
	}
}
