/*
 * Binds GuideExtraInfo items from mList into rows that hold either a nested grid of options or a
 * text field, chosen by the item's type on every bind. Choice types get a new
 * GuideResultExtraSingleAdapter or GuideResultExtraMultipAdapter, fed the item and its options.
 * Typed fields get an input type from the type and a watcher that writes the trimmed text into the
 * item's value. The three constants are the type strings compared against.
 */
package com.drarovio.publish.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseRecyclerViewAdapter;
import com.drarovio.publish.common.base.BaseRecyclerViewHolder;
import com.drarovio.publish.struct.GuideExtraInfo;

/**
 * The extra fields of a guidance result, filled in place: "single" picks one option, "multiple"
 * any options, every other type (e.g. "text", "number") is typed in. What is filled in is written
 * straight into the GuideExtraInfo's value.
 */
public class GuideResultExtraAdapter extends BaseRecyclerViewAdapter {

    public static final String TYPE_SINGLE = "single";
    public static final String TYPE_MULTIPLE = "multiple";
    public static final String TYPE_NUMBER = "number";

    public GuideResultExtraAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExtraHolder(LayoutInflater.from(mContext).inflate(R.layout.item_guide_result_extra, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        if (holder instanceof ExtraHolder) {
            final ExtraHolder extraHolder = (ExtraHolder) holder;
            final GuideExtraInfo info = (GuideExtraInfo) mList.get(position);

            extraHolder.mItemTitle.setText(info.getTitle());
            // Comparing from the constant side means a null type falls through to the typed-in
            // branch as plain text.
            if (TYPE_SINGLE.equals(info.getType()) || TYPE_MULTIPLE.equals(info.getType())) {
                extraHolder.mItemEdit.setVisibility(View.GONE);
                extraHolder.mItemRv.setVisibility(View.VISIBLE);
                // Three options per grid row, so seven options fill rows of 3, 3 and 1.
                extraHolder.mItemRv.setLayoutManager(new GridLayoutManager(mContext, 3));
                extraHolder.mItemRv.setNestedScrollingEnabled(false);
                // Both option adapters get the GuideExtraInfo itself as well as its options, and a
                // new one is made on every bind.
                BaseRecyclerViewAdapter optionAdapter = TYPE_SINGLE.equals(info.getType())
                        ? new GuideResultExtraSingleAdapter(mContext, info)
                        : new GuideResultExtraMultipAdapter(mContext, info);
                optionAdapter.setList(info.getOptions());
                extraHolder.mItemRv.setAdapter(optionAdapter);
            } else {
                extraHolder.mItemRv.setVisibility(View.GONE);
                extraHolder.mItemEdit.setVisibility(View.VISIBLE);
                // Number fields allow digits and a decimal point but no sign flag; every other
                // non-choice type gets plain text input.
                extraHolder.mItemEdit.setInputType(TYPE_NUMBER.equals(info.getType())
                        ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_TEXT);
                // The tag names the position last bound, so the watchers of a recycled row write
                // only into their own field.
                extraHolder.mItemEdit.setTag("Extra" + position);
                // The tag is set before setText, so when setText fires watchers left on this field
                // by earlier binds for other positions, their tag check fails and their items stay
                // unchanged.
                extraHolder.mItemEdit.setText(info.getValue());
                extraHolder.mItemEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (extraHolder.mItemEdit.getTag().equals("Extra" + position)) {
                            // The text is trimmed: " 12.5 " is stored as "12.5".
                            info.setValue(s.toString().trim());
                        }
                    }
                });
            }
        }
    }

    public class ExtraHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.checkextra_item_title)
        TextView mItemTitle;
        @BindView(R.id.checkextra_item_edit)
        EditText mItemEdit;
        @BindView(R.id.checkextra_item_rv)
        RecyclerView mItemRv;

        public ExtraHolder(View itemView) {
            super(itemView);
        }
    }
}
