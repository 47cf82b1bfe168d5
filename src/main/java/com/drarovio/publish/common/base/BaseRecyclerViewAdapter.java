/*
 * Base RecyclerView adapter that holds a context, an item list and a click listener for subclasses
 * to use when binding rows.
 */
package com.drarovio.publish.common.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.common.callback.OnItemClickListener;

import java.util.List;

public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    public List<?> mList;

    public Context mContext;

    public OnItemClickListener mClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<?> list) {
        // Only the reference is stored and no notify call is made, so the rows on screen change
        // only after the caller notifies the adapter.
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return mList == null ? 0 : mList.size();
    }
}
