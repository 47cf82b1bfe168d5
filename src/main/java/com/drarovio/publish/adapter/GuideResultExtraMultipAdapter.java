/*
 * Shows each option of a multiple-choice extra field as a checkbox and keeps the field's value in
 * the shared GuideExtraInfo as the ticked options joined by commas. The adapter holds no ticked
 * set of its own. Each bind and each click parses it again from mInfo's value, so that value is
 * the only state. A click rebuilds the whole value in the order of mList, flipping only the
 * clicked option, and then redraws every row so the boxes match the new value.
 */
package com.drarovio.publish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseRecyclerViewAdapter;
import com.drarovio.publish.common.base.BaseRecyclerViewHolder;
import com.drarovio.publish.struct.GuideExtraInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The options of a "multiple" extra field: the field's value is the ticked options joined with
 * ",", in the order of the options ("" when none is ticked).
 */
public class GuideResultExtraMultipAdapter extends BaseRecyclerViewAdapter {

    private final GuideExtraInfo mInfo;

    public GuideResultExtraMultipAdapter(Context context, GuideExtraInfo info) {
        super(context);
        mInfo = info;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MultipHolder(LayoutInflater.from(mContext).inflate(R.layout.item_guide_result_extra_option, parent, false));
    }

    private List<String> getChecked() {
        // A null or empty value gives an empty list; otherwise the value is split on commas, so
        // "A,C" gives [A, C].
        return TextUtils.isEmpty(mInfo.getValue()) ? new ArrayList<String>() : Arrays.asList(mInfo.getValue().split(","));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof MultipHolder) {
            MultipHolder multipHolder = (MultipHolder) holder;
            final String option = (String) mList.get(position);

            multipHolder.mCheckBox.setText(option);
            multipHolder.mCheckBox.setChecked(getChecked().contains(option));
            multipHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> checked = getChecked();
                    StringBuilder value = new StringBuilder();
                    for (Object item : mList) {
                        // The clicked option takes the opposite of its current state and every
                        // other option keeps its state. Example: options [A, B, C], value "A,C",
                        // click B gives A on, B on, C on, so the value becomes "A,B,C". Ticked
                        // entries that are not among the options are dropped.
                        boolean on = item.equals(option) ? !checked.contains(option) : checked.contains(item);
                        if (on) {
                            if (value.length() > 0) value.append(",");
                            value.append(item);
                        }
                    }
                    mInfo.setValue(value.toString());
                    // Rebinding all rows makes every box read its state again from the value just
                    // stored.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public class MultipHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.checkextra_childitem_checkbox)
        CheckBox mCheckBox;

        public MultipHolder(View itemView) {
            super(itemView);
        }
    }
}
