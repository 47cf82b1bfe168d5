/*
 * Lets the user pick a statistics period by year, quarter or month, plus a data type, and turns
 * that choice into start and end date strings. The three mode checkboxes are kept in step by their
 * change listeners so that checking one clears the others. Tapping the year, quarter or month
 * label forces that mode and opens StatisticsDateDialog, which writes the picked text back into
 * the label. On query, showPopupWindow reads the checked mode and the label text, stores the range
 * in the type, startTime and endTime fields, and shows AllDTVPopupWindow; a village picked there
 * opens StatisticsDetailActivity with those values.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.dialog.AllDTVPopupWindow;
import com.elnenix.meizizi.ui.farmfeast.dialog.StatisticsDateDialog;

import java.util.Calendar;

/**
 * 选择 月份 季度  年份
 */
public class StatisticsConditionActivity extends Activity {

	private Context mContext;
	// 是否按年查询
	private CheckBox statistics_condition_querybyyear;
	// 选择年份
	private TextView statistics_condition_year;
	// 是否按季度查询
	private CheckBox statistics_condition_querybyquarter;
	// 选择季度
	private TextView statistics_condition_quarter;
	// 选择季度1
	private RadioButton statistics_condition_quarter1;
	// 选择季度2
	private RadioButton statistics_condition_quarter2;
	// 选择季度3
	private RadioButton statistics_condition_quarter3;
	// 选择季度4
	private RadioButton statistics_condition_quarter4;
	// 是否按月份查询
	private CheckBox statistics_condition_querybymonth;
	// 选择月份
	private TextView statistics_condition_month;
	// 数据类型 农家宴
	private RadioButton statistics_condition_type_feastfarm;
	// 数据类型 指导
	private RadioButton statistics_condition_type_guidance;
	// 点击查询
	private Button statistics_condition_query;
	// 返回
	private Button statistics_condition_return;

