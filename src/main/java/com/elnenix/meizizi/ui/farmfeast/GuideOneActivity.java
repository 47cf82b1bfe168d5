/*
 * Lets a manager start a guidance record: on creation a worker thread fetches the guide template,
 * then a village and a chef are picked before moving on to GuideTwoActivity. Network calls run on
 * new threads that store parsed results in fields (info, areaItem) and then post a code to
 * mHandler. The handler dismisses the loading dialog and updates the views on the main thread. The
 * village comes from a popup built from the district list, the chef from SelectChefActivity's
 * result, and submit forwards those ids with the template URL.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.ManageAccountKeeper;
import com.elnenix.meizizi.ui.farmfeast.dialog.AreaTownPopupwindow;
import com.elnenix.meizizi.ui.farmfeast.dialog.CookPopupWindow;
import com.elnenix.meizizi.ui.farmfeast.entity.AreaInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.AreaItem;
import com.elnenix.meizizi.ui.farmfeast.entity.CookInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.CookItem;
import com.elnenix.meizizi.ui.farmfeast.entity.GuideContentInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一滩指导
 */

public class GuideOneActivity extends Activity {

	private TextView txt_title,txt_manager,txt_town,txt_chef;
	private EditText edit_content;
	private Button btn_back,btn_submit;

	/**
	 * Fetched by getContents with a plain GET; its parsed GuideContentInfo supplies the title, the
	 * prefilled content and the URL passed on at submit.
	 */
	private String content_url="http://api.cfda.example/API/CFDA/V1/Inspection/Detail?ID=16";
	/**
	 * Posted to by getArea with the stored token and an empty Type to get the district list behind
	 * the village popup.
	 */
	private String area_url="http://api.example/API/V3/Village/DistrictList";

	private LoadingDialog loadingDialog;
	private List<AreaInfo> areaList=new ArrayList<>();
	private ArrayList<CookInfo> cookList=new ArrayList<>();
	/**
	 * ChefID is set from the chef result, VillageID and address from the village popup; all three
	 * stay null until chosen and are sent as extras on submit.
	 */
	private String ChefID,VillageID,address;

