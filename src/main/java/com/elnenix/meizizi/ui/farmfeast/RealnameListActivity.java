/*
 * Menu screen for one person: it reads name and phone from the launching intent, shows both in a
 * label, and passes them on under the same keys to the new filing screen or the history screen.
 * Back closes it.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnenix.meizizi.R;

/**
 * 农家宴备案列表界面
 */
public class RealnameListActivity extends Activity{
	
	private String name,phone;
	private TextView txt_info,txt_report,txt_history;
	private Button btn_back;
	private Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farmfeast_realname_list);
		
		initViews();
		bindListeners();		
	}
	private void initViews(){
		mContext = this;
		// The launching intent must carry these extras, because getExtras() is used without a null
		// check.
		name = getIntent().getExtras().getString("name");
		phone = getIntent().getExtras().getString("phone");
		txt_info = (TextView) findViewById(R.id.realname_list_info);
		txt_info.setText("姓名："+name+"\n手机号："+phone);
		txt_report = (TextView) findViewById(R.id.realname_list_preReport);
		txt_history = (TextView) findViewById(R.id.realname_list_reportHistory);
		btn_back = (Button) findViewById(R.id.realname_list_return);
	}
	private void bindListeners(){
		btn_back.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				finish();
			}
		});
		txt_report.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Neither target is started for a result, so this screen keeps its name and phone
				// and needs no refresh when the user comes back.
				Intent intent = new Intent(mContext, RealnameFilingActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("phone", phone);
				startActivity(intent);
			}
		});
		txt_history.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, RealnameHistoryActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("phone", phone);
				startActivity(intent);
			}
		});
	}

}
