/*
 * Feeds a list of news items to a banner carousel, showing each item's list image and opening a
 * web page for it on tap. The banner library calls onCreateHolder to inflate an ImageView row and
 * onBindView once per item. The holder simply casts its root view, so the inflated layout's root
 * must be an ImageView.
 */
package com.drarovio.publish.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.common.utils.JumpUtils;
import com.drarovio.publish.common.utils.LoadImgUtils;
import com.drarovio.publish.struct.NewsListInfo;
import com.drarovio.publish.ui.news.WebviewActivity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<NewsListInfo, HomeBannerAdapter.BannerViewHolder> {
    private Context mContext;


    public HomeBannerAdapter(Context context, List<NewsListInfo> mDatas) {
        super(mDatas);
        this.mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The cast assumes the layout's root view is an ImageView; any other root throws
        // ClassCastException here.
        ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_banner_img, parent, false);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, NewsListInfo data, int position, int size) {
        String url = LoadImgUtils.dealUrl(data.getList_image_url());
        LoadImgUtils.loadImage(url, mContext, holder.imageView);
        holder.imageView.setOnClickListener((view) -> {
            Bundle bundle = new Bundle();
            // The page address joins the server base and the item's direct url with a slash. For a
            // base of B and a direct url of news/1, this yields B/news/1.
            bundle.putString("Html", Urls.server_url + "/" + data.getDirect_url());
            JumpUtils.toSpecActivity(mContext, WebviewActivity.class, bundle);
        });
    }


    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            imageView = (ImageView) view;

        }

    }
}
