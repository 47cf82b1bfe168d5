/*
 * Binds FeastGuideResp.FeastGuideInfo items from mList into guidance rows, using the same layout
 * pattern and striping as the filing list. Every view and the click listener are set afresh on
 * each bind, so a recycled row shows only its current item. A tap hands the bind-time item, not
 * its position, to mClickListener.
 */
package com.drarovio.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseRecyclerViewAdapter;
import com.drarovio.publish.common.base.BaseRecyclerViewHolder;
import com.drarovio.publish.common.utils.TimeUtils;
import com.drarovio.publish.common.view.FormTextView;
import com.drarovio.publish.struct.FeastGuideResp;

/**
 * List of banquet guidance results: date, host, village and chef. Tapping a row hands its info
 * object to the click listener.
 */
public class GuideListAdapter extends BaseRecyclerViewAdapter {

    public GuideListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_guide_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The cast assumes every item in mList is a FeastGuideInfo; any other type throws
            // ClassCastException here.
            final FeastGuideResp.FeastGuideInfo info = (FeastGuideResp.FeastGuideInfo) mList.get(position);

            // The guidance time as a two-line label, year first, on alternating colours.
            viewHolder.itemDate.setText(TimeUtils.convert(info.getLog_time(), "yyyy-MM-dd HH:mm", "yyyy年\nMM月dd日"));
            // Colour goes by position parity alone: row 0 gets T1Color, row 1 VColor and row 2
            // T1Color again.
            viewHolder.itemDate.setBackgroundColor(position % 2 == 0 ? ContextCompat.getColor(mContext, R.color.T1Color) : ContextCompat.getColor(mContext, R.color.VColor));
            viewHolder.itemHoster.setText(info.getHoster());
            viewHolder.itemVillage.setText(info.getVillage_name());
            viewHolder.itemName.setText(info.getFeast_chef_name());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the tap is ignored.
                    if (mClickListener != null) mClickListener.onItemClick(info);
                }
            });
        }
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.item_date)
        TextView itemDate;
        @BindView(R.id.item_hoster)
        FormTextView itemHoster;
        @BindView(R.id.item_village)
        FormTextView itemVillage;
        @BindView(R.id.item_name)
        FormTextView itemName;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
