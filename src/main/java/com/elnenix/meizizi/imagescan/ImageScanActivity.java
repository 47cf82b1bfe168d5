/*
 * Shows a paged image viewer over a list of strings passed in the launching Intent, starting at a
 * given position, with an "n/total" counter and a back button. onCreate sets the layout first,
 * then initWidgets reads the extras and builds the pager before viewsClick attaches the listeners,
 * so the listeners find non-null views.
 */
package com.elnenix.meizizi.imagescan;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.photoview.HackyViewPager;

import java.util.ArrayList;

/**
 * 功能：图片的查看
 */
public class ImageScanActivity extends FragmentActivity {

	private HackyViewPager mPager;
	private int pagerPosition = 0;
	private TextView indicator;
	private Button btn_back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagescan_page);

		initWidgets();
		viewsClick();
	}

	/**
	 * The Intent's "list" extra replaces this in initWidgets, so the empty list only lasts until
	 * then.
	 */
	private ArrayList<String> attach = new ArrayList<String>();

	private void initWidgets() {
		// getExtras() must be non-null here; a missing "position" reads as 0, so the pager opens
		// on the first page.
		pagerPosition = getIntent().getExtras().getInt("position");
		attach = (ArrayList<String>) getIntent().getExtras().getSerializable("list");

		mPager = (HackyViewPager) findViewById(R.id.imagesacn_page_viewpager);
		mPager.setAdapter(new ImageScanAdapter(getSupportFragmentManager(), attach));
		mPager.setCurrentItem(pagerPosition);

		indicator = (TextView) findViewById(R.id.imagesacn_page_count);
		// The counter is 1-based: opening at position 0 of 5 pages shows "1/5".
		indicator.setText((pagerPosition + 1) + "/" + mPager.getAdapter().getCount());

		btn_back= (Button) findViewById(R.id.imagesacn_page_return);

	}

	private void viewsClick(){
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// The counter uses the same 1-based "n/total" format each time a new page is
				// selected.
				indicator.setText((arg0 + 1) + "/" + mPager.getAdapter().getCount());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
}
