/*
 * Binds news items to rows, showing title and time as text and the list image. The image URL
 * passes through LoadImgUtils.dealUrl before LoadImgUtils.loadImage fetches it into the row.
 * Tapping a row hands its NewsListInfo to the base adapter's click listener, if one is set.
 */
package com.drarovio.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseRecyclerViewAdapter;
import com.drarovio.publish.common.base.BaseRecyclerViewHolder;
import com.drarovio.publish.common.utils.LoadImgUtils;
import com.drarovio.publish.struct.NewsListInfo;

/**
 * Rows of the news list: image, title and time. A click reports the news item.
 */
public class NewsListAdapter extends BaseRecyclerViewAdapter {

    public NewsListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_news_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Both casts are made without a type check, so every holder must be a NewsHolder and every
        // item a NewsListInfo, or a ClassCastException is thrown.
        NewsHolder newsHolder = (NewsHolder) holder;
        NewsListInfo info = (NewsListInfo) mList.get(position);
        newsHolder.itemTitle.setText(info.getTitle());
        newsHolder.itemDatetime.setText(info.getDatetime());
        LoadImgUtils.loadImage(LoadImgUtils.dealUrl(info.getList_image_url()), mContext, newsHolder.itemImg);
        // mClickListener is read when the click happens, so a listener set after binding still
        // receives the click. Each bind also replaces the listener, so a reused row reports the
        // item it shows now.
        newsHolder.itemView.setOnClickListener(v -> {
            if (mClickListener != null) mClickListener.onItemClick(info);
        });
    }

    class NewsHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.item_news_img)
        ImageView itemImg;
        @BindView(R.id.item_news_title)
        TextView itemTitle;
        @BindView(R.id.item_news_datetime)
        TextView itemDatetime;

        public NewsHolder(View itemView) {
            super(itemView);
        }
    }
}
