package com.drarovio.publish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseRecyclerViewAdapter;
import com.drarovio.publish.common.base.BaseRecyclerViewHolder;
import com.drarovio.publish.struct.GuideCheckInfo;

/**
 * The ticked check points on the result screen, each with its remark under it. A click reports
 * the point's position, so the screen can edit its remark.
 */
public class GuideResultAdviceAdapter extends BaseRecyclerViewAdapter {

    public GuideResultAdviceAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OpinionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_guide_result_advice, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        if (holder instanceof OpinionHolder) {
            final OpinionHolder opinionHolder = (OpinionHolder) holder;
            GuideCheckInfo info = (GuideCheckInfo) mList.get(position);

            String title = (position + 1) + ". " + info.getTitle();
            if (!TextUtils.isEmpty(info.getRemark())) {
                title += "\n" + mContext.getString(R.string.guide_detail_remark, info.getRemark());
            }
            opinionHolder.itemTitle.setText(title);

            // The position is the one bound: the list sits under a header in a wrapping adapter, so
            // the holder's own adapter position would be one more. Every change rebinds all rows.
            opinionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) mClickListener.onItemClick(position);
                }
            });
        }
    }

    public class OpinionHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.item_opinion_title)
        TextView itemTitle;

        public OpinionHolder(View itemView) {
            super(itemView);
        }
    }
}
