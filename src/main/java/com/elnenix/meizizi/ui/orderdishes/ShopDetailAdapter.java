/*
 * Feeds a list of dishes to a ListView two per row: row n shows item 2n in the left cell and item
 * 2n+1, if it exists, in the right cell. getView inflates a row once and caches its child views in
 * a ViewHolder stored as the view's tag. On every bind it fills each cell with the dish name, like
 * count and image and sets a click listener that passes the dish ID to HttpUtils.giveMeOne. The
 * tag image appears only on the first row.
 */
package com.elnenix.meizizi.ui.orderdishes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.utils.HttpUtils;

import java.util.List;

public class ShopDetailAdapter extends BaseAdapter {

    private Context context;
    private List<ShopDetailListInfo> list;

    public ShopDetailAdapter(Context context, List<ShopDetailListInfo> list) {
        this.context = context;
        this.list = list;
    }

    // Each row shows two dishes side by side.
    @Override
    public int getCount() {
        // Number of rows is the dish count divided by two and rounded up. For example, 5 dishes
        // give ceil(2.5) = 3 rows, and the third row holds only dish 4. An empty list gives 0.
        return list.size() <=0 ? 0 : (int)Math.ceil((double)list.size()/2);
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position rather than a dish; getItemId likewise returns 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is inflated only when there is none to reuse, and its lookups are cached
        // in the holder.
        if(convertView == null) {
            convertView = (LayoutInflater.from(context)).inflate(R.layout.shop_detail_list_item, parent,
                    false);
            holder = new ViewHolder();
            holder.tag = (ImageView)convertView.findViewById(R.id.shop_detail_list_tag);
            holder.layout1 = (LinearLayout)convertView.findViewById(R.id.shop_detail_list_item1);
            holder.layout2 = (LinearLayout)convertView.findViewById(R.id.shop_detail_list_item2);
            holder.img1 = (ImageView)convertView.findViewById(R.id.shop_detail_list_item_img1);
            holder.img2 = (ImageView)convertView.findViewById(R.id.shop_detail_list_item_img2);
            holder.name1 = (TextView)convertView.findViewById(R.id.shop_detail_list_item_name1);
            holder.name2 = (TextView)convertView.findViewById(R.id.shop_detail_list_item_name2);
            holder.count1 = (TextView)convertView.findViewById(R.id.shop_detail_list_item_count1);
            holder.count2 = (TextView)convertView.findViewById(R.id.shop_detail_list_item_count2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The left cell is made visible on every bind, because every row has at least dish 2n.
        holder.layout1.setVisibility(View.VISIBLE);
        holder.name1.setText(list.get(position*2+0).getDishName());
        holder.count1.setText(list.get(position*2+0).getLikeNumber());
        ImageLoader.getInstance().displayImage("http://api.dishes.example"+list.get(position*2+0).getImageURL(), holder.img1);
        // A new listener is set on each bind, so a reused view clicks through to the dish of the
        // row it now shows, not a previous one.
        holder.layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpUtils.giveMeOne(list.get(position*2+0).getID());
            }
        });
        // Rows are reused, so the tag has to be hidden explicitly on rows other than the first.
        if(position==0) {
            holder.tag.setVisibility(View.VISIBLE);
        } else {
            holder.tag.setVisibility(View.GONE);
        }
        // The right cell is filled only when dish 2n+1 exists. For example, with 5 dishes, row 2
        // checks 5 < 5, which fails, so the right cell is hidden.
        if ((position*2+1) < list.size()) {
            holder.layout2.setVisibility(View.VISIBLE);
            holder.name2.setText(list.get(position*2+1).getDishName());
            holder.count2.setText(list.get(position*2+1).getLikeNumber());
            ImageLoader.getInstance().displayImage("http://api.dishes.example"+list.get(position*2+1).getImageURL(), holder.img2);
            holder.layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HttpUtils.giveMeOne(list.get(position*2+1).getID());
                }
            });
        } else {
            // INVISIBLE keeps the empty right cell's space, so a lone dish stays in the left
            // position.
            holder.layout2.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Fields ending in 1 belong to the left cell and fields ending in 2 to the right cell.
     */
    private class ViewHolder {
        ImageView img1;
        ImageView img2;
        ImageView tag;
        TextView name1;
        TextView name2;
        TextView count1;
        TextView count2;
        LinearLayout layout1;
        LinearLayout layout2;
    }
}
