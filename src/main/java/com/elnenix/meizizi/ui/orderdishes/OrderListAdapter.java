/*
 * Shows each dish of the menu selected by OrderListActivity.menuChooseId as a row with name,
 * price, image and an order control. A row whose count is 0 shows only the confirm button, and any
 * other count shows minus, number and plus. Each click changes the count on the shared
 * OrderListInfo and keeps that object in Order_Util.orderList and Order_Util.ListUpload2. It then
 * calls notifyDataSetChanged, so getView redraws the rows from the new counts, and it refreshes
 * the total label handed in by the caller.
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

public class OrderListAdapter extends BaseAdapter {

	private Context context;
	private TextView txt_numandfee;
	/**
	 * Alias for this instance, so the anonymous click listeners can call notifyDataSetChanged on
	 * the adapter.
	 */
	private OrderListAdapter adapter=OrderListAdapter.this;
	private List<OrderListInfo> list;

	public OrderListAdapter(Context context, TextView txt_numandfee) {
		super();
		this.context = context;
		// The list reference is fetched once here, so a later change of menuChooseId needs a new
		// adapter.
		list=Order_Util.list.get(OrderListActivity.menuChooseId).getList();
		this.txt_numandfee = txt_numandfee;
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
		// ViewHolder stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_item_listview_item, parent, false);

			holder = new ViewHolder();

			holder.img = (ImageView) convertView
					.findViewById(R.id.order_item_listview_item_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.order_item_listview_item_name);
			holder.price = (TextView) convertView
					.findViewById(R.id.order_item_listview_item_price);
			
			holder.btn_confirm = (Button) convertView
					.findViewById(R.id.order_item_listview_item_confirm);
			holder.layout_order = (LinearLayout) convertView
					.findViewById(R.id.order_item_listview_item_orderlayout);
			
			holder.btn_lower = (Button) convertView
					.findViewById(R.id.order_item_listview_item_lower);
			holder.count = (TextView) convertView
					.findViewById(R.id.order_item_listview_item_number);
			holder.btn_add = (Button) convertView
					.findViewById(R.id.order_item_listview_item_add);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(list.get(position).getDishName());
		// The flag is compared as a string, so only the exact text "true" shows the market-price
		// label instead of the yen price.
		if(list.get(position).getIsRulingPrice().equals("true"))
		{
			holder.price.setText("时价");
		}
		else
		{
			holder.price.setText("￥"+list.get(position).getPrice());
		}
		
		ImageLoader.getInstance().displayImage(
				"http://api.dishes-host.example" + list.get(position).getImageURL(), holder.img);
		
		
		// Visibility is set in both branches because a recycled row may still carry the other
		// state from its previous position.
		if (list.get(position).getCount() == 0) {
			holder.btn_confirm.setVisibility(View.VISIBLE);
			holder.layout_order.setVisibility(View.GONE);
		} else {
			holder.btn_confirm.setVisibility(View.GONE);
			holder.layout_order.setVisibility(View.VISIBLE);
			// The count is turned into a String because setText(int) would treat the number as a
			// string resource id.
			holder.count.setText(""+list.get(position).getCount());
		}

		// Listeners are attached again on every getView, so the captured position matches the row
		// these views currently show.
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
				//提交到后台的信息
				GenerateData(orderListInfo);
				adapter.notifyDataSetChanged();	//刷新数据
				//显示总菜数和总价钱
				if (Order_Util.getAllCount() > 0) {
					txt_numandfee.setText(Order_Util.getAllCount() + "个菜，"
							+ Order_Util.getAllPrice() + "元");
					txt_numandfee.setVisibility(View.VISIBLE);
				}
			}
			
		});
	
		holder.btn_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int count = list.get(position)
						.getCount();  //获得原本的数量
				// Plus has no upper bound: 2 becomes 3, and the object already in the cart is
				// changed in place rather than added twice.
				count++;
				OrderListInfo orderListInfo=list.get(position);	//要传递到购物车里的信息
				orderListInfo.setCount(count);
				//如果购物车中没有该菜品，添加入购物车中
				if(!Order_Util.orderList.contains(orderListInfo))
				{
					Order_Util.orderList.add(orderListInfo);
				}
				//提交到后台的信息
				GenerateData(orderListInfo);
				adapter.notifyDataSetChanged();
				
				if (Order_Util.getAllCount() > 0) {
					txt_numandfee.setText(Order_Util.getAllCount() + "个菜，"
							+ Order_Util.getAllPrice() + "元");
					txt_numandfee.setVisibility(View.VISIBLE);
				}
			}
		});
		
		holder.btn_lower.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int count = list.get(position)
						.getCount();
				// Minus sits in layout_order, which getView shows only for a nonzero count, so
				// from 1 one click gives 0.
				count--;
				OrderListInfo orderListInfo=list.get(position);	//要传递到购物车里的信息
				orderListInfo.setCount(count);
				//如果购物车中没有该菜品，添加入购物车中
				if(!Order_Util.orderList.contains(orderListInfo))
				{
					Order_Util.orderList.add(orderListInfo);
				}
				GenerateData(orderListInfo);
				// At 0 the row goes back to the confirm button, and the dish leaves both lists
				// that GenerateData and the check above had just filled.
				if (count == 0) {
					itemHolder.btn_confirm.setVisibility(View.VISIBLE);
					itemHolder.layout_order.setVisibility(View.GONE);
					Order_Util.orderList.remove(orderListInfo);	
					Order_Util.ListUpload2.remove(orderListInfo);
				}

				adapter.notifyDataSetChanged();
				
				if (Order_Util.getAllCount() > 0) {
					txt_numandfee.setText(Order_Util.getAllCount() + "个菜，"
							+ Order_Util.getAllPrice() + "元");
					txt_numandfee.setVisibility(View.VISIBLE);
				}
				else
				{
					// The label is hidden once the order total is zero; the confirm and plus paths
					// never hide it.
					txt_numandfee.setVisibility(View.GONE);
				}
			}
		});

		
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
	
	//加入提交到后台的列表
	private void GenerateData(OrderListInfo orderListInfo)
	{
			// The contains check keeps each dish in ListUpload2 at most once, and its count
			// travels on the object itself.
			if(!Order_Util.ListUpload2.contains(orderListInfo))
				Order_Util.ListUpload2.add(orderListInfo);
	}

}
