/*
 * Binds the same statistics records and the same row layout as StatisticsAdapter, and reuses its
 * static getCount and hasChild, so both lists count and mark rows alike. The show type picks which
 * period's count each row shows. setShowType only stores it, so rows change only when they are
 * next bound, for example after notifyDataSetChanged. A tap passes the item and the count text
 * shown in the row to the click listener.
 */
package com.drarovio.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseRecyclerViewAdapter;
import com.drarovio.publish.common.base.BaseRecyclerViewHolder;
import com.drarovio.publish.struct.StatisticsInfoResp;

/**
 * Feast statistics per assistant of one area: the assistant's name and count for the period of
 * the show type (StatisticsAdapter.ShowType). A click reports the row and that count as text.
 */
public class StatisticsDetailAdapter extends BaseRecyclerViewAdapter {

    /**
     * The year count is shown until setShowType is called. Any value outside ShowType falls to
     * getCount's default branch, which is also the year count.
     */
    private int showType = StatisticsAdapter.ShowType.Year;

    public StatisticsDetailAdapter(Context context) {
        super(context);
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_feast_statistics, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final StatisticsInfoResp.StatisticsInfo info = (StatisticsInfoResp.StatisticsInfo) mList.get(position);
            // Computed once per bind and captured by the listener, so the click reports exactly
            // the text shown, for example "0" when that period's count was null or empty.
            final String count = StatisticsAdapter.getCount(info, showType);

            viewHolder.itemArea.setText(info.getName());
            viewHolder.itemNumber.setText(count);
            // A count of "3" shows the arrow, while "0" or non-numeric text hides it. INVISIBLE
            // keeps the arrow's space, so the row's layout does not shift between the two cases.
            viewHolder.itemArrow.setVisibility(StatisticsAdapter.hasChild(count) ? View.VISIBLE : View.INVISIBLE);

            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) mClickListener.onItemClick(info, count);
                }
            });
        }
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.item_area)
        TextView itemArea;
        @BindView(R.id.item_number)
        TextView itemNumber;
        @BindView(R.id.root)
        LinearLayout root;
        @BindView(R.id.item_arrow)
        ImageView itemArrow;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
