/*
 * Hosts two history tabs, filing and guide, as fragments swapped in one body container by hiding
 * the old one and showing or adding the new one. position records the visible tab. Tapping the
 * other tab's header switches fragments and header colours, while tapping the tab already visible
 * opens that fragment's popup, anchored to its header. The filing tab is shown on creation.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.fragment.History4FilingFragment;
import com.elnenix.meizizi.ui.farmfeast.fragment.History4GuideFragment;

/**
 * 农家乐历史记录
 */

public class HistoryMainActivity extends FragmentActivity {

	private Button btn_back;
	private LinearLayout layout_filing,layout_guide;
	private TextView txt_filing,txt_guide;

	private FragmentManager fm;
	private History4FilingFragment FilingFragment;
	private History4GuideFragment GuideFragment;

	/**
	 * 0 while the filing tab is visible, 1 for guide; the click handlers set it after
	 * showFragment, and it starts at 0 because onCreate shows tab 0.
	 */
	private int position=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farmfeast_historymain);

		initViews();
		bindListeners();
		// The active header is orange (255,85,0) and the inactive one grey (102,102,102).
		txt_filing.setTextColor(Color.rgb(255,85,0));
		txt_guide.setTextColor(Color.rgb(102,102,102));
		showFragment(0);
	}

	private void initViews(){
		btn_back= (Button) findViewById(R.id.history_main_btn_back);
		layout_filing= (LinearLayout) findViewById(R.id.history_main_layout_filing);
		layout_guide= (LinearLayout) findViewById(R.id.history_main_layout_guide);
		txt_filing= (TextView) findViewById(R.id.history_main_text_filing);
		txt_guide= (TextView) findViewById(R.id.history_main_text_guide);

		fm=getSupportFragmentManager();
		// After a restart the framework may have restored fragments under these tags; picking them
		// up here lets showFragment show them instead of adding second copies.
		FilingFragment = (History4FilingFragment) fm.findFragmentByTag("tab0");
		GuideFragment = (History4GuideFragment) fm.findFragmentByTag("tab1");
	}

	private void bindListeners(){
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout_filing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Filing is already showing, so the tap opens its popup rather than switching;
				// FilingFragment is non-null here because showFragment(0) created or found it.
				if (position==0){
					FilingFragment.showPopup(layout_filing);
				}else {
					txt_filing.setTextColor(Color.rgb(255,85,0));
					txt_guide.setTextColor(Color.rgb(102,102,102));
					showFragment(0);
					position=0;
				}
			}
		});
		layout_guide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (position==0){
					txt_filing.setTextColor(Color.rgb(102,102,102));
					txt_guide.setTextColor(Color.rgb(255,85,0));
					showFragment(1);
					position=1;
				}else {
					GuideFragment.showPopup(layout_guide);
				}
			}
		});
	}


	/**
	 * Hides every existing tab fragment, then shows the requested one, or creates it and adds it
	 * under its tag on first use; an index other than 0 or 1 just hides both.
	 */
	private void showFragment(int index) {
		FragmentTransaction transaction = fm.beginTransaction();
		hideFragment(transaction);

		switch (index) {
			case 0:
				if (FilingFragment == null) {
					FilingFragment = new History4FilingFragment();
					transaction.add(R.id.history_main_layout_body,FilingFragment, "tab0");
				} else {
					transaction.show(FilingFragment);
				}
				break;
			case 1:
				if (GuideFragment == null) {
					GuideFragment = new History4GuideFragment();
					transaction.add(R.id.history_main_layout_body,GuideFragment, "tab1");
				} else {
					transaction.show(GuideFragment);
				}
				break;
		}

		transaction.commit();
	}

	private void hideFragment(FragmentTransaction ft) {
		if (FilingFragment != null) {
			ft.hide(FilingFragment);
		}
		if (GuideFragment != null) {
			ft.hide(GuideFragment);
		}
	}
}
