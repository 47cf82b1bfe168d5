/*
 * Lists FeastDateInfo entries, one row per date. In edit mode it writes typed counts and ticked
 * meal times back into the entry each row shows. onBindViewHolder fills a recycled ViewHolder from
 * mList and, for editable rows, attaches fresh listeners whose closures hold that row's position
 * and item. getList returns the same list so the caller can read the edits.
 */
package com.drarovio.publish.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseRecyclerViewAdapter;
import com.drarovio.publish.common.base.BaseRecyclerViewHolder;
import com.drarovio.publish.common.utils.StringUtils;
import com.drarovio.publish.struct.FeastDateInfo;
import com.drarovio.publish.ui.feast.FeastConstant;

import java.util.List;

/**
 * Adapter for feast dates. EditType.Edit makes rows editable and writes edits straight into the
 * FeastDateInfo items; any other type shows the items read-only.
 */
public class FeastDateAdapter extends BaseRecyclerViewAdapter {
    /**
     * The display mode is set only in the constructor and compared with
     * FeastConstant.EditType.Edit on each bind, so every row of one adapter takes the same branch.
     */
    private int mType;

    public FeastDateAdapter(Context context, int type) {
        super(context);
        mType = type;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_feast_date, parent, false));
    }

    /**
     * Runs for every row, including holders reused from another position. Every view state and
     * listener is therefore set again here; otherwise a recycled row would keep values or
     * listeners from its previous item.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder baseHolder, int postion) {
        if (baseHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) baseHolder;
            // The listeners below capture these final copies of the position and item, which ties
            // each listener to the row as it was bound.
            final int position = postion;
            final FeastDateInfo info = (FeastDateInfo) mList.get(position);

            holder.itemDate.setText(info.getDate());
            if (mType == FeastConstant.EditType.Edit) {
                holder.itemDeskCount.setEnabled(true);
                holder.itemPeopleCount.setEnabled(true);

                // Editable rows show the three meal checkboxes and hide the read-only meal-time
                // label.
                holder.itemMorning.setVisibility(View.VISIBLE);
                holder.itemNoon.setVisibility(View.VISIBLE);
                holder.itemNight.setVisibility(View.VISIBLE);
                holder.itemMealTimes.setVisibility(View.GONE);

                // The watcher from the previous bind is removed before a new one is added. The tag
                // records the position last bound, and each watcher writes only while the tag still
                // names its own position.
                holder.itemDeskCount.removeTextChangedListener(holder.deskCountWatcher);
                holder.itemDeskCount.setTag("DeskCount" + position);
                // This runs while no watcher is attached, so filling in the stored count does not
                // write it back into the item.
                holder.itemDeskCount.setText(String.valueOf(info.getDeskCount()));
                holder.deskCountWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (holder.itemDeskCount.getTag().equals("DeskCount" + position)) {
                            // Only trimmed text that passes StringUtils.isNumeric is stored. For
                            // example, " 12 " sets the count to 12; text that fails the check
                            // leaves the last stored count in place.
                            if (StringUtils.isNumeric(s.toString().trim())) {
                                info.setDeskCount(Integer.parseInt(s.toString().trim()));
                            }
                        }
                    }
                };
                holder.itemDeskCount.addTextChangedListener(holder.deskCountWatcher);

                holder.itemPeopleCount.removeTextChangedListener(holder.peopleCountWatcher);
                holder.itemPeopleCount.setTag("PeopleCount" + position);
                holder.itemPeopleCount.setText(String.valueOf(info.getPeopleCount()));
                holder.peopleCountWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (holder.itemPeopleCount.getTag().equals("PeopleCount" + position)) {
                            if (StringUtils.isNumeric(s.toString().trim())) {
                                info.setPeopleCount(Integer.parseInt(s.toString().trim()));
                            }
                        }
                    }
                };
                holder.itemPeopleCount.addTextChangedListener(holder.peopleCountWatcher);

                // Read once before any checkbox is touched, so all three boxes are set from the
                // meal times the item held at bind time.
                final String boundMealTimes = info.getMealTimes();
                // The old listener is removed before setChecked. setChecked fires the listener,
                // which would otherwise add or strip this meal in the item the holder showed
                // before.
                holder.itemMorning.setOnCheckedChangeListener(null);
                // A box is checked when its label text appears anywhere in the stored string. A
                // null string leaves the box unchecked.
                holder.itemMorning.setChecked(boundMealTimes != null && boundMealTimes.contains(holder.itemMorning.getText()));
                holder.itemMorning.setTag("Morning" + position);
                // Checking appends the box label to the item's meal times, and unchecking removes
                // every occurrence of it. For example, with "AB" stored and label "B", unchecking
                // leaves "A" and checking again gives "AB".
                holder.itemMorning.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (holder.itemMorning.getTag().equals("Morning" + position)) {
                        String mealTimes = info.getMealTimes();
                        if (isChecked) {
                            mealTimes += holder.itemMorning.getText();
                        } else {
                            mealTimes = mealTimes.replace(holder.itemMorning.getText(), "");
                        }
                        info.setMealTimes(mealTimes);
                    }
                });

                // Noon follows the same steps as morning, guarded by its own tag prefix.
                holder.itemNoon.setOnCheckedChangeListener(null);
                holder.itemNoon.setChecked(boundMealTimes != null && boundMealTimes.contains(holder.itemNoon.getText()));
                holder.itemNoon.setTag("Noon" + position);
                holder.itemNoon.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (holder.itemNoon.getTag().equals("Noon" + position)) {
                        String mealTimes = info.getMealTimes();
                        if (isChecked) {
                            mealTimes += holder.itemNoon.getText();
                        } else {
                            mealTimes = mealTimes.replace(holder.itemNoon.getText(), "");
                        }
                        info.setMealTimes(mealTimes);
                    }
                });

                // Night follows the same steps, guarded by the "Night" tag prefix.
                holder.itemNight.setOnCheckedChangeListener(null);
                holder.itemNight.setChecked(boundMealTimes != null && boundMealTimes.contains(holder.itemNight.getText()));
                holder.itemNight.setTag("Night" + position);
                holder.itemNight.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (holder.itemNight.getTag().equals("Night" + position)) {
                        String mealTimes = info.getMealTimes();
                        if (isChecked) {
                            mealTimes += holder.itemNight.getText();
                        } else {
                            mealTimes = mealTimes.replace(holder.itemNight.getText(), "");
                        }
                        info.setMealTimes(mealTimes);
                    }
                });
            } else {
                // Read-only rows disable both count fields and show the meal times as one
                // formatted label instead of the checkboxes.
                holder.itemDeskCount.setEnabled(false);
                holder.itemPeopleCount.setEnabled(false);

                holder.itemMorning.setVisibility(View.GONE);
                holder.itemNoon.setVisibility(View.GONE);
                holder.itemNight.setVisibility(View.GONE);
                holder.itemMealTimes.setVisibility(View.VISIBLE);

                holder.itemMealTimes.setText(mContext.getString(R.string.feast_mealTimes, info.getMealTimes()));
                holder.itemPeopleCount.setText(String.valueOf(info.getPeopleCount()));
                holder.itemDeskCount.setText(String.valueOf(info.getDeskCount()));
            }

        }
    }

    /**
     * Returns the backing list itself, so edits made in editable rows are visible to the caller.
     */
    public List<FeastDateInfo> getList() {
        // The cast is unchecked; onBindViewHolder already treats every element as a FeastDateInfo.
        return (List<FeastDateInfo>) mList;
    }

    /**
     * A non-static inner holder. Both watcher fields start null, so the first bind's
     * removeTextChangedListener calls have nothing to detach.
     */
    public class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.item_date)
        TextView itemDate;
        @BindView(R.id.item_mealTimes)
        TextView itemMealTimes;
        @BindView(R.id.item_morning)
        CheckBox itemMorning;
        @BindView(R.id.item_noon)
        CheckBox itemNoon;
        @BindView(R.id.item_night)
        CheckBox itemNight;
        @BindView(R.id.item_peopleCount)
        EditText itemPeopleCount;
        @BindView(R.id.item_deskCount)
        EditText itemDeskCount;
        /**
         * Each field holds the watcher now attached to its count field, so the next bind can
         * detach exactly that one.
         */
        TextWatcher deskCountWatcher;
        TextWatcher peopleCountWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
