/*
 * Hosts three tabs, cook, manage and provision, and switches the body area between one fragment
 * per tab. Each tab click recolours the three labels, orange for the selected one and grey for the
 * rest, calls showFragment and records the tab in position. showFragment builds one transaction
 * that hides every existing fragment and then shows or lazily adds the chosen one, so each
 * fragment is created once and keeps its state while hidden. Clicking the cook or manage tab while
 * it is already selected opens that fragment's popup instead.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.content.Intent;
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
import com.elnenix.meizizi.ui.farmfeast.fragment.CookListFragment;
import com.elnenix.meizizi.ui.farmfeast.fragment.ManageListFragment;
import com.elnenix.meizizi.ui.farmfeast.fragment.ProvisionFragment;

/**
 * 农家宴主界面
 * 
 */
public class FarmfeastMainActivity extends FragmentActivity {
    private Button btn_back, btn_login;
    private LinearLayout layout_manage, layout_provision, layout_cook; // 三个tab布局元素
    private TextView txt_manager, txt_provision, txt_cook; // 三个tab文字元素
    /**
     * 0 is cook, 1 is manage and 2 is provision, and it starts at 0 to match the tab onCreate
     * shows.
     */
    private int position = 0; // 记录当前界面
    // 三个Fragment
    private CookListFragment cookFragment;
    private ManageListFragment manageFragment;
    private ProvisionFragment provisionFragment;
    private FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_farmfeast_main2);
	initViews();
	bindListeners();
	// The initial state matches position 0, with the cook label highlighted and the cook fragment
	// shown.
	txt_cook.setTextColor(Color.rgb(255, 85, 0));
	txt_manager.setTextColor(Color.rgb(102, 102, 102));
	txt_provision.setTextColor(Color.rgb(102, 102, 102));
	showFragment(0);
    }

    private void initViews() {
	btn_login = (Button) findViewById(R.id.farmfeast_main_login);
	btn_back = (Button) findViewById(R.id.farmfeast_main_return);
	layout_cook = (LinearLayout) findViewById(R.id.farmfeast_main_layout_cook);
	layout_manage = (LinearLayout) findViewById(R.id.farmfeast_main_layout_manage);
	layout_provision = (LinearLayout) findViewById(R.id.farmfeast_main_layout_provision);
	txt_cook = (TextView) findViewById(R.id.farmfeast_main_text_cook);
	txt_manager = (TextView) findViewById(R.id.farmfeast_main_text_manage);
	txt_provision = (TextView) findViewById(R.id.farmfeast_main_text_provision);
	fm = getSupportFragmentManager();
	// Fragments the manager kept from an earlier instance, such as after a configuration change,
	// are found by the same tags showFragment adds them with, so they are reused instead of added
	// a second time; on a first launch all three are null.
	cookFragment = (CookListFragment) fm.findFragmentByTag("tab0");
	manageFragment = (ManageListFragment) fm.findFragmentByTag("tab1");
	provisionFragment = (ProvisionFragment) fm.findFragmentByTag("tab2");
    }

    private void bindListeners() {
	btn_back.setOnClickListener(new View.OnClickListener() {
	    
	    @Override
	    public void onClick(View v) {
		FarmfeastMainActivity.this.finish();
	    }
	});
	btn_login.setOnClickListener(new View.OnClickListener() {
	    
	    @Override
	    public void onClick(View v) {
		Intent intent = new Intent(FarmfeastMainActivity.this, ManageLoginActivity.class);
		startActivity(intent);
	    }
	});
	layout_cook.setOnClickListener(new View.OnClickListener() {
	    
	    @Override
	    public void onClick(View v) {
		// A repeat tap on the selected tab opens the fragment's popup anchored on the tab layout,
		// and cookFragment is set by then because onCreate already ran showFragment(0).
		if(position == 0) {
			cookFragment.showPopup(layout_cook);
		}
		else {
		    txt_cook.setTextColor(Color.rgb(255, 85, 0));
		    txt_manager.setTextColor(Color.rgb(102, 102, 102));
		    txt_provision.setTextColor(Color.rgb(102, 102, 102));
		    showFragment(0);
		    position = 0;
		}
	    }
	});
	layout_manage.setOnClickListener(new View.OnClickListener() {
	    
	    @Override
	    public void onClick(View v) {
		// Example: from position 0 the first tap highlights manage, creates ManageListFragment(0)
		// under the tag tab1 and sets position to 1, and a second tap then calls its showPopup.
		if(position == 1) {
			manageFragment.showPopup(layout_manage);
		    }
		    else {
			txt_cook.setTextColor(Color.rgb(102, 102, 102));
			txt_manager.setTextColor(Color.rgb(255, 85, 0));
			txt_provision.setTextColor(Color.rgb(102, 102, 102));
			showFragment(1);
			position = 1;
		    }
	    }
	});
	layout_provision.setOnClickListener(new View.OnClickListener() {
	    
	    // The provision tab has no popup, so every tap re-highlights it and runs showFragment(2)
	    // again.
	    @Override
	    public void onClick(View v) {
		txt_cook.setTextColor(Color.rgb(102, 102, 102));
		txt_manager.setTextColor(Color.rgb(102, 102, 102));
		txt_provision.setTextColor(Color.rgb(255, 85, 0));
		showFragment(2);
		position = 2;
	    }
	});
    }

    /**
     * An index outside 0 to 2 matches no case, so the transaction only hides the fragments that
     * exist.
     */
    private void showFragment(int index) {
	FragmentTransaction ft = fm.beginTransaction();
	// Hiding all of them first leaves at most one of the three visible in the body container after
	// the commit.
	hideFragment(ft);
	switch (index) {
	case 0:
	    if (cookFragment == null) {
		cookFragment = new CookListFragment(0);
		ft.add(R.id.farmfeast_main_layout_body, cookFragment, "tab0");
	    } else {
		ft.show(cookFragment);
	    }
	    break;
	case 1:
	    if (manageFragment == null) {
		manageFragment = new ManageListFragment(0);
		ft.add(R.id.farmfeast_main_layout_body, manageFragment, "tab1");
	    } else {
		ft.show(manageFragment);
	    }
	    break;
	case 2:
	    if (provisionFragment == null) {
		provisionFragment = new ProvisionFragment();
		ft.add(R.id.farmfeast_main_layout_body, provisionFragment, "tab2");
	    } else {
		ft.show(provisionFragment);
	    }
	    break;
	}
	ft.commit();
    }

    private void hideFragment(FragmentTransaction ft) {
	if (cookFragment != null) {
	    ft.hide(cookFragment);
	}
	if (manageFragment != null) {
	    ft.hide(manageFragment);
	}
	if (provisionFragment != null) {
	    ft.hide(provisionFragment);
	}
    }
}
