/*
 * Shows a swipeable intro of image pages with a row of indicator dots below it, then hands over to
 * MainActivity. The imgs array sets both how many pages and how many dots exist, and the dot for
 * page i has view id i, so a page position doubles as a dot id. preSelImgIndex is the shared
 * state: the page-change listener keeps it equal to the selected page, and the touch listener
 * reads it to decide when a left swipe should leave the intro.
 */
package com.elnenix.meizizi.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class LogoActivity extends Activity implements OnTouchListener {

	private ViewPager mPager;
	private List<View> mList = new ArrayList<View>();
	private LayoutInflater mInflater;
	private ViewPageAdapter mPageAdapter;
	private View mView;
	private LinearLayout pointLayout;
	/**
	 * Index of the selected page and highlighted dot; starts at 0 to match setCurrentItem(0).
	 */
	private int preSelImgIndex = 0;
	/**
	 * X position of the last ACTION_DOWN, used to measure how far a drag has moved left.
	 */
	private int lastX = 0;

	// Images shown on the intro pages
	private int[] imgs = { R.drawable.ic_launcher, R.drawable.ic_launcher, };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mz_activity_logo);
		// Must run before initViewPager, which looks up dot 0 inside pointLayout.
		initPointLayout();
		initViewPager();
	}

	/*
	 * Builds one indicator dot per page; each dot's id is its page index
	 */
	@SuppressWarnings("deprecation")
	private void initPointLayout() {
		pointLayout = (LinearLayout) findViewById(R.id.activity_logo_point);
		// Clears any existing children so the dot count and ids match imgs exactly.
		pointLayout.removeAllViews();
		pointLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
		for (int i = 0; i < imgs.length; i++) {
			ImageView imageView = new ImageView(this);
			// The id equals the page index, so onPageSelected can find the dot with
			// findViewById(position).
			imageView.setId(i);
			imageView.setScaleType(ScaleType.CENTER);
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(layoutParams);
			imageView.setPadding(5, 5, 5, 5);
			imageView.setImageResource(R.drawable.top_dot_normal);
			pointLayout.addView(imageView);
		}
	}

	/*
	 * Sets up the ViewPager pages
	 */
	private void initViewPager() {
		mList = new ArrayList<View>();
		mInflater = getLayoutInflater();
		for (int i = 0; i < imgs.length; i++) {
			mView = mInflater.inflate(R.layout.logo_item_page, null);

			ImageView itemImg = (ImageView) mView
					.findViewById(R.id.logo_item_page_img);
			itemImg.setImageResource(imgs[i]);
			mList.add(mView);
		}
		mPageAdapter = new ViewPageAdapter(mList);
		mPager = (ViewPager) findViewById(R.id.activity_logo_viewPager);
		mPager.setAdapter(mPageAdapter);
		mPager.setCurrentItem(0);
		// onTouch returns false, so the pager still scrolls normally while this listener watches
		// the drag.
		mPager.setOnTouchListener(this);

		// Mark the first dot as selected
		ImageView curSelImg = (ImageView) pointLayout.findViewById(0);
		@SuppressWarnings("deprecation")
		Drawable drawable = getResources().getDrawable(
				R.drawable.top_dot_selected);
		curSelImg.setImageDrawable(drawable);

		mPager.setOnPageChangeListener(new OnPageChangeListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onPageSelected(int position) {
				// Move the selected dot from the previous page to the current one
				ImageView preSelImg = (ImageView) pointLayout
						.findViewById(preSelImgIndex);
				Drawable drawable = getResources().getDrawable(
						R.drawable.top_dot_normal);
				// The old dot is reset before the new one is lit, so if position equals
				// preSelImgIndex the dot still ends up selected.
				preSelImg.setImageDrawable(drawable);

				ImageView curSelImg = (ImageView) pointLayout
						.findViewById(position);
				Drawable drawable2 = getResources().getDrawable(
						R.drawable.top_dot_selected);
				curSelImg.setImageDrawable(drawable2);

				preSelImgIndex = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/*
	 * Swiping left on the last page opens the main screen
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: down at x=500, then a move to x=390, gives 110, which is over the 100 pixel
			// threshold.
			if (lastX - event.getX() > 100) {
				// Only the last page counts; isFinishing stops later move events of the same drag
				// from launching MainActivity again.
				if (preSelImgIndex == imgs.length - 1 && !isFinishing()) {
					Intent intent = new Intent(LogoActivity.this,
							MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
			break;
		}
		return false;
	}
}
