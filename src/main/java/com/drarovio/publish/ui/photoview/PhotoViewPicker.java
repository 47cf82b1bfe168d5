/*
 * Shows a list of image URLs full-screen, one per page of a ViewPager, with a "position/count"
 * label. The Builder gathers the context, URLs and start position, then builds and shows the
 * dialog in one call. onCreate sets up a pager adapter that makes one ImageView per page. The
 * start position is checked against the list, and the label is kept in step through the page
 * listener.
 */
package com.drarovio.publish.ui.photoview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarovio.publish.R;
import com.drarovio.publish.common.utils.LoadImgUtils;

import java.util.ArrayList;

/**
 * Full-screen viewer of a list of photos: swipe between them, "2/5" shows where you are, a tap
 * closes it. Opened through its Builder.
 */
public class PhotoViewPicker extends Dialog {

    /**
     * Never null after the constructor: a null list becomes an empty one.
     */
    private final ArrayList<String> mUrls;
    private final int mStartPosition;

    /**
     * Private, so instances come only from Builder.build, which also shows them.
     */
    private PhotoViewPicker(Context context, ArrayList<String> urls, int startPosition) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // An empty list gives a pager with no pages and an empty label.
        this.mUrls = urls == null ? new ArrayList<String>() : urls;
        this.mStartPosition = startPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photoview);

        Window window = getWindow();
        // Full-screen size set on the window after setContentView, so the dialog fills the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ViewPager viewPager = findViewById(R.id.photoview_pager);
        final TextView indexView = findViewById(R.id.photoview_index);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView, so the pager matches views by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The URL goes through dealUrl before loading; each page makes a new ImageView,
                // and destroyItem drops it.
                LoadImgUtils.loadImage(LoadImgUtils.dealUrl(mUrls.get(position)), getContext(), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on any photo closes the whole viewer.
                        dismiss();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page indexes start at 0, so the third of five photos shows "3/5".
                indexView.setText((position + 1) + "/" + mUrls.size());
            }
        });

        // A start position outside the list opens the first photo.
        int start = mStartPosition >= 0 && mStartPosition < mUrls.size() ? mStartPosition : 0;
        // false skips the scroll animation. For start 0 the page doesn't change, so the label is
        // also set directly on the next line.
        viewPager.setCurrentItem(start, false);
        // Example: five URLs and a start of 7 open the first photo, shown as "1/5".
        indexView.setText(mUrls.size() == 0 ? "" : (start + 1) + "/" + mUrls.size());
    }

    public static class Builder {
        private final Context mContext;
        private final ArrayList<String> mUrls;
        /**
         * Defaults to the first photo.
         */
        private int mStartPosition = 0;

        public Builder(Context context, ArrayList<String> urls) {
            this.mContext = context;
            this.mUrls = urls;
        }

        public Builder setStartPosition(int position) {
            // Not checked here; onCreate replaces an out-of-range value with 0.
            this.mStartPosition = position;
            return this;
        }

        /**
         * Opens the viewer.
         */
        public PhotoViewPicker build() {
            // The dialog is shown here, so callers only keep the returned instance, for example to
            // dismiss it.
            PhotoViewPicker picker = new PhotoViewPicker(mContext, mUrls, mStartPosition);
            picker.show();
            return picker;
        }
    }
}
