/*
 * Shows a two-tab page in which the collection list and the order list each run as their own
 * activity inside a TabHost. Two text views act as the visible switch. A click restyles both of
 * them, giving the chosen one the highlighted look and the other the plain look, and then selects
 * the matching tab by tag. The collection tab is selected when the page opens.
 */
package com.elnenix.meizizi.ui.user;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.elnenix.meizizi.R;

public class UserNewActivity extends TabActivity {

	private TabHost mHost;
	TextView view_shop, view_order;
	Button btn_back;
	private Intent collectionIntent, orderIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_new);

		// initWidgets must come first because setupIntent adds tabs using the intents it creates;
		// the listeners only use mHost when clicked, after setupIntent has set it.
		initWidgets();
		setupIntent();
		setListener();
	}

	private void initWidgets() {
		view_shop = (TextView) findViewById(R.id.user_new_page_shop);
		view_order = (TextView) findViewById(R.id.user_new_page_order);
		btn_back = (Button) findViewById(R.id.user_new_page_return);
		collectionIntent = new Intent(this, MyCollectionActivity.class);
		orderIntent = new Intent(this, MyOrderedActivity.class);
	}

	private void setListener() {
		view_shop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				view_shop.setTextColor(Color.rgb(255, 255, 255));
				view_shop.setBackgroundResource(R.drawable.user_new_button_bg);
				view_order.setTextColor(Color.rgb(255, 59, 144));
				view_order.setBackgroundResource(R.color.color_white);
				mHost.setCurrentTabByTag("collection_tab");
			}
		});

		view_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				view_shop.setTextColor(Color.rgb(255, 59, 144));
				view_shop.setBackgroundResource(R.color.color_white);
				view_order.setTextColor(Color.rgb(255, 255, 255));
				view_order.setBackgroundResource(R.drawable.user_new_button_bg);
				mHost.setCurrentTabByTag("order_tab");
			}
		});

		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void setupIntent() {
		mHost = this.getTabHost();
		TabHost localTabHost = mHost;

		// Both tabs get the same label and icon, so only the tags "collection_tab" and "order_tab"
		// tell them apart, and the click handlers select tabs by those tags.
		localTabHost.addTab(buildTabSpec("collection_tab", R.string.app_name,
				R.drawable.ic_launcher, collectionIntent));
		localTabHost.addTab(buildTabSpec("order_tab", R.string.app_name,
				R.drawable.ic_launcher, orderIntent));
		mHost.setCurrentTabByTag("collection_tab");
	}

	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		// Builds a spec that launches the given intent as the tab's content, so each tab hosts a
		// full activity rather than a plain view.
		return mHost.newTabSpec(tag).setIndicator(getString(resLabel),
				getResources().getDrawable(resIcon)).setContent(content);
	}
}
