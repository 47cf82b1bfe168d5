/*
 * Binds FeastBackupResp.FeastBackupInfo items from the base adapter's mList into review rows. Each
 * row is rebuilt wholly on bind, so a recycled row keeps nothing from its last item. The status
 * text comes from a string-array resource indexed by the item's flag. A tap passes the item
 * captured at bind time to mClickListener.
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
import com.drarovio.publish.common.utils.TimeUtils;
import com.drarovio.publish.common.view.FormTextView;
import com.drarovio.publish.struct.FeastBackupResp;

/**
 * List of filings to review: date, village, host and the review status (0 pending, 1 approved,
 * 2 rejected). Tapping a row hands its info object to the click listener.
 */
public class BackupExamineAdapter extends BaseRecyclerViewAdapter {

    public BackupExamineAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoler(LayoutInflater.from(mContext).inflate(R.layout.item_backup_examine, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof ViewHoler) {
            ViewHoler holer = (ViewHoler) holder;
            final FeastBackupResp.FeastBackupInfo info = (FeastBackupResp.FeastBackupInfo) mList.get(position);

            // Log times in the "yyyy-MM-dd HH:mm" pattern become the year on one line and the
            // month and day on the next, and the clock time is dropped.
            holer.itemDate.setText(TimeUtils.convert(info.getLog_time(), "yyyy-MM-dd HH:mm", "yyyy年\nMM月dd日"));
            // Rows are striped by position: rows 0, 2 and 4 get T1Color, and rows 1, 3 and 5 get
            // VColor.
            holer.itemDate.setBackgroundColor(position % 2 == 0 ? ContextCompat.getColor(mContext, R.color.T1Color) : ContextCompat.getColor(mContext, R.color.VColor));
            holer.itemVillage.setText(info.getVillage_name());
            holer.itemName.setText(info.getHoster());
            // The flag is used directly as an index into feast_examine_status, so it must lie
            // within that array; a flag equal to the array's length throws
            // ArrayIndexOutOfBoundsException.
            holer.itemStatus.setText(mContext.getResources().getStringArray(R.array.feast_examine_status)[info.getStatus_flag()]);

            holer.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) mClickListener.onItemClick(info);
                }
            });
        }
    }

    public class ViewHoler extends BaseRecyclerViewHolder {
        @BindView(R.id.item_date)
        TextView itemDate;
        @BindView(R.id.item_village)
        FormTextView itemVillage;
        @BindView(R.id.item_name)
        FormTextView itemName;
        @BindView(R.id.item_status)
        TextView itemStatus;

        public ViewHoler(View itemView) {
            super(itemView);
        }
    }
}
