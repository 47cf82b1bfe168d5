/*
 * Shows CameraInfo items as rows, each a title with an online or offline icon, and reports the
 * tapped camera through the base adapter's click listener. onCreateViewHolder inflates each row.
 * onBindViewHolder then fills it from the item at that position in the base class list mList.
 */
package com.drarovio.publish.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseRecyclerViewAdapter;
import com.drarovio.publish.common.base.BaseRecyclerViewHolder;
import com.drarovio.publish.common.utils.DisplayUtils;
import com.drarovio.publish.struct.CameraInfo;

public class CameraListAdapter extends BaseRecyclerViewAdapter {

    public CameraListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CameraListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_camera_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // A holder of any other type is left untouched.
        if (holder instanceof CameraListHolder) {
            CameraListHolder cameraHolder = (CameraListHolder) holder;
            CameraInfo info = (CameraInfo) mList.get(position);

            cameraHolder.itemTitle.setText(info.getName());

            // An online value of 1 picks the on icon and 0 picks the off icon. Any other value
            // clears the left drawable, so a reused row does not keep the icon of the item it
            // showed before.
            if (info.getOnline() == 1) {
                Drawable img = DisplayUtils.getCompoundDrawable(mContext, R.drawable.icon_home_camera_on);
                cameraHolder.itemTitle.setCompoundDrawables(img, null, null, null);
            } else if (info.getOnline() == 0) {
                Drawable img = DisplayUtils.getCompoundDrawable(mContext, R.drawable.icon_home_camera_off);
                cameraHolder.itemTitle.setCompoundDrawables(img, null, null, null);
            } else {
                cameraHolder.itemTitle.setCompoundDrawables(null, null, null, null);
            }

            // A new listener is attached on every bind, so a tap reports the item now in this row
            // and not one from an earlier bind. With no listener registered, the tap does nothing.
            cameraHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(info);
                    }
                }
            });
        }
    }

    static class CameraListHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.item_title)
        TextView itemTitle;

        public CameraListHolder(View itemView) {
            super(itemView);
        }
    }
}
