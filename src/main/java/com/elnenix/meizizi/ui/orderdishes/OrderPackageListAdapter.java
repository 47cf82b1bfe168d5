/*
 * Lists a set-meal package: row 0 is the package with its price and order controls, and the later
 * rows are the dishes inside it, shown with an image but no buttons. Ordering row 0 keeps the
 * package in Order_Util.orderList. Through GenerateData it also copies the package count onto
 * every contained dish and adds those dishes to Order_Util.ListUpload1, with the package name as
 * memo. Each click ends with notifyDataSetChanged and a refresh of the caller's total label.
 */
package com.elnenix.meizizi.ui.orderdishes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.utils.Order_Util;

import java.util.List;

public class OrderPackageListAdapter extends BaseAdapter {

	private Context context;
	private TextView txt_numandfee;
	/**
	 * Alias for this instance, so the anonymous listeners can call notifyDataSetChanged on the
	 * adapter.
	 */
	private OrderPackageListAdapter adapter=OrderPackageListAdapter.this;
	private List<OrderListInfo> list;

	public OrderPackageListAdapter(Context context, TextView txt_numandfee) {
		super();
		this.context = context;
		this.txt_numandfee = txt_numandfee;
		// The list reference is fetched once, so the rows follow the menu chosen at construction.
		list=Order_Util.list.get(OrderListActivity.menuChooseId).getList();
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Child views are inflated and looked up only for a fresh row; a recycled row reuses the
		// ViewHolder kept in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_packageitem_listview_item, parent, false);

			holder = new ViewHolder();

			holder.img = (ImageView) convertView
					.findViewById(R.id.order_packageitem_listview_item_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.order_packageitem_listview_item_name);
			holder.price = (TextView) convertView
					.findViewById(R.id.order_packageitem_listview_item_price);
			
			holder.btn_confirm = (Button) convertView
					.findViewById(R.id.order_packageitem_listview_item_confirm);
			holder.layout_order = (LinearLayout) convertView
					.findViewById(R.id.order_packageitem_listview_item_orderlayout);
			
			holder.btn_lower = (Button) convertView
					.findViewById(R.id.order_packageitem_listview_item_lower);
			holder.count = (TextView) convertView
					.findViewById(R.id.order_packageitem_listview_item_number);
			holder.btn_add = (Button) convertView
					.findViewById(R.id.order_packageitem_listview_item_add);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(list.get(position).getDishName());
		// There is no market-price check here; every row shows the yen price from getPrice.
		holder.price.setText("￥"+list.get(position).getPrice());
		
		
		// This count-based toggle matters only for row 0, because contents rows hide both controls
		// further down.
		if (list.get(position).getCount() == 0) {
			holder.btn_confirm.setVisibility(View.VISIBLE);
			holder.layout_order.setVisibility(View.GONE);
		} else {
			holder.btn_confirm.setVisibility(View.GONE);
			holder.layout_order.setVisibility(View.VISIBLE);
			holder.count.setText(""+list.get(position).getCount());
		}

		// Only row 0 gets order listeners, and GenerateData relies on the package being at index
		// 0.
		if(position==0)	//套餐
		{
			// Image visibility is set in both branches because a recycled view may come from the
			// other kind of row.
			holder.img.setVisibility(View.GONE);
			
			final ViewHolder itemHolder = holder;
			holder.btn_confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemHolder.btn_confirm.setVisibility(View.GONE);
					itemHolder.layout_order.setVisibility(View.VISIBLE);
					
					OrderListInfo orderListInfo=list.get(position);	//要传递到购物车里的信息
					orderListInfo.setCount(1);		//把点菜数设置成一
					//如果购物车中没有该菜品，添加入购物车中
					if(!Order_Util.orderList.contains(orderListInfo))
					{
						Order_Util.orderList.add(orderListInfo);
					}
					
					adapter.notifyDataSetChanged();	//刷新数据
					//显示总菜数和总价钱
					if (Order_Util.getAllCount() > 0) {
						txt_numandfee.setText(Order_Util.getAllCount() + "个菜，"
								+ Order_Util.getAllPrice() + "元");
						txt_numandfee.setVisibility(View.VISIBLE);
					}
					// GenerateData(1) gives every contained dish the package's count of 1.
					GenerateData(1);
				}
				
			});
		
			holder.btn_add.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int count = list.get(position)
					.getCount();  //获得原本的数量
					// For example, 2 packages become 3, and GenerateData(3) then sets each
					// contained dish to 3.
					count++;
					OrderListInfo orderListInfo=list.get(position);	//要传递到购物车里的信息
					orderListInfo.setCount(count);
					//如果购物车中没有该菜品，添加入购物车中
					if(!Order_Util.orderList.contains(orderListInfo))
					{
						Order_Util.orderList.add(orderListInfo);
					}
					
					adapter.notifyDataSetChanged();
					
					if (Order_Util.getAllCount() > 0) {
						txt_numandfee.setText(Order_Util.getAllCount() + "个菜，"
								+ Order_Util.getAllPrice() + "元");
						txt_numandfee.setVisibility(View.VISIBLE);
					}
					GenerateData(count);
				}
			});
			
			holder.btn_lower.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int count = list.get(position)
							.getCount();
					count--;
					OrderListInfo orderListInfo=list.get(position);	//要传递到购物车里的信息
					orderListInfo.setCount(count);
					//如果购物车中没有该菜品，添加入购物车中
					if(!Order_Util.orderList.contains(orderListInfo))
					{
						Order_Util.orderList.add(orderListInfo);
					}
					// At 0 only orderList drops the package; GenerateData below still runs with 0
					// and sets each contained dish's count to 0 in ListUpload1.
					if (count == 0) {
						itemHolder.btn_confirm.setVisibility(View.VISIBLE);
						itemHolder.layout_order.setVisibility(View.GONE);
						Order_Util.orderList.remove(orderListInfo);	
					}

					adapter.notifyDataSetChanged();
					
					if (Order_Util.getAllCount() > 0) {
						txt_numandfee.setText(Order_Util.getAllCount() + "个菜，"
								+ Order_Util.getAllPrice() + "元");
						txt_numandfee.setVisibility(View.VISIBLE);
					}
					else
					{
						txt_numandfee.setVisibility(View.GONE);
					}
					GenerateData(count);
				}
			});
		}
		else
		{
			holder.img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://api.dishes-host.example" + list.get(position).getImageURL(), holder.img);
			// Contents rows never show order controls, which overrides the count-based visibility
			// set above.
			holder.layout_order.setVisibility(View.GONE);
			holder.btn_confirm.setVisibility(View.GONE);
		}

		
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row.
	 */
	private class ViewHolder {
		ImageView img;
		TextView name;
		TextView price;
		Button btn_confirm; // 购物选择前的确定按钮 点击后变为加、数value和减
		LinearLayout layout_order;
		Button btn_add;
		TextView count;
		Button btn_lower;
	}
	
	//套餐内的菜品按套餐数量加入提交列表，备注为套餐名
	private void GenerateData(int count)
	{
		// Row 0's name becomes the memo and the loop starts at index 1; a package plus 3 dishes
		// updates indices 1 to 3.
		String PackageName=list.get(0).getDishName();
		for(int i=1;i<list.size();i++)
		{
			OrderListInfo orderListInfo=list.get(i);
			orderListInfo.setCount(count);
			orderListInfo.setMemo(PackageName);
			// Each dish is added once, and later calls only change its count and memo on the
			// shared object.
			if(!Order_Util.ListUpload1.contains(orderListInfo))
				Order_Util.ListUpload1.add(orderListInfo);
		}
	}

}
