/*
 * Edits an existing farm-feast filing: the FilingInfo passed in the launching intent under "info"
 * prefills the form, and a background request for the filing's detail fills in the event dates and
 * material sources. Network calls run on plain threads. Each thread stores its parsed result in a
 * field, then sends a code to mHandler, which updates views on the main thread: -1 means failure,
 * 1 means the area list arrived and 2 means the detail arrived. Dates, sources and chef are chosen
 * in other activities started for a result, and onActivityResult copies their values into the same
 * fields PostData later sends. Submitting runs validation, then a confirmation dialog, then
 * PostData, whose reply is handled by uploadHandler.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.common.utils.JsonUtils;
import com.elnenix.meizizi.common.utils.UploadHandler;
import com.elnenix.meizizi.ui.farmfeast.dialog.AreaTownPopupwindow;
import com.elnenix.meizizi.ui.farmfeast.dialog.DateTimeDialog;
import com.elnenix.meizizi.ui.farmfeast.entity.AreaInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.AreaItem;
import com.elnenix.meizizi.ui.farmfeast.entity.CookInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.DateListInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.FilingDetailItem;
import com.elnenix.meizizi.ui.farmfeast.entity.FilingInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;
import com.elnenix.meizizi.ui.farmfeast.entity.ResultInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 农家宴实名备案 Activity
 */
public class RealnameFilingEditActivity extends Activity {
	/**
	 * Endpoint PostData sends the edited filing to; its reply reaches uploadHandler.
	 */
	private String save_url = "http://api.example/API/V1/FeastFarmExamine/Update";
	/**
	 * Endpoint getArea posts to for the town and village list shown in the popup.
	 */
	private String area_url = "http://api.example/API/V3/Village/DistrictList";
	private Context mContext;
	private LoadingDialog loadingDialog;
	private Button btn_back, btn_confirm;
	private EditText owner_name;// 举办者
	private EditText owner_phone;// 举办者电话
	private EditText owner_address;// 举办地址
	private EditText edit_other_reason;// 其他
	private TextView owner_time;// 举办时间
	private TextView manage_name;// 报备人
	private TextView manage_phone;// 报备人电话
	private TextView cook_name;// 厨师名字
	private TextView cook_phone;// 厨师电话
	private TextView town_name;// 乡镇名称
	private TextView txt_datetime;// 时间
	private TextView txt_sources;// 原料来源

	/**
	 * Eight reason boxes that the listeners keep mutually exclusive; cb8 stands for a free-text
	 * reason typed into edit_other_reason.
	 */
	private CheckBox cb1, cb2, cb3, cb4, cb5, cb6, cb7, cb8;// 事由
	/**
	 * StartDate, EndDate and DTPMjson are set by the detail reply (code 2) or by the date picker
	 * result (2016). Submit refuses while DTPMjson is empty, so nothing can be sent until one of
	 * those has filled it.
	 */
	private String StartDate;// 开始时间
	private String EndDate;// 结束时间
	private String DTPMjson;// 时间段
	/**
	 * MaterialType and SourceFeed come from the detail reply or the sources picker result (2017);
	 * submit refuses while MaterialType is empty.
	 */
	private String MaterialType;// 原料
	private String SourceFeed;// 原料来源

