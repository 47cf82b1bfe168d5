/*
 * Binds GuideExtraInfo items from mList into single text rows, formatted from the
 * guide_detail_extra string with each field's title and value. The rows have no click handling and
 * are display only.
 */
package com.drarovio.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseRecyclerViewAdapter;
import com.drarovio.publish.common.base.BaseRecyclerViewHolder;
import com.drarovio.publish.struct.GuideExtraInfo;

/**
 * The filled-in extra fields of a guidance result, one "title：value" line each.
 */
public class GuideDetailExtraAdapter extends BaseRecyclerViewAdapter {

    public GuideDetailExtraAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExtraHolder(LayoutInflater.from(mContext).inflate(R.layout.item_guide_detail_extra, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof ExtraHolder) {
            ExtraHolder extraHolder = (ExtraHolder) holder;
            // The cast assumes every item is a GuideExtraInfo.
            GuideExtraInfo info = (GuideExtraInfo) mList.get(position);
            // A null value becomes an empty string, since formatting would otherwise print "null"
            // after the title. A null title is not replaced and would still print "null".
            extraHolder.itemTitle.setText(mContext.getString(R.string.guide_detail_extra, info.getTitle(),
                    info.getValue() == null ? "" : info.getValue()));
        }
    }

    public class ExtraHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.item_extra_title)
        TextView itemTitle;

        public ExtraHolder(View itemView) {
            super(itemView);
        }
    }
}
