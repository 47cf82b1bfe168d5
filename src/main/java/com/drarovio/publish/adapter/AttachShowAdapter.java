/*
 * Fills an image grid from the base adapter's mList, whose items must be
 * FeastGuideResp.GuideAttachInfo, and reports taps through the base class's mClickListener.
 * onCreateViewHolder inflates item_attach_img once per holder. onBindViewHolder then sizes each
 * cell from the screen width, hides the remove button and loads the photo.
 */
package com.drarovio.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseRecyclerViewAdapter;
import com.drarovio.publish.common.base.BaseRecyclerViewHolder;
import com.drarovio.publish.common.utils.DisplayUtils;
import com.drarovio.publish.common.utils.LoadImgUtils;
import com.drarovio.publish.struct.FeastGuideResp;

/**
 * Read-only thumbnail grid of a guidance result's photos. A tap reports the photo's position.
 */
public class AttachShowAdapter extends BaseRecyclerViewAdapter {

    public AttachShowAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttachHolder(LayoutInflater.from(mContext).inflate(R.layout.item_attach_img, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int index) {
        if (holder instanceof AttachHolder) {
            final AttachHolder attachHolder = (AttachHolder) holder;
            // The position is read once here and serves both purposes: it fetches the item, and
            // the click listener captures it as the value a tap reports.
            final int position = attachHolder.getAbsoluteAdapterPosition();
            FeastGuideResp.GuideAttachInfo info = (FeastGuideResp.GuideAttachInfo) mList.get(position);

            // Square cells, a fifth of the screen wide, like the picker's grid.
            int width = DisplayUtils.getScreenW() / 5;
            // Integer division: if getScreenW returns 1080, each cell is 216 by 216, and 1083 also
            // gives 216.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
            // The 10 is in pixels, not dp, so the gap under each cell changes with screen density.
            params.setMargins(0, 0, 0, 10);
            attachHolder.img.setLayoutParams(params);

            // Shown photos cannot be removed.
            attachHolder.remove.setVisibility(View.GONE);
            LoadImgUtils.loadImage(LoadImgUtils.dealUrl(info.getFile_url()), mContext, attachHolder.img);

            attachHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing.
                    if (mClickListener != null) mClickListener.onItemClick(position);
                }
            });
        }
    }

    public class AttachHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.attach_img)
        ImageView img;
        @BindView(R.id.attach_remove)
        ImageButton remove;

        public AttachHolder(View itemView) {
            super(itemView);
        }
    }
}
