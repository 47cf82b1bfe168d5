/*
 * Binds a list of ShopListInfo records to list rows, one shop per row, by inflating shop_list_item
 * and keeping its child views in a ViewHolder stored as the row's tag, so recycled rows skip the
 * view lookups. For each row, getView fills in the name, category, average price and address, a
 * two-colour rating line and a coupon strip. It then asks the shared ImageLoader to load the
 * picture from the API host. The constructor keeps the caller's list reference without copying it,
 * so getCount follows that list's current size.
 */
package com.elnenix.meizizi.ui.orderdishes;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.view.MarqueenTextView;

import java.util.List;

/**
 * 功能描述：商家列表适配器
 */
public class ShopListAdapter extends BaseAdapter {
    private Context context;
    private List<ShopListInfo> list;

    public ShopListAdapter(Context context, List<ShopListInfo> list) {
        this.context = context;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is null only when no recycled row is available; the layout is then inflated
        // with parent for layout parameters but not attached, since the list view adds the row
        // itself.
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_list_item, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.shop_list_item_img);
            holder.title = (TextView) convertView.findViewById(R.id.shop_list_item_title);
            holder.price = (TextView) convertView.findViewById(R.id.shop_list_item_price);
            holder.type = (TextView) convertView.findViewById(R.id.shop_list_item_type);
            holder.motion = (TextView) convertView.findViewById(R.id.shop_list_item_ext);
            holder.address = (MarqueenTextView) convertView.findViewById(R.id.shop_list_item_address);
            holder.couponLayout = (LinearLayout) convertView.findViewById(R.id.shop_list_item_iscoupon);
            holder.coupon = (MarqueenTextView) convertView.findViewById(R.id.shop_list_item_coupon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every branch sets the strip's visibility because a recycled row may still show the strip
        // of the shop it held before. The strip appears only when isCoupon is exactly "true" and
        // the coupon text is non-empty; null, "false", "TRUE" or an empty coupon all hide it.
        if (null != list.get(position).getIsCoupon()) {
            if (list.get(position).getIsCoupon().equals("true")) {
                if (TextUtils.isEmpty(list.get(position).getCoupon())) {
                    holder.couponLayout.setVisibility(View.GONE);
                } else {
                    holder.couponLayout.setVisibility(View.VISIBLE);
                    holder.coupon.setText(list.get(position).getCoupon());
                }
            } else {
                holder.couponLayout.setVisibility(View.GONE);
            }
        } else {
            holder.couponLayout.setVisibility(View.GONE);
        }
        holder.title.setText(list.get(position).getRestaurantName());
        holder.type.setText(list.get(position).getRestaurantNameExt());
        holder.price.setText("人均：￥" + list.get(position).getAveragePrice());
        holder.address.setText("地址：" + list.get(position).getAddress());

        // The label 监管评级： is five characters, so indices 0 to 5 get the label colour and 5 to the
        // end get red; for rank "A" the text has length 6 and only index 5 is red.
        String rank = "监管评级：" + list.get(position).getRank();
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(rank);
        SpannableStringBuilder style = new SpannableStringBuilder(sBuilder);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#302f2f")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 5, rank.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.motion.setText(style);

        // ImageURL holds a path that is appended to the API host; the image is loaded
        // asynchronously into this row's image view.
        ImageLoader.getInstance().displayImage(
                "http://api.foodguide.example" + list.get(position).getImageURL(), holder.img);
        return convertView;
    }

    /**
     * Caches one row's child views after the first findViewById pass; getView stores it with
     * setTag and reads it back with getTag.
     */
    private class ViewHolder {
        private ImageView img;
        private TextView title;
        private TextView price;
        private TextView type;
        private TextView motion;
        private MarqueenTextView address;
        private LinearLayout couponLayout;
        private MarqueenTextView coupon;
    }
}
