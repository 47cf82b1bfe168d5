/*
 * Shows a list of enterprises as rows, each titled with the item's short name, and passes a tapped
 * row's item to the click listener inherited from the base adapter. onCreateViewHolder inflates
 * the row, and onBindViewHolder fills it from the base class's mList, which must hold
 * EnterpriseListInfo objects.
 */
package com.drarovio.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseRecyclerViewAdapter;
import com.drarovio.publish.common.base.BaseRecyclerViewHolder;
import com.drarovio.publish.struct.EnterpriseListInfo;

public class ShopCameraAdapter extends BaseRecyclerViewAdapter {

    public ShopCameraAdapter(Context context) {
        super(context);

    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShopCameraHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shopcamera_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        // Holders of any other type are left untouched.
        if (holder instanceof ShopCameraHolder) {
            ShopCameraHolder cameraHolder = (ShopCameraHolder) holder;
            // The cast throws ClassCastException if mList holds any other type at this position.
            EnterpriseListInfo data = (EnterpriseListInfo) mList.get(position);
            if (data.getEnterprise_business_bean() != null) {
                //缩略图地址只读取，不加载图片
                data.getEnterprise_business_bean().getList_thumb_url();
            }

            cameraHolder.itemTitle.setText(data.getShort_name());
            cameraHolder.itemView.setOnClickListener(v -> {
                // The listener is read at click time, so a listener set after binding still
                // receives taps; with none set, taps do nothing.
                if (mClickListener != null) {
                    mClickListener.onItemClick(data);
                }
            });
        }

    }


    class ShopCameraHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.item_title)
        TextView itemTitle;

        public ShopCameraHolder(View itemView) {
            super(itemView);

        }


    }

}