	/**
	 * Written by the content thread before it posts code 0, so the handler reads it only after
	 * that; null means the load failed or has not finished, which submit reports as a network
	 * error.
	 */
	private GuideContentInfo info;
	private AreaItem areaItem;
	private CookItem cookItem;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farmfeast_guideone);

		initViews();
		bindListeners();
		getContents();
	}

	private void initViews(){
		txt_title= (TextView) findViewById(R.id.farmfeast_guide_txt_title);
		edit_content= (EditText) findViewById(R.id.farmfeast_guide_txt_content);
		txt_manager= (TextView) findViewById(R.id.farmfeast_guide_txt_manager);
		txt_manager.setText(ManageAccountKeeper.readName(this));
		txt_town= (TextView) findViewById(R.id.farmfeast_guide_txt_town);
		txt_chef= (TextView) findViewById(R.id.farmfeast_guide_txt_chef);
		btn_back= (Button) findViewById(R.id.farmfeast_guide_btn_back);
		btn_submit= (Button) findViewById(R.id.farmfeast_guide_btn_submit);

		loadingDialog=new LoadingDialog(this,R.style.LoadingDialog);
	}

	private void bindListeners(){
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txt_town.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getArea();
			}
		});
		txt_chef.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(GuideOneActivity.this,SelectChefActivity.class);
				// Request code 2018 is the value onActivityResult checks to read the chosen chef
				// back.
				startActivityForResult(intent,2018);
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure, so only one toast shows:
				// empty content, then no village, then no chef, then no loaded template. Non-blank
				// text in the village and chef views is taken as a selection having been made.
				if (edit_content.getText().toString().trim().length()==0){
					Toast.makeText(GuideOneActivity.this,"指导内容不能为空",Toast.LENGTH_SHORT).show();
				}else if (txt_town.getText().toString().trim().length()==0){
					Toast.makeText(GuideOneActivity.this,"请先选择村镇",Toast.LENGTH_SHORT).show();
				}else if (txt_chef.getText().toString().trim().length()==0){
					Toast.makeText(GuideOneActivity.this,"请先选择厨师",Toast.LENGTH_SHORT).show();
				}else if (info==null){
					Toast.makeText(GuideOneActivity.this,R.string.net_error,Toast.LENGTH_SHORT).show();
				}else {
					Intent intent=new Intent(GuideOneActivity.this,GuideTwoActivity.class);
					// Only the template URL and the selection ids go forward; the text typed in
					// edit_content is not put in the intent.
					intent.putExtra("url",info.getURL());
					intent.putExtra("VillageID",VillageID);
					intent.putExtra("address",address);
					intent.putExtra("ChefID",ChefID);
					startActivity(intent);
				}
			}
		});
	}

	private void getContents(){
		loadingDialog.show();
		Thread thread=new Thread(new Runnable() {
			@Override
			public void run() {
				// The literal string "error" is treated as failure and mapped to message -1; any
				// other body is parsed and signalled with 0.
				String strResult=HttpUtils.get(content_url);
				if (strResult.equals("error")){
					mHandler.sendEmptyMessage(-1);
				}else {
					info= ParseFarmfeast.pGuideContentInfo(strResult);
					mHandler.sendEmptyMessage(0);
				}
			}
		});
		thread.start();
	}

	private void getArea(){
		loadingDialog.show();
		Thread thread=new Thread(new Runnable() {
			@Override
			public void run() {
				// The request form carries the saved login token and an empty Type value.
				HashMap<String,String> map=new HashMap<>();
				map.put("Token", ManageAccountKeeper.readToken(GuideOneActivity.this));
				map.put("Type","");
				String contents=HttpUtils.post(map,area_url);
				if (contents.equals("error")){
					mHandler.sendEmptyMessage(-1);
				}else {
					areaItem=ParseFarmfeast.pAreaItem(contents);
					mHandler.sendEmptyMessage(1);
				}
			}
		});
		thread.start();
	}
	
	/**
	 * Runs on the main thread: -1 shows the network error toast, 0 fills the template views from
	 * info, and 1 opens the village popup from areaItem.
	 */
	private Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			// Dismissed first for every code, so the dialog shown by either loader closes on
			// success and on failure alike.
			loadingDialog.dismiss();
			
			if (msg.what==-1){
				Toast.makeText(GuideOneActivity.this,R.string.net_error,Toast.LENGTH_SHORT).show();
			}else if (msg.what==0){
				txt_title.setText(info.getTitle());
				if (!TextUtils.isEmpty(info.getContent())){
					edit_content.setText(info.getContent());
					// Moves the cursor to the end of the prefilled text; an empty or null content
					// leaves the field as it was.
					edit_content.setSelection(info.getContent().length());
				}
			}else if (msg.what==1){
				// The result flag arrives as the string "true"; anything else shows the server
				// message instead of the popup.
				if (areaItem.getResult().equals("true")){
					areaList = areaItem.getList();

					String token= ManageAccountKeeper.readToken(GuideOneActivity.this);
					// The picked village comes back through onVillageClick; onAllClick is empty,
					// so choosing all changes nothing here.
					AreaTownPopupwindow atpw=new AreaTownPopupwindow(GuideOneActivity.this, areaList, token, "nocount", "showAtLocation", new AreaTownPopupwindow.OnCallback() {
						@Override
						public void onVillageClick(String VillageID, String VillageName) {
							GuideOneActivity.this.VillageID=VillageID;
							address=VillageName;
							txt_town.setText(VillageName);
						}
						@Override
						public void onAllClick() {
						}
					});
					atpw.showAtLocation(txt_town, Gravity.CENTER,0,0);
				}else{
					Toast.makeText(GuideOneActivity.this,areaItem.getMessage(),Toast.LENGTH_SHORT).show();
				}
			}else if (msg.what==2){
				if (cookItem.getResult().equals("true")){
					cookList = cookItem.getList();
					int size=cookList==null?0:cookList.size();
					if (size==0){
						Toast.makeText(GuideOneActivity.this,"该地区暂无厨师",Toast.LENGTH_SHORT).show();
					}else {
						CookPopupWindow cpw=new CookPopupWindow(GuideOneActivity.this, cookList, new CookPopupWindow.OnCallback() {
							@Override
							public void onClick(String ChefID, String ChefName, String ChefPhone) {
								GuideOneActivity.this.ChefID=ChefID;
								txt_chef.setText(ChefName);
							}
						});
						cpw.showAtLocation(txt_chef, Gravity.CENTER,0,0);
					}
				}else {
					Toast.makeText(GuideOneActivity.this,cookItem.getMessage(),Toast.LENGTH_SHORT).show();
				}
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return for request 2018 is read; the "info" extra must hold a
		// CookInfo, whose ID and name replace any earlier chef choice.
		if (resultCode==RESULT_OK){
			if (requestCode==2018){
				CookInfo info= (CookInfo) data.getSerializableExtra("info");
				ChefID=info.getID();
				txt_chef.setText(info.getName());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
