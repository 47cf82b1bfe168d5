/*
 * Shows one manager's details from the ManageInfo passed in the launching intent under "info",
 * each line drawn as a black label followed by a grey value. initViews must run before initData
 * because it loads manageInfo.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.entity.ManageInfo;

/**
 * 管理员详情
 */

public class ManageDetailActivity extends Activity {

	private Button btn_back;
	private TextView txt_name,txt_phone,txt_sex,txt_company,txt_areatown;

	private ManageInfo manageInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farmfeast_manage_detail);

		initViews();
		bindListeners();
		initData();
	}

	private void initViews(){
		// Requires the intent to carry extras holding a serializable ManageInfo under "info"; a
		// missing bundle throws here, and a missing value throws in initData.
		manageInfo= (ManageInfo) getIntent().getExtras().getSerializable("info");
		btn_back= (Button)findViewById(R.id.managedetail_page_return);
		txt_name= (TextView) findViewById(R.id.managedetail_page_name);
		txt_phone= (TextView) findViewById(R.id.managedetail_page_phone);
		txt_sex= (TextView) findViewById(R.id.managedetail_page_sex);
		txt_company= (TextView) findViewById(R.id.managedetail_page_company);
		txt_areatown= (TextView) findViewById(R.id.managedetail_page_areatown);
	}

	private void bindListeners(){
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData(){
		// Each line is HTML: the label in #000000 and the value in #646464, with the getter's
		// value inserted into the markup as it is.
		txt_name.setText(Html.fromHtml("<font color=#000000>姓名："+"</font>"+"<font color=#646464>"+manageInfo.getName()+"</font>"));
		txt_phone.setText(Html.fromHtml("<font color=#000000>电话："+"</font>"+"<font color=#646464>"+manageInfo.getPhone()+"</font>"));
		txt_sex.setText(Html.fromHtml("<font color=#000000>性别："+"</font>"+"<font color=#646464>"+manageInfo.getSex()+"</font>"));
		txt_company.setText(Html.fromHtml("<font color=#000000>单位职务："+"</font>"+"<font color=#646464>"+manageInfo.getUnitDuty()+"</font>"));
		txt_areatown.setText(Html.fromHtml("<font color=#000000>所属区域："+"</font>"+"<font color=#646464>"+manageInfo.getVillage()+"</font>"));
	}
}
