/*
 * Grid adapter for picked LocalMedia attachments, optionally followed by an add tile. When showAdd
 * is set, getItemCount is one more than the list size, and that extra last position shows the add
 * icon with no remove button. Every other position loads its media path into a square image a
 * fifth of the screen wide. Clicks reach mClickListener as a code plus position: 1 when the add
 * tile is tapped, 2 when a remove button is tapped.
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

import com.luck.picture.lib.entity.LocalMedia;
import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseRecyclerViewAdapter;
import com.drarovio.publish.common.base.BaseRecyclerViewHolder;
import com.drarovio.publish.common.utils.DisplayUtils;
import com.drarovio.publish.common.utils.FileUtils;
import com.drarovio.publish.common.utils.LoadImgUtils;

public class AttachSelectAdapter extends BaseRecyclerViewAdapter {
    /**
     * isFull is true only when the list size equals this value exactly.
     */
    private int maxCount;

    /**
     * Toggled by showAddButton and hideAddButton, neither of which notifies the adapter, so the
     * tile appears or disappears only when the adapter is next refreshed.
     */
    private boolean showAdd;

    public AttachSelectAdapter(Context context,int maxCount) {
        super(context);
        this.maxCount = maxCount;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttachHolder(LayoutInflater.from(mContext).inflate(R.layout.item_attach_img,parent,false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int index) {
        if(holder instanceof AttachHolder){
            final AttachHolder attachHolder = (AttachHolder)holder;
            final int position = attachHolder.getAbsoluteAdapterPosition();

            // 每行 5 张
            int width = DisplayUtils.getScreenW() / 5;
            int height = width;

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.setMargins(0, 0, 0, 10);
            attachHolder.img.setLayoutParams(params);

            if(showAdd){
                // With 3 attachments and showAdd on, getItemCount is 4, and position 3 equals
                // getRealCount, so that position becomes the add tile.
                if(attachHolder.getAbsoluteAdapterPosition() == getRealCount()){
                    //添加按钮
                    attachHolder.remove.setVisibility(View.GONE);
                    attachHolder.img.setImageResource(R.drawable.icon_add_attach);
                }else{
                    attachHolder.remove.setVisibility(View.VISIBLE);
                    LoadImgUtils.loadImage(FileUtils.getLocalMediaPath((LocalMedia)mList.get(position)),mContext, attachHolder.img);
                }
            }else{
                attachHolder.remove.setVisibility(View.VISIBLE);
                LoadImgUtils.loadImage(FileUtils.getLocalMediaPath((LocalMedia)mList.get(position)),mContext, attachHolder.img);
            }

            attachHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the add tile reacts to image taps; tapping an attachment image does
                    // nothing.
                    if(mClickListener != null && showAdd && position == getItemCount() - 1){
                        mClickListener.onItemClick(1,position);
                    }
                }
            });
            attachHolder.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mClickListener != null ){
                        mClickListener.onItemClick(2,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 items even when showAdd is on, so no add tile shows until a list is
        // set.
        return mList == null ? 0 : (showAdd ?  getRealCount() + 1 : getRealCount());
    }

    private int getRealCount() {
        return mList == null ? 0 : mList.size();
    }

    public boolean isFull(){
        return mList != null && getRealCount() == maxCount;
    }

    public void showAddButton(){
        showAdd = true;
    }
    public void hideAddButton(){
        showAdd = false;
    }

    public class AttachHolder extends BaseRecyclerViewHolder{
        @BindView(R.id.attach_img)
        ImageView img;
        @BindView(R.id.attach_remove)
        ImageButton remove;

        public AttachHolder(View itemView) {
            super(itemView);
        }
    }
}