	/**
	 * Starts as the filing's village and is replaced when a village is picked in the popup.
	 */
	private String mVillageID;// 村镇ID
	/**
	 * Starts as the filing's chef and is replaced by the chef picker result (2018).
	 */
	private String mChefID;// 厨师ID
	private FilingInfo mFilingInfo;
	private FilingDetailItem mFilingDetailItem;
	/**
	 * Written by the getArea thread before it sends code 1, then read by mHandler.
	 */
	private AreaItem areaItem;// 获取街道数据
	private List<AreaInfo> areaList = new ArrayList<AreaInfo>();
	private String detail_url = "http://api.example/API/V1/FeastFarmExamine/Detail";
	/**
	 * Built with the no-argument constructor while the activity is constructed, so it is bound to
	 * the main looper; the worker threads post bare codes here and the results travel through
	 * fields.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Code -1 comes from both getArea and getDetail whenever HttpUtils.post returns the
			// literal "error".
			if (msg.what == -1) {
				loadingDialog.dismiss();
				Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
			} else if (msg.what == 1) {
				loadingDialog.dismiss();
				// The parsed result flag is a string, compared against "true".
				if (areaItem.getResult().equals("true")) {
					areaList = areaItem.getList();
					// Only a village choice has an effect; onAllClick is left empty.
					AreaTownPopupwindow atpw = new AreaTownPopupwindow(mContext, areaList, "", "nocount", "showAtLocation", new AreaTownPopupwindow.OnCallback() {
						@Override
						public void onAllClick() {
						}

						@Override
						public void onVillageClick(String VillageID, String VillageName) {
							// Picking a village sets its ID and label and also overwrites the
							// address field with the village name, replacing anything typed there.
							mVillageID = VillageID;
							town_name.setText(VillageName);
							owner_address.setText(VillageName);
						}
					});
					atpw.showAtLocation(town_name, Gravity.CENTER, 0, 0);
				} else {
					Toast.makeText(mContext, areaItem.getMessage(), Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 2) {
				loadingDialog.dismiss();
				if (mFilingDetailItem.getResult().equals("true")) {

					// The detail's Extras are parsed into dated entries. The first entry's date
					// becomes StartDate and the last entry's date becomes EndDate. For entries
					// dated A, B, C, owner_time shows "A-C".
					List<DateListInfo> dateList = ParseFarmfeast.pDateList(mFilingDetailItem.getBean().getExtras());
					// Semicolons in the stored material and source strings are turned into commas
					// before pStringList parses them.
					List<String> materialList = ParseFarmfeast.pStringList(mFilingDetailItem.getBean().getMaterialType().replace(";", ","));
					List<String> sourceslList = ParseFarmfeast.pStringList(mFilingDetailItem.getBean().getSourceFeed().replace(";", ","));
					// With no dates, StartDate, EndDate and DTPMjson keep their previous values,
					// which are null on first load, so submit stops at the time check until dates
					// are picked.
					if (dateList.size() > 0) {
						StartDate = dateList.get(0).getDate();
						EndDate = dateList.get(dateList.size() - 1).getDate();
						DTPMjson = JsonUtils.toString(dateList);
						owner_time.setText(StartDate + "-" + EndDate);
					}
					MaterialType = JsonUtils.toString(materialList).replaceAll("", "");
					SourceFeed = JsonUtils.toString(sourceslList);
					String sources = "";
					// Pairs each material with the source at the same index, so sourceslList must
					// be at least as long as materialList. For materials [a, b] and sources [x, y]
					// the text is "a来源:x", a newline, then "b来源:y"; no newline follows the last
					// entry. A null materialList makes the loop run zero times.
					for (int i = 0; i < (materialList == null ? 0 : materialList.size()); i++) {
						if (i == materialList.size() - 1) {
							sources += materialList.get(i) + "来源:" + sourceslList.get(i);
						} else {
							sources += materialList.get(i) + "来源:" + sourceslList.get(i) + "\n";
						}
					}
					txt_sources.setText(sources);
				} else {
					Toast.makeText(mContext, mFilingDetailItem.getMessage(), Toast.LENGTH_LONG).show();
				}
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before bindListeners, which needs the view fields, and before
		// getDetail, which reads mFilingInfo.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farmfeast_filing);
		initViews();
		bindListeners();
		getDetail();
	}

	private void initViews() {
		mContext = this;
		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
		// The launching intent must carry the FilingInfo under "info"; every prefilled field and
		// the detail request's ID come from it.
		mFilingInfo = (FilingInfo) this.getIntent().getExtras().getSerializable("info");
		btn_back = (Button) findViewById(R.id.filing_page_return);
		btn_confirm = (Button) findViewById(R.id.filing_page_submit);
		owner_time = (TextView) findViewById(R.id.filing_page_owner_time);
		manage_name = (TextView) findViewById(R.id.filing_page_manage_name);
		manage_phone = (TextView) findViewById(R.id.filing_page_manage_phone);
		// The label is drawn black and the value grey through HTML font tags.
		manage_name.setText(Html.fromHtml("<font color=#000000>报备人：</font><font color=#646464>" + mFilingInfo.getAuthor() + "</font>"));
		manage_phone.setText(Html.fromHtml("<font color=#000000>报备人电话：</font><font color=#646464>" + mFilingInfo.getAuthorPhone() + "</font>"));
		owner_name = (EditText) findViewById(R.id.filing_page_owner_name);
		owner_phone = (EditText) findViewById(R.id.filing_page_owner_phone);
		owner_address = (EditText) findViewById(R.id.filing_page_owner_address);
		owner_name.setText(mFilingInfo.getHoster());
		owner_phone.setText(mFilingInfo.getPhone());
		owner_address.setText(mFilingInfo.getAddress());
		cook_name = (TextView) findViewById(R.id.filing_page_cook_name);
		cook_phone = (TextView) findViewById(R.id.filing_page_cook_phone);
		cook_name.setText(mFilingInfo.getChef());
		cook_phone.setText(mFilingInfo.getChefPhone());
		mChefID = mFilingInfo.getChefID();
		txt_sources = (TextView) findViewById(R.id.filing_page_sources);
		txt_datetime = (TextView) findViewById(R.id.filing_page_manage_time);
		java.util.Calendar c = java.util.Calendar.getInstance();// 获得日历实例
		// Record time is built as year-month-day hour:minute with unpadded fields. MONTH is
		// zero-based, hence the +1; 9:05 on 3 March shows as "2024-3-3 9:5" style text. The
		// label's text is sent as LogTime.
		txt_datetime.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + " " + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));
		cb1 = (CheckBox) findViewById(R.id.filing_page_check_reason1);
		cb2 = (CheckBox) findViewById(R.id.filing_page_check_reason2);
		cb3 = (CheckBox) findViewById(R.id.filing_page_check_reason3);
		cb4 = (CheckBox) findViewById(R.id.filing_page_check_reason4);
		cb5 = (CheckBox) findViewById(R.id.filing_page_check_reason5);
		cb6 = (CheckBox) findViewById(R.id.filing_page_check_reason6);
		cb7 = (CheckBox) findViewById(R.id.filing_page_check_reason7);
		cb8 = (CheckBox) findViewById(R.id.filing_page_check_reason8);
		edit_other_reason = (EditText) findViewById(R.id.filing_page_other_reason);
		// The stored reason is matched against seven fixed labels, and anything else checks cb8
		// and copies the text into the other-reason box. This runs before bindListeners, so the
		// exclusivity listeners do not fire here.
		if (mFilingInfo.getReason().equals("订婚")) {
			cb1.setChecked(true);
		} else if (mFilingInfo.getReason().equals("结婚")) {
			cb2.setChecked(true);
		} else if (mFilingInfo.getReason().equals("剃头宴")) {
			cb3.setChecked(true);
		} else if (mFilingInfo.getReason().equals("生日")) {
			cb4.setChecked(true);
		} else if (mFilingInfo.getReason().equals("房子落成")) {
			cb5.setChecked(true);
		} else if (mFilingInfo.getReason().equals("乔迁新居")) {
			cb6.setChecked(true);
		} else if (mFilingInfo.getReason().equals("丧事")) {
			cb7.setChecked(true);
		} else {
			cb8.setChecked(true);
			edit_other_reason.setVisibility(View.VISIBLE);
			edit_other_reason.setText(mFilingInfo.getReason());
		}
		town_name = (TextView) findViewById(R.id.filing_page_town_name);
		town_name.setText(mFilingInfo.getVillage());
		mVillageID = mFilingInfo.getVillageID();
	}

	private void bindListeners() {
		// 返回
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 乡镇
		town_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getArea();
			}
		});
		// 时间控件
		txt_datetime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DateTimeDialog(mContext, txt_datetime);
			}
		});
		// 厨师
		cook_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, SelectChefActivity.class);
				startActivityForResult(intent, 2018);
			}
		});
		// 厨师电话
		cook_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, SelectChefActivity.class);
				startActivityForResult(intent, 2018);
			}
		});
		// 举办时间
		owner_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DatePickActivity.class);
				startActivityForResult(intent, 2016);
			}
		});
		// 原料来源
		txt_sources.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, SourcesActivity.class);
				// The sources picker receives the current town label as "address".
				intent.putExtra("address", town_name.getText().toString().trim());
				startActivityForResult(intent, 2017);
			}
		});
		// 事由
		cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(true);
					cb2.setChecked(false);
					cb3.setChecked(false);
					cb4.setChecked(false);
					cb5.setChecked(false);
					cb6.setChecked(false);
					cb7.setChecked(false);
					cb8.setChecked(false);
					edit_other_reason.setVisibility(View.GONE);
				}
			}
		});
		cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);
					cb2.setChecked(true);
					cb3.setChecked(false);
					cb4.setChecked(false);
					cb5.setChecked(false);
					cb6.setChecked(false);
					cb7.setChecked(false);
					cb8.setChecked(false);
					edit_other_reason.setVisibility(View.GONE);
				}
			}
		});
		cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);
					cb2.setChecked(false);
					cb3.setChecked(true);
					cb4.setChecked(false);
					cb5.setChecked(false);
					cb6.setChecked(false);
					cb7.setChecked(false);
					cb8.setChecked(false);
					edit_other_reason.setVisibility(View.GONE);
				}
			}
		});
		cb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);
					cb2.setChecked(false);
					cb3.setChecked(false);
					cb4.setChecked(true);
					cb5.setChecked(false);
					cb6.setChecked(false);
					cb7.setChecked(false);
					cb8.setChecked(false);
					edit_other_reason.setVisibility(View.GONE);
				}
			}
		});
		cb5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);
					cb2.setChecked(false);
					cb3.setChecked(false);
					cb4.setChecked(false);
					cb5.setChecked(true);
					cb6.setChecked(false);
					cb7.setChecked(false);
					cb8.setChecked(false);
					edit_other_reason.setVisibility(View.GONE);
				}
			}
		});
		cb6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);
					cb2.setChecked(false);
					cb3.setChecked(false);
					cb4.setChecked(false);
					cb5.setChecked(false);
					cb6.setChecked(true);
					cb7.setChecked(false);
					cb8.setChecked(false);
					edit_other_reason.setVisibility(View.GONE);
				}
			}
		});
		cb7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);
					cb2.setChecked(false);
					cb3.setChecked(false);
					cb4.setChecked(false);
					cb5.setChecked(false);
					cb6.setChecked(false);
					cb7.setChecked(true);
					cb8.setChecked(false);
					edit_other_reason.setVisibility(View.GONE);
				}
			}
		});
		// Only cb8 shows the other-reason box; every other box hides it.
		cb8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);
					cb2.setChecked(false);
					cb3.setChecked(false);
					cb4.setChecked(false);
					cb5.setChecked(false);
					cb6.setChecked(false);
					cb7.setChecked(false);
					cb8.setChecked(true);
					edit_other_reason.setVisibility(View.VISIBLE);
				}
			}
		});
		// 提交数据
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each check shows a toast and returns on the first failure. The confirmation
				// dialog opens only when all checks pass.
				if (owner_name.getText().toString().trim().length() == 0) {
					Toast.makeText(mContext, "举办者不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if (owner_phone.getText().toString().trim().length() == 0) {
					Toast.makeText(mContext, "举办者电话不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(DTPMjson)) {
					Toast.makeText(mContext, "举办时间不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if (owner_address.getText().toString().trim().length() == 0) {
					Toast.makeText(mContext, "举办地址不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(mVillageID)) {
					Toast.makeText(mContext, "请选择村镇", Toast.LENGTH_SHORT).show();
					return;
				}
				// Fails when none of the eight reason boxes is checked.
				if (!cb1.isChecked() & !cb2.isChecked() & !cb3.isChecked() & !cb4.isChecked() & !cb5.isChecked() & !cb6.isChecked() & !cb7.isChecked() & !cb8.isChecked()) {
					Toast.makeText(mContext, "举办事由不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				// A checked cb8 also needs non-blank text in the other-reason box.
				if (cb8.isChecked() & edit_other_reason.getText().toString().trim().length() == 0) {
					Toast.makeText(mContext, "举办事由不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if (cook_name.getText().toString().trim().length() == 0) {
					Toast.makeText(mContext, "承办者不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(MaterialType)) {
					Toast.makeText(mContext, "请选择原料来源", Toast.LENGTH_SHORT).show();
					return;
				}
				ConfirmDialog();
			}
		});
	}

	// 乡镇
	private void getArea() {
		// Hidden by mHandler whether the request fails (-1) or succeeds (1).
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {
			public void run() {
				Map<String, String> data = new HashMap<String, String>();
				// Token and Type are sent as empty strings.
				data.put("Token", "");
				data.put("Type", "");
				String contents = HttpUtils.post(data, area_url);
				if (contents.equals("error")) {
					mHandler.sendEmptyMessage(-1);
				} else {
					areaItem = ParseFarmfeast.pAreaItem(contents);
					mHandler.sendEmptyMessage(1);
				}
			}
		});
		thread.start();
	}

	private void getDetail() {
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {
			public void run() {
				Map<String, String> data = new HashMap<String, String>();
				// The detail request is keyed by the ID of the filing passed in the intent.
				data.put("ID", mFilingInfo.getID());
				String contents = HttpUtils.post(data, detail_url);
				if (contents.equals("error")) {
					mHandler.sendEmptyMessage(-1);
				} else {
					mFilingDetailItem = ParseFarmfeast.pFilingDetailItem(contents);
					mHandler.sendEmptyMessage(2);
				}
			}
		});
		thread.start();
	}

	private ResultInfo resultInfo;
	/**
	 * The reply body arrives as a String in msg.obj, and the strings "error" and "null" are shown
	 * as network errors. On a "true" result it toasts the server message, sets RESULT_OK for the
	 * launching activity and closes; otherwise the form stays open for another try.
	 */
	private Handler uploadHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String contents = (String) msg.obj;
			if (contents.equals("error") || contents.equals("null")) {
				Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
			} else {
				resultInfo = ParseFarmfeast.pResultInfo(contents);
				if (resultInfo.getResult().equals("true")) {
					Toast.makeText(mContext, resultInfo.getMsg(), Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(mContext, resultInfo.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		};
	};

	/**
	 * PostData runs only from the positive button; cancel just closes the dialog.
	 */
	private void ConfirmDialog() {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setMessage("确认提交数据么？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				PostData();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Author and AuthorPhone are resent unchanged from the filing. HandleTime is the "start-end"
	 * label text, and Reason is the label of the checked box or the trimmed other-reason text.
	 * Because the checks passed, the final else branch is reached only when cb8 is checked.
	 */
	private void PostData() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("ID", mFilingInfo.getID());
		param.put("Author", mFilingInfo.getAuthor());
		param.put("AuthorPhone", mFilingInfo.getAuthorPhone());
		param.put("Hoster", owner_name.getText().toString().trim());
		param.put("Phone", owner_phone.getText().toString().trim());
		param.put("Address", owner_address.getText().toString().trim());
		param.put("HandleTime", owner_time.getText().toString().trim());
		param.put("Extras", DTPMjson);
		param.put("StartDate", StartDate);
		param.put("EndDate", EndDate);
		param.put("MaterialType", MaterialType);
		param.put("SourceFeed", SourceFeed);
		param.put("ChefID", mChefID);
		param.put("LogTime", txt_datetime.getText().toString().trim());
		if (cb1.isChecked()) {
			param.put("Reason", cb1.getText().toString());
		} else if (cb2.isChecked()) {
			param.put("Reason", cb2.getText().toString());
		} else if (cb3.isChecked()) {
			param.put("Reason", cb3.getText().toString());
		} else if (cb4.isChecked()) {
			param.put("Reason", cb4.getText().toString());
		} else if (cb5.isChecked()) {
			param.put("Reason", cb5.getText().toString());
		} else if (cb6.isChecked()) {
			param.put("Reason", cb6.getText().toString());
		} else if (cb7.isChecked()) {
			param.put("Reason", cb7.getText().toString());
		} else {
			param.put("Reason", edit_other_reason.getText().toString().trim());
		}
		param.put("VillageID", mVillageID);

		// The reply is handed to uploadHandler through an UploadHandler built with code 1.
		HttpUtils.post(save_url, param, new UploadHandler(this, uploadHandler, 1));
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK, so cancelled pickers leave every field unchanged.
		if (resultCode == -1) {
			if (requestCode == 2016) {
				// The date picker returns "json", "StartDate" and "EndDate", which replace the
				// values taken from the detail reply.
				DTPMjson = data.getExtras().getString("json");
				StartDate = data.getExtras().getString("StartDate");
				EndDate = data.getExtras().getString("EndDate");
				owner_time.setText(StartDate + "-" + EndDate);
			} else if (requestCode == 2017) {
				// The sources picker returns MaterialType, SourceFeed and a ready-made
				// "Description" that is shown as is.
				MaterialType = data.getExtras().getString("MaterialType");
				SourceFeed = data.getExtras().getString("SourceFeed");
				String description = data.getExtras().getString("Description");
				txt_sources.setText(description);
			} else if (requestCode == 2018) {
				// 厨师
				CookInfo info = (CookInfo) data.getSerializableExtra("info");
				mChefID = info.getID();
				cook_name.setText(info.getName());
				cook_phone.setText(info.getPhone());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Dismisses the loading dialog in case a request is still running when the activity
		// closes.
		loadingDialog.dismiss();
		super.onDestroy();
	}
}
