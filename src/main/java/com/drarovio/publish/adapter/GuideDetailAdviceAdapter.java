/*
 * Binds FeastGuideResp.GuideAdviceInfo items from mList into one row layout that takes one of two
 * shapes, chosen by is_extra. An extra row shows a nested list of GuideExtraInfo fields through a
 * GuideDetailExtraAdapter. Any other row shows a text line built from the item's group, result and
 * remark. Both branches set the row's height, visibility and which inner view shows, so a recycled
 * holder never keeps the other shape.
 */
package com.drarovio.publish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseRecyclerViewAdapter;
import com.drarovio.publish.common.base.BaseRecyclerViewHolder;
import com.drarovio.publish.struct.FeastGuideResp;
import com.drarovio.publish.struct.GuideExtraInfo;

import java.util.List;

/**
 * The details of a guidance result: each checked point with its group and remark, and the
 * entry of extra fields as a nested list. An extra entry with no fields takes no room.
 */
public class GuideDetailAdviceAdapter extends BaseRecyclerViewAdapter {

    public GuideDetailAdviceAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdviceHolder(LayoutInflater.from(mContext).inflate(R.layout.item_guide_detail_advice, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof AdviceHolder) {
            AdviceHolder adviceHolder = (AdviceHolder) holder;
            FeastGuideResp.GuideAdviceInfo info = (FeastGuideResp.GuideAdviceInfo) mList.get(position);

            // Not null here: onCreateViewHolder inflates with the parent, which gives the root its
            // layout params. They are changed in place and then set back.
            ViewGroup.LayoutParams params = adviceHolder.itemView.getLayoutParams();
            if (info.isIs_extra()) {
                List<GuideExtraInfo> extras = info.getExtra();
                boolean empty = extras == null || extras.size() == 0;
                // Height 0 and GONE together make an empty extra row take no room, while a row
                // with fields wraps its content.
                params.height = empty ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
                adviceHolder.itemView.setLayoutParams(params);
                adviceHolder.itemView.setVisibility(empty ? View.GONE : View.VISIBLE);

                adviceHolder.itemTitle.setVisibility(View.GONE);
                adviceHolder.itemExtrasLayout.setVisibility(View.VISIBLE);
                // A new inner adapter and layout manager are made on every bind, including for a
                // hidden empty list.
                GuideDetailExtraAdapter extraAdapter = new GuideDetailExtraAdapter(mContext);
                extraAdapter.setList(extras);
                adviceHolder.itemExtrasRv.setLayoutManager(new LinearLayoutManager(mContext));
                // Nested scrolling is off so the inner list does not scroll on its own inside the
                // outer one.
                adviceHolder.itemExtrasRv.setNestedScrollingEnabled(false);
                adviceHolder.itemExtrasRv.setAdapter(extraAdapter);
            } else {
                // Restores what an empty extra row may have set when this holder was last bound.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adviceHolder.itemView.setLayoutParams(params);
                adviceHolder.itemView.setVisibility(View.VISIBLE);

                adviceHolder.itemExtrasLayout.setVisibility(View.GONE);
                adviceHolder.itemTitle.setVisibility(View.VISIBLE);
                // "group：point", and the remark under it when there is one.
                String title = TextUtils.isEmpty(info.getContent_item()) ? info.getResult()
                        : mContext.getString(R.string.guide_detail_extra, info.getContent_item(), info.getResult());
                // For example, a result "clean" with no group and no remark gives just "clean".
                // Adding a remark appends a second line formatted from guide_detail_remark.
                if (!TextUtils.isEmpty(info.getRemark())) {
                    title += "\n" + mContext.getString(R.string.guide_detail_remark, info.getRemark());
                }
                adviceHolder.itemTitle.setText(title);
            }
        }
    }

    public class AdviceHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.item_advice_title)
        TextView itemTitle;
        @BindView(R.id.item_advice_extrasRv)
        RecyclerView itemExtrasRv;
        @BindView(R.id.item_advice_extras)
        LinearLayout itemExtrasLayout;

        public AdviceHolder(View itemView) {
            super(itemView);
        }
    }
}
