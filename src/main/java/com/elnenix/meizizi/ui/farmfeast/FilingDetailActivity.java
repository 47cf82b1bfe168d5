/*
 * Shows the details of one filing record passed in the intent under "info". The record's own
 * fields fill the text views straight away. A worker thread then posts the record's ID to the
 * detail endpoint and stores the parsed reply in `item`. The main-thread handler reads `item` and
 * fills the date list and the material/source list. The progress dialog opened before the request
 * is closed when the handler runs, on failure as well as on success.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.MDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.ui.farmfeast.adapter.DateListAdapter;
import com.elnenix.meizizi.ui.farmfeast.adapter.SourcesListAdapter;
import com.elnenix.meizizi.ui.farmfeast.entity.DateListInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.FilingDetailItem;
import com.elnenix.meizizi.ui.farmfeast.entity.FilingInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;
import com.elnenix.meizizi.view.NoScrollListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilingDetailActivity extends Activity{
	
	/**
	 * Filing record read from the intent extras in initViews. Both initData and the worker thread
	 * in getDetail read it.
	 */
	private FilingInfo info;
	/**
	 * Detail endpoint. The record's ID is sent to it as the form field "ID".
	 */
	private String detail_url = "http://api.feast-service.example/API/V1/FeastFarm/Detail";
	/**
	 * Parsed server reply. The worker thread assigns it before sending message 1, so the handler
	 * reads it only when msg.what is 1.
	 */
	private FilingDetailItem item;
	private Button btn_back;//返回按钮
	private TextView filing_time;//报备时间
	private TextView manage_name;//管理员姓名
	private TextView manage_phone;//管理员电话
	private TextView manage_town;//管理负责村镇
	private TextView owner_name;//主办方
	private TextView owner_phone;//主办方电话
	private TextView owner_address;//主办地点
	private TextView owner_reason;//聚餐事由
	private TextView cook_name;//厨师名称
	private TextView cook_phone;//厨师电话
	
	private NoScrollListView dateListView;
	private NoScrollListView materialListView;
	
	/**
	 * Runs on the thread that builds the activity, so the list adapters are set on the UI thread.
	 * The worker thread sends -1 for a network error and 1 for a parsed reply.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			MDialog.dismissDialog();
			if(msg.what == -1){
				Toast.makeText(FilingDetailActivity.this, R.string.net_error,Toast.LENGTH_SHORT).show();
			}else if(msg.what == 1){
				// The result flag is compared as the string "true". Any other value shows the
				// server's message instead of filling the lists.
				if(item.getResult().equals("true")){
					List<DateListInfo> list = ParseFarmfeast.pDateList(item.getBean().getExtras());
					DateListAdapter adapter = new DateListAdapter(FilingDetailActivity.this, list);
					dateListView.setAdapter(adapter);
					// Semicolons become commas before splitting, so "a;b,c" reaches pStringList as
					// "a,b,c". Both separators therefore split the list.
					List<String> materialList = ParseFarmfeast.pStringList(item.getBean().getMaterialType().replace(";", ","));
					List<String> sourceslList = ParseFarmfeast.pStringList(item.getBean().getSourceFeed().replace(";", ","));
					// Material types and feed sources are parsed separately and handed to one
					// adapter side by side.
					SourcesListAdapter adapter2 = new SourcesListAdapter(FilingDetailActivity.this, materialList, sourceslList);
					materialListView.setAdapter(adapter2);
				}else{
					Toast.makeText(FilingDetailActivity.this, item.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farmfeast_filing_detail);
		
		// The order matters: initViews loads `info` and the views that initData fills, and
		// getDetail's handler needs the list views already found.
		initViews();
		initData();
		bindListeners();
		getDetail();
	}


	private void initViews(){
		// If the intent has no extras, getExtras() returns null and this line throws.
		info = (FilingInfo) getIntent().getExtras().getSerializable("info");
		btn_back = (Button) this.findViewById(R.id.filingdetail_page_return);
		filing_time = (TextView) this.findViewById(R.id.filingdetail_page_manage_time);
		manage_name = (TextView) this.findViewById(R.id.filingdetail_page_manage_name);
		manage_phone = (TextView) this.findViewById(R.id.filingdetail_page_manage_phone);
		manage_town = (TextView) this.findViewById(R.id.filingdetail_page_manage_town);
		owner_name = (TextView) this.findViewById(R.id.filingdetail_page_owner_name);
		owner_phone = (TextView) this.findViewById(R.id.filingdetail_page_owner_phone);
		owner_address = (TextView) this.findViewById(R.id.filingdetail_page_owner_address);
		owner_reason = (TextView) this.findViewById(R.id.filingdetail_page_owner_reason);
		dateListView = (NoScrollListView) this.findViewById(R.id.filingdetail_page_date_listview);
		materialListView = (NoScrollListView) this.findViewById(R.id.filingdetail_page_sources_listview);
		cook_name = (TextView) this.findViewById(R.id.filingdetail_page_cook_name);
		cook_phone = (TextView) this.findViewById(R.id.filingdetail_page_cook_phone);
	}
	
	private void bindListeners(){
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FilingDetailActivity.this.finish();
			}
		});
	}
	
	private void getDetail(){
		// The dialog is shown before the thread starts. Both outcomes in the handler dismiss it.
		MDialog.createDialog(this);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ID", info.getID());
				// The literal string "error" from HttpUtils.post is treated as a failed request.
				// Any other text is parsed as the reply.
				String result = HttpUtils.post(map, detail_url);
				if(result.equals("error")){
					mHandler.sendEmptyMessage(-1);
				}else{
					// `item` is set before the message is sent, so the handler never sees an unset
					// value for message 1.
					item = ParseFarmfeast.pFilingDetailItem(result);
					mHandler.sendEmptyMessage(1);
				}
			}
		});
		thread.start();
	}
	
	private void initData(){
		// Labels are drawn black and values grey. Values are escaped into the markup, so a null
		// value shows as the text "null".
		filing_time.setText(Html.fromHtml("<font color=#000000>"+"报备日期："+"</font>"+ "<font color=#646464>"+ esc(info.getLogTime()) +"</font>"));
		// The warden's name is preferred. The admin's name is used only when the warden's is null,
		// not when it is empty.
		manage_name.setText(Html.fromHtml("<font color=#000000>"+"负责人："+"</font>"+ "<font color=#646464>"+ esc((info.getWardens()==null)?info.getAdmin():info.getWardens()) +"</font>"));
		manage_phone.setText(Html.fromHtml("<font color=#000000>"+"负责人电话："+"</font>"+ "<font color=#646464>"+ esc((info.getWardensPhone()==null)?info.getAdminPhone():info.getWardensPhone()) +"</font>"));
		manage_town.setText(Html.fromHtml("<font color=#000000>"+"负责村镇："+"</font>"+ "<font color=#646464>"+ esc(info.getVillage()) +"</font>"));
		owner_name.setText(Html.fromHtml("<font color=#000000>"+"举办者："+"</font>"+ "<font color=#646464>"+ esc(info.getHoster()) +"</font>"));
		owner_phone.setText(Html.fromHtml("<font color=#000000>"+"举办者电话："+"</font>"+ "<font color=#646464>"+ esc(info.getPhone()) +"</font>"));
		owner_address.setText(Html.fromHtml("<font color=#000000>"+"举办地点："+"</font>"+ "<font color=#646464>"+ esc(info.getAddress()) +"</font>"));
		owner_reason.setText(Html.fromHtml("<font color=#000000>"+"聚餐事由："+"</font>"+ "<font color=#646464>"+ esc(info.getReason()) +"</font>"));
		cook_name.setText(Html.fromHtml("<font color=#000000>"+"承办者："+"</font>"+ "<font color=#646464>"+ esc(info.getChef()) +"</font>"));
		cook_phone.setText(Html.fromHtml("<font color=#000000>"+"承办者电话："+"</font>"+ "<font color=#646464>"+ esc(info.getChefPhone()) +"</font>"));
	}

	/**
	 * Turns any value into text with String.valueOf and escapes HTML in it. For example, "A&B"
	 * becomes "A&amp;B", so Html.fromHtml shows it as A&B and not as markup.
	 */
	private static String esc(Object value) {
		return Html.escapeHtml(String.valueOf(value));
	}

}
