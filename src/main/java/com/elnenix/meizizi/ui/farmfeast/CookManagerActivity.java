/*
 * Hosts two tabs, a cook list and a manager list, as fragments swapped inside one body container.
 * The position field records which tab is active. Tapping the active tab opens that fragment's
 * popup anchored on the tab, while tapping the other tab recolors the labels and calls
 * showFragment. Fragments are created and added on first use, then only hidden and shown, so each
 * keeps its state. The manager tab is hidden when the stored account level is 4.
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
import com.elnenix.meizizi.keep.ManageAccountKeeper;
import com.elnenix.meizizi.ui.farmfeast.fragment.CookListFragment;
import com.elnenix.meizizi.ui.farmfeast.fragment.ManageListFragment;

/**
 * 厨师/管理员管理类
 */
public class CookManagerActivity extends FragmentActivity {

	private Button btn_back;// 返回按钮

	private FragmentManager fm;
	private CookListFragment cookFragment;
	private ManageListFragment manageFragment;

	private int position = 0;// 0表示厨师列表，1表示管理列表
	
	private LinearLayout layout_cook;
	private LinearLayout layout_maneger;
	
	private TextView txt_cook;
	private TextView txt_manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farmfeast_cookmanager);

		initViews();
		bindListeners();
		
		// The cook tab starts highlighted in orange and the manager tab in grey, matching position
		// 0.
		txt_cook.setTextColor(Color.rgb(0xff, 0x55, 0x00));
    	txt_manager.setTextColor(Color.rgb(0x66, 0x66, 0x66));
		
		showFragment(0);
	}

	/**
	 * 初始化组建
	 */
	private void initViews() {
		btn_back = (Button) findViewById(R.id.cook_list_return);
		
		layout_cook = (LinearLayout)findViewById(R.id.cookmanager_layout_cook);
		layout_maneger = (LinearLayout)findViewById(R.id.cookmanager_layout_manager);
		
		txt_cook = (TextView)findViewById(R.id.cookmanager_text_cook);
		txt_manager = (TextView)findViewById(R.id.cookmanager_text_manager);

		fm = getSupportFragmentManager();
		// Looking up by tag picks up fragments the FragmentManager restored after recreation, so
		// showFragment shows them instead of adding a second copy.
		cookFragment = (CookListFragment) fm.findFragmentByTag("tab0");
		manageFragment = (ManageListFragment) fm.findFragmentByTag("tab1");
		
		int level = ManageAccountKeeper.readLevel(this);
		if(level == 4){
			layout_maneger.setVisibility(View.GONE);
		}else{
			layout_maneger.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		layout_cook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// cookFragment is non-null here because onCreate already showed tab 0. position
				// changes only after showFragment, so it names the tab now on screen.
				if(position==0){
					cookFragment.showPopup(layout_cook);
				}else{

					txt_cook.setTextColor(Color.rgb(0xff, 0x55, 0x00));
			    	txt_manager.setTextColor(Color.rgb(0x66, 0x66, 0x66));
			    	
				    showFragment(0);
					position = 0;
				}
			}
		});
		
		layout_maneger.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(position==1){
					manageFragment.showPopup(layout_maneger);
				}else{
					
					txt_cook.setTextColor(Color.rgb(0x66, 0x66, 0x66));
			    	txt_manager.setTextColor(Color.rgb(0xff, 0x55, 0x00));
				
				    showFragment(1);
					position = 1;
				}
			}
		});
	}

	/**
	 * The parameter shadows the position field; callers update the field themselves after this
	 * returns.
	 */
	private void showFragment(int position) {
		FragmentTransaction ft = fm.beginTransaction();
		// Both existing fragments are hidden first, so only the selected one stays visible after
		// commit.
		hideFragment(ft);
		switch (position) {
		case 0:
			if (cookFragment == null) {
				cookFragment = new CookListFragment(1);
				ft.add(R.id.farmfeast_main_layout_body, cookFragment, "tab0");
			} else {
				ft.show(cookFragment);
			}
			break;

		case 1:
			if (manageFragment == null) {
				manageFragment = new ManageListFragment(1);
				ft.add(R.id.farmfeast_main_layout_body, manageFragment, "tab1");
			} else {
				ft.show(manageFragment);
			}
			break;

		default:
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
	}

}
