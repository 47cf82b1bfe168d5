/*
 * Binds GuideCheckInfo items from mList to rows whose colour and circle icon follow each item's
 * is_select flag. The adapter never writes that flag itself. A click only reports the bound
 * position through mClickListener, so the row changes only after the screen updates the item and
 * the rows are bound again.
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
import com.drarovio.publish.common.utils.DisplayUtils;
import com.drarovio.publish.struct.GuideCheckInfo;

/**
 * The check points of the chosen group. A ticked point (a problem found) shows the ticked circle
 * and orange text; a click reports the point's position, and the screen toggles it.
 */
public class GuideCheckChildAdapter extends BaseRecyclerViewAdapter {

    public GuideCheckChildAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildHolder(LayoutInflater.from(mContext).inflate(R.layout.item_guide_check_child, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        if (holder instanceof ChildHolder) {
            final ChildHolder childHolder = (ChildHolder) holder;
            GuideCheckInfo info = (GuideCheckInfo) mList.get(position);

            childHolder.itemTitle.setText(info.getTitle());
            // The colour and the icon are both derived from is_select on every bind, so a recycled
            // row cannot keep the previous item's state.
            childHolder.itemTitle.setTextColor(ContextCompat.getColor(mContext, info.isIs_select() ? R.color.appOrange : R.color.T1Color));
            // The drawable goes on the left, and the three nulls clear the other sides.
            childHolder.itemTitle.setCompoundDrawables(DisplayUtils.getCompoundDrawable(mContext,
                    info.isIs_select() ? R.drawable.select_circle_press : R.drawable.select_circle_normal), null, null, null);

            childHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the bind-time index captured by the listener, so it stays
                    // correct only while the rows are rebound after the list changes.
                    if (mClickListener != null) mClickListener.onItemClick(position);
                }
            });
        }
    }

    public class ChildHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.item_child_title)
        TextView itemTitle;

        public ChildHolder(View itemView) {
            super(itemView);
        }
    }
}
