/*
 * Implements PictureSelector's ImageEngine by handing every load to Glide, tied to the Context
 * passed in, and shares one lazily created instance among callers. Plain loads go straight into
 * the ImageView. Folder and grid thumbnails are center-cropped, with the default image as
 * placeholder. The preview load decodes a bitmap itself and tells the callback when loading starts
 * and ends.
 */
package com.drarovio.publish.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.drarovio.publish.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loading, done by Glide.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) instance = new GlideEngine();
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The preview of one picture; the long-image view is not used, the picture goes into the
     * ImageView, and the callback hears when loading starts and ends.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(@Nullable android.graphics.drawable.Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // The start of loading shows the selector's loading indicator; failure and success
                // each hide it again, so the indicator does not stay up after either ending.
                if (callback != null) callback.onShowLoading();
            }

            @Override
            public void onLoadFailed(@Nullable android.graphics.drawable.Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) callback.onHideLoading();
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                if (callback != null) callback.onHideLoading();
                // Because setResource is overridden, the bitmap is put into the view here by hand;
                // a null resource leaves the view as it was.
                if (resource != null) view.setImageBitmap(resource);
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Decoding as a bitmap means an animated image shows as a still frame, center-cropped over
        // the default placeholder.
        Glide.with(context).asBitmap().load(url).centerCrop().placeholder(R.drawable.ic_default_img).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).centerCrop().placeholder(R.drawable.ic_default_img).into(imageView);
    }
}
