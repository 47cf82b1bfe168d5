/*
 * Collects a record of a farm feast event from one form and submits it to a remote save endpoint.
 * The listeners set up in onCreate fill most fields directly; the date range, the material source
 * and the chef come back from child activities through onActivityResult, and the village comes
 * from a popup filled by a background network call. Results from background work are handed back
 * to the main thread through two Handler fields, which update the views. Submission runs in a
 * fixed order: field checks in the confirm button's listener, a confirmation dialog, then
 * PostData, whose reply is handled by uploadHandler.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.elnenix.meizizi.keep.ManageAccountKeeper;
import com.elnenix.meizizi.ui.farmfeast.dialog.AreaTownPopupwindow;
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

public class FilingActivity extends Activity {

	private Button btn_back,btn_confirm;
	private EditText edit_other_reason,owner_name,owner_phone,owner_address;
	private CheckBox cb1,cb2,cb3,cb4,cb5,cb6,cb7,cb8;
	private TextView manage_name,manage_phone,owner_time,txt_datetime,txt_sources,town_name,cook_name,cook_phone;
	
	private String save_url = "http://api.service.example/API/V1/FeastFarm/Save";
	/**
	 * All stay null until the matching selection returns: DTPMjson, StartDate and EndDate from the
	 * date picker, MaterialType and SourceFeed from the sources screen, ChefID from the chef
	 * screen or popup, and VillageID from the area popup; the submit check only tests DTPMjson,
	 * VillageID and MaterialType.
	 */
	private String DTPMjson,StartDate,EndDate,MaterialType,SourceFeed,ChefID,VillageID;
	private String area_url = "http://api.service.example/API/V3/Village/DistrictList";
	/**
	 * Written by the getArea worker thread just before it sends message 1, and read only inside
	 * mHandler after that message arrives.
	 */
	private AreaItem areaItem;
	private CookItem cookItem;
	private List<AreaInfo> areaList = new ArrayList<AreaInfo>();
	private ArrayList<CookInfo> cookList = new ArrayList<CookInfo>();
	
	private LoadingDialog loadingDialog;
	private ResultInfo resultInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farmfeast_filing);
		initViews();
		bindListeners();
	}
	
	private void initViews(){
		// Created before any view lookup because getArea and both Handlers show or dismiss it.
		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
		
		btn_back = (Button)findViewById(R.id.filing_page_return);
		btn_confirm = (Button)findViewById(R.id.filing_page_submit);
		
		owner_time = (TextView)findViewById(R.id.filing_page_owner_time);
		
		manage_name = (TextView)findViewById(R.id.filing_page_manage_name);
		manage_phone = (TextView)findViewById(R.id.filing_page_manage_phone);
		// The label text is black and the stored manager name or phone is grey, combined as HTML
		// so one TextView can show both colours.
		manage_name.setText(Html.fromHtml("<font color=#000000>负责人："+"</font>"+"<font color=#646464>"+ManageAccountKeeper.readName(FilingActivity.this)+"</font>"));
		manage_phone.setText(Html.fromHtml("<font color=#000000>负责人电话："+"</font>"+"<font color=#646464>"+ManageAccountKeeper.readPhone(FilingActivity.this)+"</font>"));
		
		owner_name = (EditText)findViewById(R.id.filing_page_owner_name);
		owner_phone = (EditText)findViewById(R.id.filing_page_owner_phone);
		owner_address = (EditText)findViewById(R.id.filing_page_owner_address);
		
		cook_name = (TextView)findViewById(R.id.filing_page_cook_name);
		cook_phone = (TextView)findViewById(R.id.filing_page_cook_phone);
		
		txt_sources = (TextView)findViewById(R.id.filing_page_sources);
		
		txt_datetime = (TextView)findViewById(R.id.filing_page_manage_time);
		
		// Gives the log time a default of the current local time; Calendar months start at zero,
		// so 1 is added, and fields are not zero-padded (month 3, minute 7 become "3" and "7").
		Calendar calendar = Calendar.getInstance();
		txt_datetime.setText(calendar.get(Calendar.YEAR) +"-"+(calendar.get(Calendar.MONTH)+1) +"-"+calendar.get(Calendar.DAY_OF_MONTH) +" "+calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE));
		
		cb1 = (CheckBox)findViewById(R.id.filing_page_check_reason1);
		cb2 = (CheckBox)findViewById(R.id.filing_page_check_reason2);
		cb3 = (CheckBox)findViewById(R.id.filing_page_check_reason3);
		cb4 = (CheckBox)findViewById(R.id.filing_page_check_reason4);
		cb5 = (CheckBox)findViewById(R.id.filing_page_check_reason5);
		cb6 = (CheckBox)findViewById(R.id.filing_page_check_reason6);
		cb7 = (CheckBox)findViewById(R.id.filing_page_check_reason7);
		cb8 = (CheckBox)findViewById(R.id.filing_page_check_reason8);
		
		edit_other_reason = (EditText)findViewById(R.id.filing_page_other_reason);
		
		town_name = (TextView)findViewById(R.id.filing_page_town_name);
	}
	
	/**
	 * Wires every interactive view; the three request codes used here (2016, 2017, 2018) must
	 * match the branches in onActivityResult or the returned data is ignored.
	 */
	private void bindListeners(){
		btn_back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		town_name.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				getArea();
			}
		});
		txt_datetime.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The dialog is built only for its constructor's side effects on txt_datetime, so
				// the reference is never kept.
				@SuppressWarnings("unused")
				DateTimeDialog pdiaog = new DateTimeDialog(FilingActivity.this, txt_datetime);
			}
		});
		cook_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The chef can be picked by tapping either the name or the phone; both open the
				// same screen with request code 2018.
				Intent intent = new Intent(FilingActivity.this,SelectChefActivity.class);
				startActivityForResult(intent, 2018);
			}
		});
		cook_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(FilingActivity.this,SelectChefActivity.class);
				startActivityForResult(intent, 2018);
			}
		});
		owner_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FilingActivity.this,DatePickActivity.class);
				startActivityForResult(intent, 2016);
			}
		});
		txt_sources.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(FilingActivity.this,SourcesActivity.class);
				// The chosen village name (from the area popup) is passed along, so picking a
				// village first changes what this screen receives.
				intent.putExtra("address", town_name.getText().toString().trim());
				startActivityForResult(intent, 2017);
			}
		});
		// The eight checkboxes act as one radio group: checking one clears the other seven. Those
		// unchecks fire their own listeners with isChecked false, which do nothing, so there is no
		// loop. Only cb8 shows the free-text reason box; checking any other box hides it.
		// Unchecking the checked box leaves none checked and does not change the box's visibility.
		cb1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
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
		cb2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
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
		cb3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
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
		cb4.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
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
		cb5.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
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
		cb6.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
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
		cb7.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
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
		cb8.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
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
		// Checks run in a fixed order and only the first failure is toasted: owner name, owner
		// phone, date range, address, village, any reason checked, text if cb8, chef name, then
		// material source. For example, a filled name with an empty phone stops at the phone
		// message. The non-short-circuit & still gives the right boolean, since every operand is
		// evaluated.
		btn_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(owner_name.getText().toString().trim().length()==0){
					Toast.makeText(FilingActivity.this, "举办者不能为空", Toast.LENGTH_SHORT).show();
				}else if(owner_phone.getText().toString().trim().length()==0){
					Toast.makeText(FilingActivity.this, "举办者电话不能为空", Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(DTPMjson)){
					Toast.makeText(FilingActivity.this, "举办时间不能为空", Toast.LENGTH_SHORT).show();
				}else if(owner_address.getText().toString().trim().length()==0){
					Toast.makeText(FilingActivity.this, "举办地址不能为空", Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(VillageID)){
					Toast.makeText(FilingActivity.this, "请选择村镇", Toast.LENGTH_SHORT).show();
				}else if(!cb1.isChecked()&!cb2.isChecked()&!cb3.isChecked()&!cb4.isChecked()&!cb5.isChecked()&!cb6.isChecked()&!cb7.isChecked()&!cb8.isChecked()){
					Toast.makeText(FilingActivity.this, "举办事由不能为空", Toast.LENGTH_SHORT).show();
				}else if(cb8.isChecked()&edit_other_reason.getText().toString().trim().length()==0){
					Toast.makeText(FilingActivity.this, "举办事由不能为空", Toast.LENGTH_SHORT).show();
				}else if(cook_name.getText().toString().trim().length()==0){
					Toast.makeText(FilingActivity.this, "承办者不能为空", Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(MaterialType)){
					Toast.makeText(FilingActivity.this, "请选择原料来源", Toast.LENGTH_SHORT).show();
				}else{
					ConfirmDialog();
				}
			}
		});
	}
	
	/**
	 * Fetches the district and village list on a new thread because the HTTP call blocks.
	 * HttpUtils.post returns the literal "error" on failure, which maps to message -1; anything
	 * else is parsed and sent as message 1. The loading dialog shown here is dismissed by mHandler
	 * in both cases.
	 */
	private void getArea(){
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("Token", ManageAccountKeeper.readToken(FilingActivity.this));
				params.put("type", "");
				String result = HttpUtils.post(params, area_url);
				if(result.equals("error")){
					mHandler.sendEmptyMessage(-1);
				}else{
					areaItem = ParseFarmfeast.pAreaItem(result);
					mHandler.sendEmptyMessage(1);
				}
			}
		});
		thread.start();
	}
	
	/**
	 * Created as a field, so it uses the Looper of the thread that builds the activity, normally
	 * the main thread. This makes its view updates legal even when a worker thread sends the
	 * messages. Message -1 means a network failure, 1 means area data is ready, and 2 means chef
	 * data is ready.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==-1){
				loadingDialog.dismiss();
				Toast.makeText(FilingActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}else if(msg.what==1){
				loadingDialog.dismiss();
				// The server's result flag is compared as the string "true"; any other value shows
				// the server message instead of the popup.
				if(areaItem.getResult().equals("true")){
					areaList = areaItem.getList();
					String Sessionid = ManageAccountKeeper.readToken(FilingActivity.this);
					AreaTownPopupwindow atpw = new AreaTownPopupwindow(FilingActivity.this,areaList,Sessionid,"nocount","showAtLocation",new AreaTownPopupwindow.OnCallback(){
						@Override
						public void onAllClick() {
						}
						@Override
						public void onVillageClick(String VillageID,String VillageName) {
							// A village pick sets VillageID, which the submit check requires. It
							// also overwrites the owner address with the village name, replacing
							// anything the user typed.
							FilingActivity.this.VillageID = VillageID;
							town_name.setText(VillageName);
							owner_address.setText(VillageName);
						}
					});
					atpw.showAtLocation(town_name, Gravity.CENTER, 0, 0);
				}else{
					Toast.makeText(FilingActivity.this, areaItem.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}else if(msg.what==2){
				loadingDialog.dismiss();
				if(cookItem.getResult().equals("true")){
					cookList = cookItem.getList();
					// A null list is treated like an empty one, so the toast shows instead of a
					// popup with no entries.
					if((cookList==null?0:cookList.size())==0){
						Toast.makeText(FilingActivity.this, "该地区暂无厨师", Toast.LENGTH_SHORT).show();
					}else{
						CookPopupWindow cpw = new CookPopupWindow(FilingActivity.this,cookList,new CookPopupWindow.OnCallback(){
							@Override
							public void onClick(String ChefID,String ChefName,String ChefPhone) {
								// Sets the same three values as the 2018 branch of
								// onActivityResult, so either path leaves ChefID and the two chef
								// views consistent.
								FilingActivity.this.ChefID = ChefID;
								cook_name.setText(ChefName);
								cook_phone.setText(ChefPhone);
							}
						});
						cpw.showAtLocation(cook_name, Gravity.CENTER, 0, 0);
					}
				}else{
					Toast.makeText(FilingActivity.this, cookItem.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
    };
	
    /**
     * Sets the whole window's opacity, from 0 (transparent) to 1 (opaque).
     */
    public void setAlpha(float alpha){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}
    
    /**
     * Last step before sending: only the positive button calls PostData; cancelling keeps all
     * entered data.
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
    
    /**
     * Receives the upload reply as a String in msg.obj. Both "error" and the text "null" are shown
     * as a network error. On a true result the server message is shown and the activity closes;
     * otherwise the message is shown and the form stays open so it can be resubmitted.
     */
    private Handler uploadHandler = new Handler(){
    	public void handleMessage(Message msg) {
    		String str_result = (String)msg.obj;
    		if(str_result.equals("error")||str_result.equals("null")){
    			Toast.makeText(FilingActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
    		}else{
    			resultInfo = ParseFarmfeast.pResultInfo(str_result);
    			if(resultInfo.getResult().equals("true")){
    				Toast.makeText(FilingActivity.this, resultInfo.getMsg(), Toast.LENGTH_SHORT).show();
    				finish();
    			}else{
    				Toast.makeText(FilingActivity.this, resultInfo.getMsg(), Toast.LENGTH_SHORT).show();
    			}
    		}
    	};
    };

	/**
	 * Builds the form parameters from current view text and the fields set by the child
	 * activities. It relies on the submit checks having passed, so DTPMjson, VillageID and
	 * MaterialType are non-empty. HandleTime is the "StartDate-EndDate" text put on owner_time in
	 * onActivityResult, while StartDate and EndDate are also sent separately.
	 */
	private void PostData() {
		Map<String, String> params = new HashMap<String,String>();
		params.put("Token", ManageAccountKeeper.readToken(FilingActivity.this));
		params.put("Hoster", owner_name.getText().toString().trim());
		params.put("Phone", owner_phone.getText().toString().trim());
		params.put("Address", owner_address.getText().toString().trim());
		params.put("HandleTime", owner_time.getText().toString().trim());
		params.put("Extras", DTPMjson);
		params.put("StartDate", StartDate);
		params.put("EndDate", EndDate);
		params.put("MaterialType", MaterialType);
		params.put("SourceFeed", SourceFeed);
		params.put("ChefID", ChefID);
		params.put("LogTime", txt_datetime.getText().toString().trim());
		// The checkboxes are tested in order, and the first checked one supplies its label as the
		// reason. The final else is reached only when cb8 is the checked box, because validation
		// guaranteed that one box is checked. In that case the typed text is sent instead of cb8's
		// label.
		if(cb1.isChecked()){
			params.put("Reason", cb1.getText().toString());
		}else if(cb2.isChecked()){
			params.put("Reason", cb2.getText().toString());
		}else if(cb3.isChecked()){
			params.put("Reason", cb3.getText().toString());
		}else if(cb4.isChecked()){
			params.put("Reason", cb4.getText().toString());
		}else if(cb5.isChecked()){
			params.put("Reason", cb5.getText().toString());
		}else if(cb6.isChecked()){
			params.put("Reason", cb6.getText().toString());
		}else if(cb7.isChecked()){
			params.put("Reason", cb7.getText().toString());
		}else{
			params.put("Reason", edit_other_reason.getText().toString().trim());
		}
		params.put("VillageID", VillageID);
		// Sends the request asynchronously; the reply arrives through uploadHandler rather than a
		// return value.
		HttpUtils.post(save_url, params, new UploadHandler(this,uploadHandler,1));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled child screens return a result code other than RESULT_OK and are ignored, so
		// earlier selections stay unchanged. Each branch reads extras by the key names its child
		// activity puts into the result Intent.
		if(resultCode==RESULT_OK){
			if(requestCode==2016){
				DTPMjson = data.getExtras().getString("json");
				StartDate = data.getExtras().getString("StartDate");
				EndDate = data.getExtras().getString("EndDate");
				owner_time.setText(StartDate+"-"+EndDate);
			}else if(requestCode==2017){
				MaterialType = data.getExtras().getString("MaterialType");
				SourceFeed = data.getExtras().getString("SourceFeed");
				String txt_msg = data.getExtras().getString("Description");
				txt_sources.setText(txt_msg);
			}else if(requestCode==2018){
				// Expects the chef screen to return a CookInfo as a Serializable under "info".
				CookInfo cookInfo = (CookInfo)data.getSerializableExtra("info");
				ChefID = cookInfo.getID();
				cook_name.setText(cookInfo.getName());
				cook_phone.setText(cookInfo.getPhone());
			}
		}
		// Calls the superclass after handling the result so its default handling still runs for
		// every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
