/*
 * Shows the base adapter's mList as a menu of names and keeps one highlighted row in selectItem. A
 * click moves the highlight, rebinds every row and then reports the clicked item with its
 * position. getSelectItem lets the caller read the current choice.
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
import com.drarovio.publish.struct.AreaInfo;
import com.drarovio.publish.struct.CameraCategoryInfo;
import com.drarovio.publish.struct.CategoryInfo;

/**
 * The rows of a drop-down menu. The chosen row is highlighted; a click reports the item and its
 * position.
 */
public class DropDownAdapter extends BaseRecyclerViewAdapter {

    /**
     * Starts at 0, so the first row is highlighted before any click; the value is not checked
     * against the list size.
     */
    private int selectItem = 0;

    public DropDownAdapter(Context context) {
        super(context);
    }

    public int getSelectItem() {
        return selectItem;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dropdown, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The cast needs no type check because onCreateViewHolder only creates this ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        Object item = mList.get(position);
        viewHolder.mText.setText(nameOf(item));
        viewHolder.mText.setTextColor(ContextCompat.getColor(mContext,
                position == selectItem ? R.color.colorPrimary : R.color.T1Color));
        // The last row has no divider: with 4 items, only rows 0 to 2 show one.
        viewHolder.mDivider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        viewHolder.itemView.setOnClickListener(v -> {
            // The index is read at click time. The whole list is then rebound so the old highlight
            // clears before the listener runs.
            int index = viewHolder.getAbsoluteAdapterPosition();
            selectItem = index;
            notifyDataSetChanged();
            if (mClickListener != null) mClickListener.onItemClick(item, index);
        });
    }

    private static String nameOf(Object item) {
        if (item instanceof CameraCategoryInfo) return ((CameraCategoryInfo) item).getName();
        if (item instanceof CategoryInfo) return ((CategoryInfo) item).getName();
        if (item instanceof AreaInfo) return ((AreaInfo) item).getName();
        // Items of any other type show String.valueOf, so a null item reads "null".
        return String.valueOf(item);
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.text)
        TextView mText;
        @BindView(R.id.divider)
        View mDivider;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
