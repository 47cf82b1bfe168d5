/*
 * Fills list rows with cook entries given through setList: name, phone, a photo, the village and a
 * health-check date. getView inflates a row once and keeps its views in a ViewHolder stored as the
 * row's tag, so recycled rows skip the lookups. The date goes to expire, which parses it with
 * ConverToDate and compares it with a point eleven months back. An old, missing or unreadable date
 * is shown in red instead of grey.
 */
package com.elnenix.meizizi.ui.farmfeast.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.entity.CookInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CookListAdapter extends BaseAdapter{

	/**
	 * Null until setList is called; getCount then reports no rows.
	 */
	private ArrayList<CookInfo> list;
	private Context context;
	
	public CookListAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList<CookInfo> list) {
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
		// No recycled row is available, so one is inflated and its five views are found once and
		// cached in the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.farmfeast_cook_item, parent,false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.cook_list_item_img);
	        holder.name = (TextView)convertView.findViewById(R.id.cook_list_item_name);
	        holder.phone=(TextView)convertView.findViewById(R.id.cook_list_item_phone);
	        holder.areatown=(TextView)convertView.findViewById(R.id.cook_list_item_areatown);
	        holder.healthdate=(TextView)convertView.findViewById(R.id.cook_list_item_healthdate);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText("姓名：" + list.get(position).getName());
		holder.phone.setText("电话：" + list.get(position).getPhone());
		// The stored photo path is appended to a fixed server prefix, and the image loader fills
		// the ImageView.
		ImageLoader.getInstance().displayImage("http://api.example"+list.get(position).getPhoto(), holder.img);
		holder.areatown.setText(list.get(position).getVillage());
		String healthdate=list.get(position).getHealthNum();
		// Both branches keep the grey label; only the date's colour changes.
		if(expire(healthdate)){
			holder.healthdate.setText(Html.fromHtml(
					"<font color=#b2b2b2>体检日期：</font><font color=#FF0000>"+healthdate+"</font>"));
		}else{
			holder.healthdate.setText(Html.fromHtml(
					"<font color=#b2b2b2>体检日期：</font><font color=#b2b2b2>"+healthdate+"</font>"));
		}
		return convertView;
	}
	
	/**
	 * Returns true when the date is missing, unparseable or not after the cutoff: a check ten
	 * months ago gives false, one twelve months ago gives true.
	 */
	private boolean expire(String healthdate){
		Calendar c = Calendar.getInstance();  
		c.add(Calendar.MONTH,  -11); // 11 months before now
		Date d = c.getTime();
		Date date=ConverToDate(healthdate);
		if(date==null){
			return true;
		}
		if(date.after(d)){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * Parses yyyy-MM-dd text; null input or a ParseException yields null, which expire counts as
	 * expired.
	 */
	private Date ConverToDate(String strDate){ 
		if(strDate == null){
			return null;
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); 
		Date date = null;
		try {
			date = df.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	private class ViewHolder{
		ImageView img;
		TextView name;
		TextView phone;
		TextView areatown;
		TextView healthdate;
	}
}