	/**
	 * These are filled by showPopupWindow just before the popup is built, and read again later by
	 * the popup's village callback, so they hold whatever the most recent query computed.
	 */
	private String type;
	private String startTime;
	private String endTime;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farmfeast_statistics_condition);
		initView();
		setListeners();
	}
	private void initView() {
		mContext = this;

		statistics_condition_querybyyear = (CheckBox) findViewById(R.id.statistics_condition_querybyyear);
		statistics_condition_year = (TextView) findViewById(R.id.statistics_condition_year);

		statistics_condition_querybyquarter = (CheckBox) findViewById(R.id.statistics_condition_querybyquarter);
		statistics_condition_quarter = (TextView) findViewById(R.id.statistics_condition_quarter);
		statistics_condition_quarter1 = (RadioButton) findViewById(R.id.statistics_condition_quarter1);
		statistics_condition_quarter2 = (RadioButton) findViewById(R.id.statistics_condition_quarter2);
		statistics_condition_quarter3 = (RadioButton) findViewById(R.id.statistics_condition_quarter3);
		statistics_condition_quarter4 = (RadioButton) findViewById(R.id.statistics_condition_quarter4);

		statistics_condition_querybymonth = (CheckBox) findViewById(R.id.statistics_condition_querybymonth);
		statistics_condition_month = (TextView) findViewById(R.id.statistics_condition_month);

		statistics_condition_type_feastfarm = (RadioButton) findViewById(R.id.statistics_condition_type_feastfarm);
		statistics_condition_type_guidance = (RadioButton) findViewById(R.id.statistics_condition_type_guidance);

		statistics_condition_query = (Button) findViewById(R.id.statistics_condition_query);
		statistics_condition_return = (Button) findViewById(R.id.statistics_condition_return);

		// Year mode starts checked and the labels below default to the current year and month, so
		// a query works without opening any dialog.
		statistics_condition_querybyyear.setChecked(true);
		statistics_condition_querybyquarter.setChecked(false);
		statistics_condition_querybymonth.setChecked(false);

		Calendar c = Calendar.getInstance();
		statistics_condition_year.setText(c.get(Calendar.YEAR) + "年");
		statistics_condition_quarter.setText(c.get(Calendar.YEAR) + "年");
		// Calendar.MONTH is zero-based, so January reads 0 and is shown as 1月; the label keeps the
		// year, 年, the month and 月, which the month branch of showPopupWindow relies on.
		statistics_condition_month.setText(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月");

		statistics_condition_type_feastfarm.setChecked(true);
	}

	private void setListeners() {
		// 点击"按年查询"
		statistics_condition_querybyyear.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(b){
					statistics_condition_querybyyear.setChecked(true);
					statistics_condition_querybyquarter.setChecked(false);
					statistics_condition_querybymonth.setChecked(false);
				}
			}
		});

		// 点击"按季度查询"
		statistics_condition_querybyquarter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(b){
					statistics_condition_querybyyear.setChecked(false);
					statistics_condition_querybyquarter.setChecked(true);
					statistics_condition_querybymonth.setChecked(false);

					if(!statistics_condition_quarter1.isChecked() && !statistics_condition_quarter2.isChecked() &&
							!statistics_condition_quarter3.isChecked() && !statistics_condition_quarter4.isChecked()){
						statistics_condition_quarter1.setChecked(true);
					}
				}
			}
		});

		// Checking any of the four quarter radios switches the mode to quarter; the four listeners
		// below do the same thing.
		statistics_condition_quarter1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(b){
					statistics_condition_querybyyear.setChecked(false);
					statistics_condition_querybyquarter.setChecked(true);
					statistics_condition_querybymonth.setChecked(false);
				}
			}
		});

		statistics_condition_quarter2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(b){
					statistics_condition_querybyyear.setChecked(false);
					statistics_condition_querybyquarter.setChecked(true);
					statistics_condition_querybymonth.setChecked(false);
				}
			}
		});

		statistics_condition_quarter3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(b){
					statistics_condition_querybyyear.setChecked(false);
					statistics_condition_querybyquarter.setChecked(true);
					statistics_condition_querybymonth.setChecked(false);
				}
			}
		});

		statistics_condition_quarter4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(b){
					statistics_condition_querybyyear.setChecked(false);
					statistics_condition_querybyquarter.setChecked(true);
					statistics_condition_querybymonth.setChecked(false);
				}
			}
		});

		// 点击"按月份查询"
		statistics_condition_querybymonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(b){
					statistics_condition_querybyyear.setChecked(false);
					statistics_condition_querybyquarter.setChecked(false);
					statistics_condition_querybymonth.setChecked(true);
				}
			}
		});

		// 点击"选择年份"
		statistics_condition_year.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				statistics_condition_querybyyear.setChecked(true);
				statistics_condition_querybyquarter.setChecked(false);
				statistics_condition_querybymonth.setChecked(false);
				new StatisticsDateDialog(mContext, 0, statistics_condition_year, new StatisticsDateDialog.DateCallBack() {
					@Override
					public void onCallback(String dateString) {
						statistics_condition_year.setText(dateString);
					}
				});
			}
		});

		// 点击"选择季度"
		statistics_condition_quarter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				statistics_condition_querybyyear.setChecked(false);
				statistics_condition_querybyquarter.setChecked(true);
				statistics_condition_querybymonth.setChecked(false);
				new StatisticsDateDialog(mContext, 0, statistics_condition_quarter, new StatisticsDateDialog.DateCallBack() {
					@Override
					public void onCallback(String dateString) {
						statistics_condition_quarter.setText(dateString);
					}
				});
			}
		});

		// 点击"选择月份"
		statistics_condition_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				statistics_condition_querybyyear.setChecked(false);
				statistics_condition_querybyquarter.setChecked(false);
				statistics_condition_querybymonth.setChecked(true);
				new StatisticsDateDialog(mContext, 1, statistics_condition_month, new StatisticsDateDialog.DateCallBack() {
					@Override
					public void onCallback(String dateString) {
						statistics_condition_month.setText(dateString);
					}
				});
			}
		});

		// 选择数据类型 农家宴
		statistics_condition_type_feastfarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(b){
					statistics_condition_type_feastfarm.setChecked(true);
					statistics_condition_type_guidance.setChecked(false);
				}
			}
		});

		// 选择数据类型 指导
		statistics_condition_type_guidance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(b){
					statistics_condition_type_feastfarm.setChecked(false);
					statistics_condition_type_guidance.setChecked(true);
				}
			}
		});

		// 点击"查询"
		statistics_condition_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(statistics_condition_querybyyear.isChecked()){
					showPopupWindow(1);
				}else if(statistics_condition_querybyquarter.isChecked()){
					showPopupWindow(2);
				}else{
					showPopupWindow(3);
				}
			}
		});

		// 点击"返回"
		statistics_condition_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * ymd 1 builds a whole-year range, 2 a quarter, and any other value a month. The results go
	 * into fields rather than locals because the popup callback needs them after this method
	 * returns.
	 */
	private void showPopupWindow(int ymd){
		type = statistics_condition_type_feastfarm.isChecked() ? "feastfarm" : "guidance";

		View parent;
		if(ymd == 1){
			parent = statistics_condition_year;
			// Removing 年 leaves the bare year Y, giving "Y-1-1" to "Y-12-31"; months and days are
			// never zero-padded in any branch.
			String year = statistics_condition_year.getText().toString().trim().replace("年", "");
			startTime = year + "-1-1";
			endTime = year + "-12-31";
		}else if(ymd == 2){
			parent = statistics_condition_quarter;
			String year = statistics_condition_quarter.getText().toString().trim().replace("年", "");
			// The quarter ranges are fixed, and if no quarter radio is checked the last branch
			// yields October 1 to December 31.
			if (statistics_condition_quarter1.isChecked()) {
				startTime = year + "-1-1";
				endTime = year + "-3-31";
			} else if (statistics_condition_quarter2.isChecked()) {
				startTime = year + "-4-1";
				endTime = year + "-6-30";
			} else if (statistics_condition_quarter3.isChecked()) {
				startTime = year + "-7-1";
				endTime = year + "-9-30";
			} else {
				startTime = year + "-10-1";
				endTime = year + "-12-31";
			}
		}else{
			parent = statistics_condition_month;
			// Turning both 年 and 月 into "-" makes the label "Y-M-", so s[0] is the year and s[1]
			// the month, and a day number can be appended directly. Text in any other shape makes
			// Integer.parseInt throw NumberFormatException.
			String date = statistics_condition_month.getText().toString().trim()
					.replace("年", "-").replace("月", "-");
			String[] s = date.split("-");
			int year = Integer.parseInt(s[0]);
			int month = Integer.parseInt(s[1]);
			startTime = date + "1";
			// Month 2 ends on 29 when the year is divisible by 4, otherwise on 28; for example,
			// month 2 of such a year gives "Y-2-1" to "Y-2-29". The seven listed months end on 31
			// and the rest on 30.
			if (month == 2) {
				if (year % 4 == 0) {// 闰年2月
					endTime = date + "29";
				} else {
					endTime = date + "28";
				}
			} else if (month == 1 || month == 3 || month == 5 || month == 7
					|| month == 8 || month == 10 || month == 12) {
				endTime = date + "31";
			} else {
				endTime = date + "30";
			}
		}


		// The popup gets the type and range; its callback forwards the chosen village id with the
		// same three values under the keys "VillageID", "Type", "Starttime" and "Endtime", which
		// StatisticsDetailActivity reads back.
		AllDTVPopupWindow mPopupWindow = new AllDTVPopupWindow(mContext, type, startTime, endTime, new AllDTVPopupWindow.OnCallback() {
			@Override
			public void onVillageClick(String VillageID, String VillageName) {
				Intent intent = new Intent(mContext, StatisticsDetailActivity.class);
				intent.putExtra("VillageID", VillageID);
				intent.putExtra("Type", type);
				intent.putExtra("Starttime", startTime);
				intent.putExtra("Endtime", endTime);
				startActivity(intent);
			}
		});
		// The window is shown centred, using the label of the active mode as the anchor view.
		mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

}
