/*
 * Shows FeastMainInfo entries as cards with a title, subtitle and icon, and reports the tapped
 * entry's id through the base adapter's click listener. Each bind sizes the card from the screen
 * width and picks left-column or right-column margins from the position's parity, which fits a
 * two-column arrangement.
 */
package com.drarovio.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseRecyclerViewAdapter;
import com.drarovio.publish.common.base.BaseRecyclerViewHolder;
import com.drarovio.publish.common.utils.DisplayUtils;
import com.drarovio.publish.struct.FeastMainInfo;

public class FeastMainAdapter extends BaseRecyclerViewAdapter {

    public FeastMainAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_feast_main, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder feastHolder = (ViewHolder) holder;
            FeastMainInfo info = (FeastMainInfo) mList.get(position);

            // Each card is 9/20 of the screen width; for example, 1080 px gives 1080 * 9 / 20 =
            // 486 px. The multiply happens before the integer division, so only the final fraction
            // is dropped.
            int width = DisplayUtils.getScreenW() * 9 / 20;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels. Even positions get 40 on the outer left and 20 on the inner
            // right, and odd positions the reverse. Both get 60 below, so two neighbouring cards
            // sit 40 apart with 40 at the outer edges.
            int offset = 40;
            int padding = 20;
            if (position % 2 == 0) {
                //左侧
                params.setMargins(offset, 0, padding, offset + padding);
            } else {
                //右侧
                params.setMargins(padding, 0, offset, offset + padding);
            }
            feastHolder.itemRoot.setLayoutParams(params);

            feastHolder.itemTitle.setText(info.getTitle());
            feastHolder.itemSubtitle.setText(info.getSubtitle());
            feastHolder.itemIcon.setImageResource(info.getIcon());

            // Only the entry id is sent, not the whole item; without a registered listener the tap
            // does nothing.
            feastHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(info.getId());
                    }
                }
            });
        }
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.item_cardview)
        CardView itemRoot;

        @BindView(R.id.item_title)
        TextView itemTitle;

        @BindView(R.id.item_subtitle)
        TextView itemSubtitle;

        @BindView(R.id.item_icon)
        ImageView itemIcon;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
