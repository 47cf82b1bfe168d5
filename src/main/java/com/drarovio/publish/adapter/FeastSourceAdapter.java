/*
 * Binds FeastSourceInfo items from mList to rows with a checkbox, a title and a text field. In
 * edit mode the row's listeners write the tick and the trimmed text back into the item, and
 * getList returns the list the caller reads them from. Each bind first detaches the holder's old
 * listeners and sets the stored values. Only then, in edit mode, does it attach new listeners tied
 * to this position.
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
import com.drarovio.publish.struct.FeastSourceInfo;
import com.drarovio.publish.ui.feast.FeastConstant;

import java.util.List;

/**
 * Adapter for food sources. EditType.Edit lets the user tick sources and describe them, writing straight
 * into the FeastSourceInfo items; any other type shows the items read-only.
 */
public class FeastSourceAdapter extends BaseRecyclerViewAdapter {
    /**
     * Fixed at construction and compared with FeastConstant.EditType.Edit on every bind.
     */
    private int mType;

    public FeastSourceAdapter(Context context, int type) {
        super(context);
        mType = type;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_feast_source, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder baseHolder, int postion) {
        if (baseHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) baseHolder;
            final int position = postion;
            final FeastSourceInfo info = (FeastSourceInfo) mList.get(position);

            holder.itemTitle.setText(info.getTitle());
            // The tag names the position last bound, so the listeners of a recycled row write
            // only into their own item (the same rule as FeastDateAdapter).
            holder.itemCheckbox.setTag("Source" + position);
            holder.itemContent.setTag("Content" + position);
            // Detaching before setChecked keeps the restored tick from calling a listener left
            // over from an earlier bind.
            holder.itemCheckbox.setOnCheckedChangeListener(null);
            holder.itemCheckbox.setChecked(info.isIs_select());
            // The watcher kept on the holder is removed before setText for the same reason, and so
            // that watchers do not pile up on a recycled field.
            holder.itemContent.removeTextChangedListener(holder.contentWatcher);
            holder.itemContent.setText(info.getContent());

            if (mType == FeastConstant.EditType.Edit) {
                holder.itemCheckbox.setEnabled(true);
                holder.itemContent.setEnabled(true);
                holder.itemCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (holder.itemCheckbox.getTag().equals("Source" + position)) {
                        info.setIs_select(isChecked);
                    }
                });
                holder.contentWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (holder.itemContent.getTag().equals("Content" + position)) {
                            // The text is trimmed: "  rice  " is stored as "rice" while the field
                            // still shows the spaces.
                            info.setContent(s.toString().trim());
                        }
                    }
                };
                // Added after setText, so only the user's typing reaches it.
                holder.itemContent.addTextChangedListener(holder.contentWatcher);
            } else {
                // Read-only rows get no listeners: the checkbox listener was cleared and the
                // watcher removed above, so nothing writes into the item.
                holder.itemCheckbox.setEnabled(false);
                holder.itemContent.setEnabled(false);
            }
        }
    }

    /**
     * Returns the backing list itself, so the edits made in the rows are visible to the caller.
     */
    public List<FeastSourceInfo> getList() {
        // The cast is unchecked and holds only if every item set into the adapter is a
        // FeastSourceInfo.
        return (List<FeastSourceInfo>) mList;
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.item_checkbox)
        CheckBox itemCheckbox;
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_content)
        EditText itemContent;
        /**
         * Remembered so the next bind of this holder can remove it; read-only binds leave it
         * pointing at a watcher that was already removed.
         */
        TextWatcher contentWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
