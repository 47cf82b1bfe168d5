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
import com.drarovio.publish.common.utils.StringUtils;
import com.drarovio.publish.struct.StatisticsInfoResp;

/**
 * Feast statistics per area: the area name and its count for the period chosen by the show type.
 * A row whose count is above 0 shows an arrow; a click reports the row and that count as text.
 */
public class StatisticsAdapter extends BaseRecyclerViewAdapter {

    /**
     * Which of a row's counts is shown: the year's, one quarter's or the month's.
     */
    public interface ShowType {
        int Year = 0;
        int Quarter1 = 1;
        int Quarter2 = 2;
        int Quarter3 = 3;
        int Quarter4 = 4;
        int Month = 5;
    }

    private int showType = ShowType.Year;

    public StatisticsAdapter(Context context) {
        super(context);
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * The count of the row for the show type; a missing count reads "0".
     */
    public static String getCount(StatisticsInfoResp.StatisticsInfo info, int showType) {
        String count;
        switch (showType) {
            case ShowType.Quarter1:
                count = info.getQuarter1_count();
                break;
            case ShowType.Quarter2:
                count = info.getQuarter2_count();
                break;
            case ShowType.Quarter3:
                count = info.getQuarter3_count();
                break;
            case ShowType.Quarter4:
                count = info.getQuarter4_count();
                break;
            case ShowType.Month:
                count = info.getMonth_count();
                break;
            default:
                count = info.getYear_count();
                break;
        }
        return count == null || count.isEmpty() ? "0" : count;
    }

    /**
     * True when the count is a number above 0, the rows that open the next level.
     */
    public static boolean hasChild(String count) {
        return StringUtils.isNumeric(count) && Integer.parseInt(count) > 0;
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
            final String count = getCount(info, showType);

            viewHolder.itemArea.setText(info.getName());
            viewHolder.itemNumber.setText(count);
            viewHolder.itemArrow.setVisibility(hasChild(count) ? View.VISIBLE : View.INVISIBLE);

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
