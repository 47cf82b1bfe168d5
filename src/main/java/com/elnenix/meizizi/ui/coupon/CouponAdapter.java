/*
 * Feeds a ListView with coupon rows from a caller-supplied list of CouponInfo. Each row shows the
 * item's thumbnail, loaded through the shared Universal Image Loader instance, along with its name
 * and its start-to-end dates. getView reuses recycled rows through a ViewHolder stored as the
 * view's tag, so findViewById runs only when a row is first inflated.
 */
package com.elnenix.meizizi.ui.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of the coupon lists: the recommendation's image, name and dates.
 */
public class CouponAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Kept by reference, so changes show after notifyDataSetChanged. It must not be null, since
	 * getCount reads it with no check.
	 */
	private List<CouponInfo> list;

	public CouponAdapter(Context mContext, List<CouponInfo> list) {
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
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder is built once.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.coupon_listview_item, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.coupon_listview_item_img);
			holder.txt_name = (TextView) convertView.findViewById(R.id.coupon_listview_item_name);
			holder.txt_date = (TextView) convertView.findViewById(R.id.coupon_listview_item_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CouponInfo info = list.get(position);
		holder.txt_name.setText(info.getName());
		// Joins the dates with " - ", e.g. "A - B". A null date prints as "null".
		holder.txt_date.setText(info.getStartDate() + " - " + info.getEndDate());
		// The thumbnail is appended to a fixed host, so a thumbnail of "/a.jpg" loads from that
		// host's "/a.jpg".
		ImageLoader.getInstance().displayImage("http://api.shop-app.example" + info.getThumbnail(), holder.img);
		return convertView;
	}

	private class ViewHolder {
		ImageView img;
		TextView txt_name;
		TextView txt_date;
	}
}
