/*
 * Collects a filing form for a hosted event (host name and phone, event dates, address, village,
 * reason, chef and material source) and posts it to a remote service. onCreate inflates the
 * layout, reads the reporter's name and phone from the launching Intent, caches views and wires
 * listeners. Dates, material source and chef come back from child activities through
 * onActivityResult and are kept in fields, while the village list is fetched on a worker thread
 * and delivered through mHandler. Submit runs a chain of checks, asks for confirmation, then
 * PostData sends the form and uploadHandler closes the screen once the server accepts it.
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.common.utils.UploadHandler;
import com.elnenix.meizizi.ui.farmfeast.dialog.AreaTownPopupwindow;
import com.elnenix.meizizi.ui.farmfeast.dialog.AreaTownPopupwindow.OnCallback;
import com.elnenix.meizizi.ui.farmfeast.dialog.CookPopupWindow;
import com.elnenix.meizizi.ui.farmfeast.dialog.DateTimeDialog;
import com.elnenix.meizizi.ui.farmfeast.entity.AreaInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.AreaItem;
import com.elnenix.meizizi.ui.farmfeast.entity.CookInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.CookItem;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;
import com.elnenix.meizizi.ui.farmfeast.entity.ResultInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealnameFilingActivity extends Activity {
	
	private Context mContext;	
	
	private EditText owner_phone,owner_address,edit_other_reason;
	private TextView owner_time,manage_name,manage_phone,cook_phone,cook_name,txt_sources,txt_datetime,town_name;
	private Button btn_back,btn_confirm;
	/**
	 * Filled only in onActivityResult: DTPMjson, StartDate and EndDate from the date picker,
	 * MaterialType and SourceFeed from the sources screen; the submit checks treat an empty
	 * DTPMjson or MaterialType as not yet chosen.
	 */
	private String reportName,reportPhone,DTPMjson,StartDate,EndDate,MaterialType,SourceFeed;
	private EditText owner_name;
	private CheckBox cb1,cb2,cb3,cb4,cb5,cb6,cb7,cb8;
	
	private String save_url = "http://api.service.example/API/V1/FeastFarmExamine/Save";
	private String area_url = "http://api.service.example/API/V3/Village/DistrictList";
	private LoadingDialog loadingDialog;
	/**
	 * Written by the worker thread in getArea just before it messages mHandler, which then reads
	 * it on the main thread.
	 */
	private AreaItem areaItem;
	private List<AreaInfo> areaList = new ArrayList<AreaInfo>();
	private ArrayList<CookInfo> cookList = new ArrayList<CookInfo>();
	private CookItem cookItem;
	/**
	 * mVillageID is set only by the village popup callback and is required before submit; mChefID
	 * is set by the chef picker result or the chef popup and is sent as ChefID.
	 */
	private String mVillageID,mChefID;
	private ResultInfo resultInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_farmfeast_filing);	
		initViews();
		bindListeners();
	}

	private void initViews() {
		mContext = this;	
		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
		// Both extras must be present in the launching Intent; getExtras() is dereferenced
		// directly, so launching without extras fails here.
		reportName = getIntent().getExtras().getString("name"); 
		reportPhone = getIntent().getExtras().getString("phone"); 
		btn_back = (Button) findViewById(R.id.filing_page_return);
		btn_confirm = (Button) findViewById(R.id.filing_page_submit);
		owner_time = (TextView) findViewById(R.id.filing_page_owner_time);
		manage_name = (TextView) findViewById(R.id.filing_page_manage_name);
		manage_phone = (TextView) findViewById(R.id.filing_page_manage_phone);
		// Html.fromHtml lets the label and the value take two colours within one TextView.
		manage_name.setText(Html.fromHtml("<font color=#000000>报备人："+"</font><font color=#646464>"+reportName+"</font>"));
		manage_phone.setText(Html.fromHtml("<font color=#000000>报备人电话："+"</font><font color=#646464>"+reportPhone+"</font>"));
	
		owner_name = (EditText) findViewById(R.id.filing_page_owner_name);
		owner_phone = (EditText) findViewById(R.id.filing_page_owner_phone);
		owner_address = (EditText) findViewById(R.id.filing_page_owner_address);
		cook_name = (TextView) findViewById(R.id.filing_page_cook_name);
		cook_phone = (TextView) findViewById(R.id.filing_page_cook_phone);
		
		txt_sources = (TextView) findViewById(R.id.filing_page_sources);
		txt_datetime = (TextView) findViewById(R.id.filing_page_manage_time);
		//设置日期时间
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, hence the +1; the hour and minute fields are not
		// zero-padded, so minute 5 shows as ":5". The resulting text is sent as LogTime.
		txt_datetime.setText(calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH)+" "+calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE));
		
		cb1 = (CheckBox) findViewById(R.id.filing_page_check_reason1);
		cb2 = (CheckBox) findViewById(R.id.filing_page_check_reason2);
		cb3 = (CheckBox) findViewById(R.id.filing_page_check_reason3);
		cb4 = (CheckBox) findViewById(R.id.filing_page_check_reason4);
		cb5 = (CheckBox) findViewById(R.id.filing_page_check_reason5);
		cb6 = (CheckBox) findViewById(R.id.filing_page_check_reason6);
		cb7 = (CheckBox) findViewById(R.id.filing_page_check_reason7);
		cb8 = (CheckBox) findViewById(R.id.filing_page_check_reason8);
		edit_other_reason = (EditText) findViewById(R.id.filing_page_other_reason);
		town_name = (TextView) findViewById(R.id.filing_page_town_name);
	}	

	private void bindListeners() {
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		//选择乡镇
		town_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the village picker by first downloading the district list; the popup is
				// built in mHandler once the data arrives.
				getArea();
			}
		});
		
		//选择时间
		txt_datetime.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The dialog is handed the TextView itself and writes the chosen value into it, so
				// nothing is returned here.
				new DateTimeDialog(mContext,txt_datetime);				
			}
		});
		
		//选择厨师
		cook_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,SelectChefActivity.class);
				// Both chef labels open the same picker with request code 2018, which
				// onActivityResult matches to store the chef's ID, name and phone.
				startActivityForResult(intent, 2018);
			}
		});
		cook_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,SelectChefActivity.class);
				startActivityForResult(intent, 2018);
			}
		});
		
		// 选择举办时间
		owner_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,DatePickActivity.class); 
				// Request code 2016 is matched in onActivityResult to read the date JSON plus
				// start and end dates.
				startActivityForResult(intent, 2016);
			}
		});
		txt_sources.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,SourcesActivity.class);
				// Passes the currently shown village name to the sources screen; if no village has
				// been picked, whatever default text the label holds is sent.
				intent.putExtra("address", town_name.getText().toString().trim());
				startActivityForResult(intent, 2017);
			}
		});
		
		// 举办事由单选
		cb1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Acting only on a check keeps the eight boxes behaving like one radio group: the
				// setChecked(false) calls fire the other listeners with false, which do nothing,
				// so there is no cascade, and setChecked(true) on a box already checked fires no
				// callback.
				if (isChecked) {
					cb1.setChecked(true);cb2.setChecked(false);cb3.setChecked(false);
					cb4.setChecked(false);cb5.setChecked(false);cb6.setChecked(false);
					cb7.setChecked(false);cb8.setChecked(false);
					edit_other_reason.setVisibility(View.GONE);
				}	
			}
		});
		cb2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);cb2.setChecked(true);cb3.setChecked(false);
					cb4.setChecked(false);cb5.setChecked(false);cb6.setChecked(false);
					cb7.setChecked(false);cb8.setChecked(false);
					edit_other_reason.setVisibility(View.GONE);
				}	
			}
		});
		cb3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);cb2.setChecked(false);cb3.setChecked(true);
					cb4.setChecked(false);cb5.setChecked(false);cb6.setChecked(false);
					cb7.setChecked(false);cb8.setChecked(false);
					edit_other_reason.setVisibility(View.GONE);
				}	
			}
		});
		cb4.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);cb2.setChecked(false);cb3.setChecked(false);
					cb4.setChecked(true);cb5.setChecked(false);cb6.setChecked(false);
					cb7.setChecked(false);cb8.setChecked(false);
					edit_other_reason.setVisibility(View.GONE);
				}	
			}
		});
		cb5.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);cb2.setChecked(false);cb3.setChecked(false);
					cb4.setChecked(false);cb5.setChecked(true);cb6.setChecked(false);
					cb7.setChecked(false);cb8.setChecked(false);
					edit_other_reason.setVisibility(View.GONE);
				}	
			}
		});
		cb6.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);cb2.setChecked(false);cb3.setChecked(false);
					cb4.setChecked(false);cb5.setChecked(false);cb6.setChecked(true);
					cb7.setChecked(false);cb8.setChecked(false);
					edit_other_reason.setVisibility(View.GONE);
				}	
			}
		});
		cb7.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);cb2.setChecked(false);cb3.setChecked(false);
					cb4.setChecked(false);cb5.setChecked(false);cb6.setChecked(false);
					cb7.setChecked(true);cb8.setChecked(false);
					edit_other_reason.setVisibility(View.GONE);
				}	
			}
		});
		//cb8 其它，显示输入框
		cb8.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);cb2.setChecked(false);cb3.setChecked(false);
					cb4.setChecked(false);cb5.setChecked(false);cb6.setChecked(false);
					cb7.setChecked(false);cb8.setChecked(true);
					// Only the "other" box shows the free-text field; every other box hides it
					// again, so its text is ignored unless cb8 is the selection.
					edit_other_reason.setVisibility(View.VISIBLE);
				}	
			}
		});
		
		btn_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks run in order and only the first failure is shown; ConfirmDialog is
				// reached only when every field is filled, a village is chosen, one reason is
				// checked (with text if it is "other"), a chef name is shown and a material source
				// has been returned.
				if (owner_name.getText().toString().trim().length() == 0) {
					Toast.makeText(mContext, "举办者不能为空", Toast.LENGTH_SHORT).show();
				}else if (owner_phone.getText().toString().trim().length() == 0) {
					Toast.makeText(mContext, "举办者电话不能为空", Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(DTPMjson)) {
					Toast.makeText(mContext, "举办时间不能为空", Toast.LENGTH_SHORT).show();
				}else if (owner_address.getText().toString().trim().length() == 0) {
					Toast.makeText(mContext, "举办地址不能为空", Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(mVillageID)) {
					Toast.makeText(mContext, "请选择村镇", Toast.LENGTH_SHORT).show();
				}else if (!cb1.isChecked() & !cb2.isChecked() & !cb3.isChecked() & !cb4.isChecked() & !cb5.isChecked() & !cb6.isChecked() & !cb7.isChecked() & !cb8.isChecked()) {
					Toast.makeText(mContext, "举办事由不能为空", Toast.LENGTH_SHORT).show();
				}else if(cb8.isChecked() & edit_other_reason.getText().toString().trim().length() == 0){
					Toast.makeText(mContext, "举办事由不能为空", Toast.LENGTH_SHORT).show();
				}else if (cook_name.getText().toString().trim().length() == 0) {
					Toast.makeText(mContext, "承办者不能为空", Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(MaterialType)) {
					Toast.makeText(mContext, "请选择原料来源", Toast.LENGTH_SHORT).show();
				}else{
					ConfirmDialog();
				}
			}
		});
	}
	
	/**
	 * Runs on the main thread, so it may touch views and dismiss the loading dialog. what -1 means
	 * the request failed, 1 means areaItem holds the parsed district list and 2 handles a chef
	 * list held in cookItem.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == -1) {
				loadingDialog.dismiss();
				Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
			} else if (msg.what == 1) {
				loadingDialog.dismiss();
				// The server reports success as the string "true"; on any other value its message
				// is shown instead of the popup.
				if (areaItem.getResult().equals("true")) {			
					areaList = areaItem.getList();
					AreaTownPopupwindow atpw = new AreaTownPopupwindow(mContext,areaList,"", "nocount", "showAtLocation", new OnCallback() {
						@Override
						public void onVillageClick(String VillageID, String VillageName) {
							// Picking a village records its ID for submission and prefills the
							// address field with the village name, overwriting anything typed
							// there.
							mVillageID = VillageID;
							town_name.setText(VillageName);
							owner_address.setText(VillageName);
						}
						@Override
						public void onAllClick() {
						}
					});
					atpw.showAtLocation(town_name, Gravity.CENTER, 0, 0);
				}else{
					Toast.makeText(mContext, areaItem.getMessage(), Toast.LENGTH_SHORT).show();				
				}
			} else if (msg.what == 2) {
				loadingDialog.dismiss();
				if (cookItem.getResult().equals("true")) {
					cookList = cookItem.getList();
					// A null list counts as zero entries, so an empty result shows a toast instead
					// of an empty popup.
					int num = cookList==null?0:cookList.size();
					if (num == 0) {
						Toast.makeText(mContext, "该地区暂无厨师", Toast.LENGTH_SHORT).show();
					}else {
						CookPopupWindow cpw= new CookPopupWindow(mContext, cookList, new CookPopupWindow.OnCallback() {
							@Override
							public void onClick(String ChefID, String ChefName, String ChefPhone) {
								mChefID = ChefID;
								cook_name.setText(ChefName);
								cook_phone.setText(ChefPhone);
							}
						});
						cpw.showAtLocation(cook_name, Gravity.CENTER, 0, 0);
					}				
				}else{
					Toast.makeText(mContext, cookItem.getMessage(), Toast.LENGTH_SHORT).show();				
				}
			}
		}
	};
	
	private void getArea(){
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> map =new HashMap<String,String>();
				// Token and Type are sent as empty strings on every call.
				map.put("Token", "");
				map.put("Type", "");
				String contents = HttpUtils.post(map, area_url);
				// HttpUtils.post reports a failed request with the literal string "error";
				// anything else is parsed as the district list.
				if (contents.equals("error")) {
					mHandler.sendEmptyMessage(-1);
				}else{
					areaItem = ParseFarmfeast.pAreaItem(contents);
					mHandler.sendEmptyMessage(1);
				}
			}
		});
		thread.start();
	}
	
	public void setAlpha(float alpha){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * Submission happens only through the positive button; cancelling just closes the dialog and
	 * leaves the form intact.
	 */
	private void ConfirmDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认提交数据么？");
		builder.setTitle("提示");	
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				PostData();
			}
		});	
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});	
		builder.create().show();
	}	

	private void PostData(){
		Map<String, String> map =new HashMap<String,String>();
		// Keys are the server's field names; values from fields that were never set are put as
		// null.
		map.put("Author", reportName);
		map.put("AuthorPhone", reportPhone);
		map.put("Hoster", owner_name.getText().toString().trim());
		map.put("Phone", owner_phone.getText().toString().trim());
		map.put("Address", owner_address.getText().toString().trim());
		map.put("HandleTime", owner_time.getText().toString().trim());	
		map.put("Extras", DTPMjson);
		map.put("StartDate", StartDate);
		map.put("EndDate", EndDate);
		map.put("MaterialType", MaterialType);
		map.put("SourceFeed", SourceFeed);
		map.put("ChefID", mChefID);
		map.put("LogTime", txt_datetime.getText().toString().trim());
		// The validation in the submit listener guarantees exactly one box is checked, so the
		// first match wins; if none of cb1 to cb7 is checked it must be cb8, and the typed "other"
		// reason is sent instead of the box label.
		if (cb1.isChecked()) {			
			map.put("Reason", cb1.getText().toString());
		}else if (cb2.isChecked()) {
			map.put("Reason", cb2.getText().toString());
		}else if (cb3.isChecked()) {
			map.put("Reason", cb3.getText().toString());
		}else if (cb4.isChecked()) {
			map.put("Reason", cb4.getText().toString());
		}else if (cb5.isChecked()) {
			map.put("Reason", cb5.getText().toString());
		}else if (cb6.isChecked()) {
			map.put("Reason", cb6.getText().toString());
		}else if (cb7.isChecked()) {
			map.put("Reason", cb7.getText().toString());
		}else{
			map.put("Reason", edit_other_reason.getText().toString().trim());
		}
		map.put("VillageID", mVillageID);
		// The request runs asynchronously; UploadHandler delivers the response string to
		// uploadHandler.
		HttpUtils.post(save_url, map, new UploadHandler(this, uploadHandler, 1));	
	}
	
	/**
	 * msg.obj carries the raw response; "error" or "null" are treated as network failure,
	 * otherwise the body is parsed as a ResultInfo.
	 */
	private Handler uploadHandler = new Handler(){
		public void handleMessage(Message msg) {
			String s = (String) msg.obj;
			if (s.equals("error") || s.equals("null")) {
				Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
			}else{
				resultInfo = ParseFarmfeast.pResultInfo(s);
				// Only a "true" result closes the screen; a rejection shows the server message and
				// keeps the form for correction.
				if (resultInfo.getResult().equals("true")) {
					Toast.makeText(mContext, resultInfo.getMsg(), Toast.LENGTH_SHORT).show();
					finish();
				}else{
					Toast.makeText(mContext, resultInfo.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a picker closed with back, leave all stored values
		// unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 2016) {					
				DTPMjson = data.getExtras().getString("json");
				StartDate = data.getExtras().getString("StartDate");
				EndDate = data.getExtras().getString("EndDate");
				// The label shows start and end joined by a hyphen, while the full JSON from the
				// picker is what gets sent as Extras.
				owner_time.setText(StartDate +"-" + EndDate);
			}else if (requestCode == 2017) {								
				MaterialType = data.getExtras().getString("MaterialType");
				SourceFeed = data.getExtras().getString("SourceFeed");
				String s = data.getExtras().getString("Description");
				// Only the description is displayed; MaterialType and SourceFeed are kept for the
				// request, and MaterialType being set is what the submit check tests.
				txt_sources.setText(s);
			}else if (requestCode == 2018) {		
				// The picker returns a serialized CookInfo under "info"; its ID becomes ChefID and
				// its name and phone fill the two chef labels.
				CookInfo info = (CookInfo) data.getSerializableExtra("info");
				mChefID = info.getID();
				cook_name.setText(info.getName());
				cook_phone.setText(info.getPhone());
			}
		}	
		super.onActivityResult(requestCode, resultCode, data);
	}
}
