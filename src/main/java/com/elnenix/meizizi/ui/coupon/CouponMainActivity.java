/*
 * Hosts three coupon list screens as tabs inside one body layout, using ActivityGroup's local
 * activity manager. A tab click recolours all three tab labels and calls showView. showView clears
 * the body and inserts the decor view of the chosen child activity. The first tab is shown during
 * initWidgets, so setListeners must run after the views are found.
 */
package com.elnenix.meizizi.ui.coupon;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnenix.meizizi.R;

/**
 * ActivityGroup is used so each tab's activity can run embedded, with its window placed in
 * bodyView.
 */
public class CouponMainActivity extends ActivityGroup {
	TextView view_tab1, view_tab2, view_tab3;
	LinearLayout bodyView;
	Button btn_back;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_main);
		initWidgets();
		setListeners();
	}
	
	private void initWidgets(){
		view_tab1 = (TextView) findViewById(R.id.coupon_main_page_tab1);
		view_tab2 = (TextView) findViewById(R.id.coupon_main_page_tab2);
		view_tab3 = (TextView) findViewById(R.id.coupon_main_page_tab3);
		btn_back = (Button) findViewById(R.id.coupon_main_page_return);
		bodyView = (LinearLayout) findViewById(R.id.coupon_main_page_body);
		// This first display does not recolour the tabs, so the first tab's selected look must
		// come from the layout itself.
		showView(0);
	}

	private void setListeners() {
		view_tab1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Each handler sets all three tabs: the chosen one gets white text on the
				// highlight background, the others pink text on white, so no earlier selection
				// style lingers.
				view_tab1.setTextColor(Color.rgb(255, 255, 255));
				view_tab1.setBackgroundResource(R.drawable.user_new_button_bg);
				view_tab2.setTextColor(Color.rgb(255, 59, 144));
				view_tab2.setBackgroundResource(R.color.color_white);
				view_tab3.setTextColor(Color.rgb(255, 59, 144));
				view_tab3.setBackgroundResource(R.color.color_white);
				showView(0);
			}
		});

		view_tab2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				view_tab1.setTextColor(Color.rgb(255, 59, 144));
				view_tab1.setBackgroundResource(R.color.color_white);
				view_tab2.setTextColor(Color.rgb(255, 255, 255));
				view_tab2.setBackgroundResource(R.drawable.user_new_button_bg);
				view_tab3.setTextColor(Color.rgb(255, 59, 144));
				view_tab3.setBackgroundResource(R.color.color_white);
				showView(1);
			}
		});

		view_tab3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				view_tab1.setTextColor(Color.rgb(255, 59, 144));
				view_tab1.setBackgroundResource(R.color.color_white);
				view_tab2.setTextColor(Color.rgb(255, 59, 144));
				view_tab2.setBackgroundResource(R.color.color_white);
				view_tab3.setTextColor(Color.rgb(255, 255, 255));
				view_tab3.setBackgroundResource(R.drawable.user_new_button_bg);
				showView(2);
			}
		});

		btn_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 显示内容
	private void showView(int flag) {
		// Each tab uses a fixed id ("1", "2", "3"), so the manager can hand back an
		// already-started child rather than creating another; any flag outside 0 to 2 leaves the
		// body unchanged.
		switch (flag) {
		case 0:
			// Removes the previous tab's window before adding the new one, so only one child view
			// sits in the body.
			bodyView.removeAllViews();
			bodyView.addView(getLocalActivityManager()
					.startActivity("1", new Intent(this,CouponActivity1.class))
					.getDecorView());
			break;
		case 1:
			bodyView.removeAllViews();
			bodyView.addView(getLocalActivityManager()
					.startActivity("2", new Intent(this,CouponActivity2.class))
					.getDecorView());
			break;
		case 2:
			bodyView.removeAllViews();
			bodyView.addView(getLocalActivityManager()
					.startActivity("3", new Intent(this,CouponActivity3.class))
					.getDecorView());
			break;
		}
	}
}
