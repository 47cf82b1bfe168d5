/*
 * Switches between two login forms, the assistant fragment and the real-name fragment, in one
 * container by hiding both and showing or adding the chosen one. It recolours the two header texts
 * to mark the active choice. On a restore it first looks fragments up by tag so they are reused,
 * then always opens on the assistant form.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.fragment.ManageLoginAssitantFragment;
import com.elnenix.meizizi.ui.farmfeast.fragment.ManageLoginRealnameFragment;

/**
 * 管理员登录 管理员，其他登录方式
 */

public class ManageLoginActivity extends FragmentActivity {

	private TextView txt_assistant,txt_other;
	private Button btn_back;

	private ManageLoginAssitantFragment assitantFragment;
	private ManageLoginRealnameFragment otherFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farmfeast_login_main);
		// Fragments tagged tab0 and tab1 can exist only on recreation; reusing them keeps
		// showFragment from adding a duplicate to the container.
		if (savedInstanceState != null) {
			FragmentManager fm = getSupportFragmentManager();
			assitantFragment = (ManageLoginAssitantFragment) fm.findFragmentByTag("tab0");
			otherFragment = (ManageLoginRealnameFragment) fm.findFragmentByTag("tab1");
		}

		initViews();
		bindListeners();
		showFragment(0);
	}

	private void initViews(){
		txt_assistant= (TextView) findViewById(R.id.farmfeast_login_text_assistant);
		txt_other= (TextView) findViewById(R.id.farmfeast_login_text_other);
		btn_back= (Button) findViewById(R.id.farmfeast_login_return);
	}

	private void bindListeners(){
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txt_assistant.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the current tab again just shows it again and reapplies the colours;
				// nothing else changes.
				showFragment(0);
			}
		});
		txt_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment(1);
			}
		});
	}

	/**
	 * Every call commits one transaction: both known fragments are hidden, then the target is
	 * shown or, on first use, created and added under its tag. Headers use orange 0xff5500 for the
	 * active tab and grey 102,102,102 for the other.
	 */
	private void showFragment(int index) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		hideFragment(transaction);
		
		switch (index) {
			case 0:
				if (assitantFragment == null) {
					assitantFragment = new ManageLoginAssitantFragment();
					transaction.add(R.id.farmfeast_login_layout_body,assitantFragment, "tab0");
				} else {
					transaction.show(assitantFragment);
				}
				txt_assistant.setTextColor(Color.rgb(0xff,0x55,0x00));
				txt_other.setTextColor(Color.rgb(102,102,102));
				break;
			case 1:
				if (otherFragment == null) {
					otherFragment = new ManageLoginRealnameFragment();
					transaction.add(R.id.farmfeast_login_layout_body,otherFragment, "tab1");
				} else {
					transaction.show(otherFragment);
				}
				txt_assistant.setTextColor(Color.rgb(102,102,102));
				txt_other.setTextColor(Color.rgb(0xff,0x55,0x00));
				break;
		}
		
		transaction.commit();
	}
	
	private void hideFragment(FragmentTransaction ft) {
		if (assitantFragment != null) {
			ft.hide(assitantFragment);
		}
		if (otherFragment != null) {
			ft.hide(otherFragment);
		}
	}
}
