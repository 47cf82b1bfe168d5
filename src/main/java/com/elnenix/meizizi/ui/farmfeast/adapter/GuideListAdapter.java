/*
 * Renders guidance records given through setList, one row each with the guidance time, the staff
 * member who gave it, the host and the caterer. getView inflates a row only when no recycled view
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
import com.elnenix.meizizi.ui.farmfeast.entity.GuideInfo;

import java.util.ArrayList;

public class GuideListAdapter extends BaseAdapter{

	/**
	 * Null until setList runs; getCount then reports an empty list.
	 */
	private ArrayList<GuideInfo> list;
	private Context context;
	
	public GuideListAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList<GuideInfo> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.farmfeast_guide_item, parent,false);
			holder = new ViewHolder();
	        holder.datetime = (TextView)convertView.findViewById(R.id.guide_item_datetime);
	        holder.manager=(TextView)convertView.findViewById(R.id.guide_item_manager);
	        holder.ownername=(TextView)convertView.findViewById(R.id.guide_item_ownername);
	        holder.chefname=(TextView)convertView.findViewById(R.id.guide_item_chefname);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.datetime.setText("指导时间：" + list.get(position).getCreateTime());
		// Shows the admin field when it is non-null, otherwise the wardens field.
		holder.manager.setText("指导人员：" + (list.get(position).getAdmin() == null ? list.get(position).getWardens() : list.get(position).getAdmin()));
		holder.ownername.setText("举办者：" + list.get(position).getHost());
		holder.chefname.setText("承办者：" + list.get(position).getChef());
		
		return convertView;
	}
	
	
	private class ViewHolder{
		TextView datetime;
		TextView manager;
		TextView ownername;
		TextView chefname;
	}
}
