/*
 * Shows each option of a single-choice extra field as a checkbox and stores the chosen option as
 * the field's value in the shared GuideExtraInfo. A box is ticked only when its option equals that
 * value, so the value is the only state. A click sets the value and redraws all rows, which
 * unticks the option chosen before.
 */
package com.drarovio.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseRecyclerViewAdapter;
import com.drarovio.publish.common.base.BaseRecyclerViewHolder;
import com.drarovio.publish.struct.GuideExtraInfo;

/**
 * The options of a "single" extra field: ticking one makes it the field's value and unticks the
 * others.
 */
public class GuideResultExtraSingleAdapter extends BaseRecyclerViewAdapter {

    private final GuideExtraInfo mInfo;

    public GuideResultExtraSingleAdapter(Context context, GuideExtraInfo info) {
        super(context);
        mInfo = info;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SingleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_guide_result_extra_option, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof SingleHolder) {
            SingleHolder singleHolder = (SingleHolder) holder;
            final String option = (String) mList.get(position);

            singleHolder.mCheckBox.setText(option);
            // Calling equals on the option means a null value is handled: with nothing chosen, no
            // box is ticked.
            singleHolder.mCheckBox.setChecked(option.equals(mInfo.getValue()));
            singleHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the option that is already chosen keeps it chosen; this adapter
                    // offers no way to clear the value.
                    mInfo.setValue(option);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public class SingleHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.checkextra_childitem_checkbox)
        CheckBox mCheckBox;

        public SingleHolder(View itemView) {
            super(itemView);
        }
    }
}
