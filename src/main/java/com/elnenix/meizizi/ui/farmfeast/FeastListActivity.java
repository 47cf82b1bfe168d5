/*
 * Shows the farm-feast menu, where each text entry opens a separate activity and the back button
 * finishes this one. Which entries appear depends on the account level, read once in initViews
 * from ManageAccountKeeper. Level 4 hides the manager-record entry and labels the edit entry for
 * chefs only. Any other level shows that entry and labels the edit entry for both chefs and
 * assistant managers.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.ManageAccountKeeper;

/**
 * 列表页面
 *
 */
public class FeastListActivity extends Activity {
	private TextView txt_record, txt_edit, txt_record_manager, txt_filing, txt_guide, txt_history, txt_examine, txt_statistics;
	private Button btn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farmfeast_list);
		initViews();
		bindListeners();
	}
	
	private void initViews() {
		txt_record = (TextView)findViewById(R.id.farmfeast_list_record_chef);
		txt_record_manager = (TextView)findViewById(R.id.farmfeast_list_record_manager);
		txt_edit = (TextView)findViewById(R.id.farmfeast_list_edit_chef);
		txt_filing = (TextView)findViewById(R.id.farmfeast_list_filing);
		txt_guide = (TextView)findViewById(R.id.farmfeast_list_guide);
		txt_history = (TextView)findViewById(R.id.farmfeast_list_history);
		txt_examine = (TextView)findViewById(R.id.farmfeast_list_examine);
		txt_statistics = (TextView)findViewById(R.id.farmfeast_list_statistics);
		btn_back = (Button)findViewById(R.id.farmfeast_list_return);
		// 根据权限隐藏控件
		int level = ManageAccountKeeper.readLevel(FeastListActivity.this);
		// Example: level 4 sets txt_record_manager to GONE, which also removes its space from the
		// layout, while a level of 3 or 5 keeps it VISIBLE.
		if(level == 4) {
			txt_record_manager.setVisibility(View.GONE);
			txt_edit.setText("厨师信息更新");
		}
		else {
			txt_record_manager.setVisibility(View.VISIBLE);
			txt_edit.setText("厨师、协管员信息更新");
		}
	}
	
	private void bindListeners() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				FeastListActivity.this.finish();
			} 
		});
		txt_record.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both record screens receive the extra type set to 0, while the edit, filing,
				// guide, history, examine and statistics screens are started with no extras.
				Intent intent = new Intent(FeastListActivity.this, CookRecordActivity.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});
		// Reachable only when the level is not 4, since a view set to GONE cannot be tapped.
		txt_record_manager.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(FeastListActivity.this, ManagerRecordActivity.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});
		txt_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intet = new Intent(FeastListActivity.this, CookManagerActivity.class);
				startActivity(intet);
			}
		});
		txt_filing.setOnClickListener(new View.OnClickListener() {
		    
		    @Override
		    public void onClick(View arg0) {
			Intent intent = new Intent(FeastListActivity.this, FilingActivity.class);
			startActivity(intent);
		    }
		});
		txt_guide.setOnClickListener(new View.OnClickListener() {
		    
		    @Override
		    public void onClick(View arg0) {
			Intent intent = new Intent(FeastListActivity.this, GuideOneActivity.class);
			startActivity(intent);
		    }
		});
		txt_history.setOnClickListener(new View.OnClickListener() {
		    
		    @Override
		    public void onClick(View arg0) {
			Intent intent = new Intent(FeastListActivity.this, HistoryMainActivity.class);
			startActivity(intent);
		    }
		});
		txt_examine.setOnClickListener(new View.OnClickListener() {
		    
		    @Override
		    public void onClick(View arg0) {
			Intent intent = new Intent(FeastListActivity.this, RealnameExamineListActivity.class);
			startActivity(intent);
		    }
		});
		txt_statistics.setOnClickListener(new View.OnClickListener() {
		    
		    @Override
		    public void onClick(View view) {
			Intent intent = new Intent(FeastListActivity.this, StatisticsConditionActivity.class);
			startActivity(intent);
		    }
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
