/*
 * Binds enterprise records to rows. Short name, quantization level and sub-bureau name come from
 * EnterpriseListInfo itself, while the address and the thumbnail come from its nested business
 * bean. Each tap passes that row's EnterpriseListInfo to the base adapter's click listener, which
 * is read at the moment of the tap.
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
import com.drarovio.publish.common.utils.LoadImgUtils;
import com.drarovio.publish.struct.EnterpriseListInfo;

/**
 * Lists enterprises: thumbnail, short name, rating level, sub-bureau and address. A tap passes that
 * row's EnterpriseListInfo to the click listener, if one is set.
 */
public class ShopListAdapter extends BaseRecyclerViewAdapter {

    public ShopListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder shopHolder = (ViewHolder) holder;
            // Held in a local that the click lambda captures. Rebinding a reused holder installs a
            // new listener, so a tap always reports the item the row shows now.
            EnterpriseListInfo data = (EnterpriseListInfo) mList.get(position);

            shopHolder.itemName.setText(data.getShort_name());
            shopHolder.itemLevel.setText(data.getQuantization_level());
            shopHolder.itemType.setText(data.getSub_bureau_name());
            // Business details may be absent; the row then shows no address and the default image.
            EnterpriseListInfo.EnterpriseBusinessBean business = data.getEnterprise_business_bean();
            shopHolder.itemAddress.setText(business == null ? "" : business.getDisplay_address());
            // When the bean is present, the thumbnail URL goes through dealUrl before loading;
            // when it is absent, null is passed in place of a URL.
            LoadImgUtils.loadImage(business == null ? null : LoadImgUtils.dealUrl(business.getList_thumb_url()),
                    mContext, shopHolder.itemImg);

            shopHolder.itemView.setOnClickListener(v -> {
                if (mClickListener != null) {
                    mClickListener.onItemClick(data);
                }
            });
        }
    }

    /**
     * Its five views are bound by the ButterKnife call in BaseRecyclerViewHolder's constructor.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_level)
        TextView itemLevel;
        @BindView(R.id.item_type)
        TextView itemType;
        @BindView(R.id.item_address)
        TextView itemAddress;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
