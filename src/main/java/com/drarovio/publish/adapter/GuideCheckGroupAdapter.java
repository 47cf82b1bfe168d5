/*
 * Binds GuideCheckBean.ListBean items from mList as a column of group names and holds the index of
 * the chosen one in selectItem. A click stores the clicked index, rebinds every row so only the
 * new choice is highlighted, and then reports that index to mClickListener. getSelectItem gives
 * the current choice.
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
import com.drarovio.publish.struct.GuideCheckBean;

/**
 * The groups of check points, left of the points. The chosen group is highlighted (the first at
 * the start); a click chooses the group and reports its position.
 */
public class GuideCheckGroupAdapter extends BaseRecyclerViewAdapter {

    /**
     * Starts at 0, so the first group is shown as chosen before any click; the value is not
     * checked against the list size.
     */
    private int selectItem = 0;

    public GuideCheckGroupAdapter(Context context) {
        super(context);
    }

    public int getSelectItem() {
        return selectItem;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(mContext).inflate(R.layout.item_guide_check_group, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof GroupHolder) {
            final GroupHolder groupHolder = (GroupHolder) holder;
            GuideCheckBean.ListBean bean = (GuideCheckBean.ListBean) mList.get(position);

            groupHolder.itemTitle.setText(bean.getName());
            // Text colour and background are both set on every bind, so a row that loses the
            // choice goes back to T1Color on feast_bg.
            boolean selected = position == selectItem;
            groupHolder.itemTitle.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.colorPrimary : R.color.T1Color));
            groupHolder.itemTitle.setBackgroundColor(ContextCompat.getColor(mContext, selected ? R.color.white : R.color.feast_bg));

            groupHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than captured at bind, so the stored index matches
                    // where the row is now.
                    int index = groupHolder.getAbsoluteAdapterPosition();
                    selectItem = index;
                    // The whole list is rebound because both the old and the new chosen rows must
                    // change.
                    notifyDataSetChanged();
                    if (mClickListener != null) mClickListener.onItemClick(index);
                }
            });
        }
    }

    public class GroupHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.item_group_title)
        TextView itemTitle;

        public GroupHolder(View itemView) {
            super(itemView);
        }
    }
}
