/*
 * Hands image URLs to Glide unchanged, with one drawable as both placeholder and error image, and
 * turns server paths into full URLs.
 */
package com.drarovio.publish.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drarovio.publish.R;
import com.drarovio.publish.common.entity.Urls;

/**
 * Loads images with Glide; server paths are made absolute against the resource server.
 */
public class LoadImgUtils {

    public static void loadImage(String url, Context context, ImageView imageView) {
        loadImage(url, context, imageView, R.drawable.ic_default_img);
    }

    public static void loadImage(String url, Context context, ImageView imageView, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public static String dealUrl(String url) {
        if (url == null || url.isEmpty() || url.startsWith("http://") || url.startsWith("https://")) return url;
        // For example, "img/a.png" gives resource_server_url + "/img/a.png" and "/img/a.png" gets
        // no second slash; null, empty and full http(s) URLs come back as given.
        return Urls.resource_server_url + (url.startsWith("/") ? "" : "/") + url;
    }
}
