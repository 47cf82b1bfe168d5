/*
 * Binds purchase records to rows of two texts, each PurchaseInfo's type and title, with no click
 * handling. Holders that are not a PurchaseHolder are left unbound.
 */
package com.drarovio.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseRecyclerViewAdapter;
import com.drarovio.publish.common.base.BaseRecyclerViewHolder;
import com.drarovio.publish.struct.PurchaseInfo;

/**
 * Lists an enterprise's purchase records, each as its type and title.
 */
public class ShopPurchaseAdapter extends BaseRecyclerViewAdapter {

    public ShopPurchaseAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PurchaseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_purchase, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof PurchaseHolder) {
            PurchaseHolder purchaseHolder = (PurchaseHolder) holder;
            // Every item in mList must be a PurchaseInfo, or this cast throws a
            // ClassCastException.
            PurchaseInfo info = (PurchaseInfo) mList.get(position);

            purchaseHolder.itemType.setText(info.getType());
            purchaseHolder.itemTitle.setText(info.getTitle());
        }
    }

    /**
     * ButterKnife's required bindings mean item_type and item_title must exist in the
     * item_shop_purchase layout, or binding fails when the holder is created.
     */
    static class PurchaseHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.item_type)
        TextView itemType;
        @BindView(R.id.item_title)
        TextView itemTitle;

        public PurchaseHolder(View itemView) {
            super(itemView);
        }
    }
}
