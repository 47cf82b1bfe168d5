/*
 * Shows the filing history of the person whose name and phone arrive as intent extras. onCreate
 * builds the views, wires the clicks, then starts the first fetch. getHistory posts name and phone
 * on a background thread, stores the parsed FilingItem and signals mHandler, which closes the
 * loading dialog and either fills the adapter or shows a toast. Tapping a row opens the detail
 * screen for state 2 and the edit screen for any other state, and a RESULT_OK from the edit screen
 * fetches the list again.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.ui.farmfeast.adapter.RealnameHistoryAdapter;
import com.elnenix.meizizi.ui.farmfeast.entity.FilingInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.FilingItem;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;
import com.elnenix.meizizi.view.RefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 农家宴备案历史界面
 */
public class RealnameHistoryActivity extends Activity{
	
	private String name,phone;
	private String list_url = "http://api.feast-app.example/API/V1/FeastFarmExamine/List";//请求列表的url
	private Button btn_back;
	private RefreshListView listView;
	private RealnameHistoryAdapter adapter;
	private Context mContext;
	private FilingItem filingItem;
	/**
	 * Item clicks index into this list, so it must match what the adapter shows; it is replaced
	 * only when a successful response arrives.
	 */
	private ArrayList<FilingInfo> list = new ArrayList<FilingInfo>();
	private LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farmfeast_realname_history);		
		initViews();
		bindListeners();
		getHistory();
	}
	private void initViews(){
		mContext = this;
		loadingDialog = new LoadingDialog(mContext, R.style.LoadingDialog);
		// getExtras() is used without a null check, so the launching intent must carry "name" and
		// "phone", as RealnameListActivity's does.
		name = getIntent().getExtras().getString("name");
		phone = getIntent().getExtras().getString("phone");
		listView = (RefreshListView) findViewById(R.id.history_list_listview);
		btn_back = (Button) findViewById(R.id.history_list_return);
		adapter = new RealnameHistoryAdapter(mContext);
		listView.setAdapter(adapter);
	}
	private void bindListeners(){
		btn_back.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// RefreshListView positions include its header views, so the header count is
				// subtracted; with one header, tapping position 1 reads list index 0.
				int headCount = RealnameHistoryActivity.this.listView
						.getHeaderViewsCount();
				
				Intent intent = new Intent();
				if(list.get(position - headCount).getStateFlag()==2){
					// 状态为2时跳转到详情
					intent.setClass(mContext, RealnameFilingDetailActivity.class);
					intent.putExtra("info", (Serializable) list.get(position - headCount));
					startActivity(intent);
				}else{
					// 其他状态跳转到编辑
					intent.setClass(mContext, RealnameFilingEditActivity.class);
					intent.putExtra("info", (Serializable) list.get(position - headCount));
					// The same request code 2016 is matched in onActivityResult, which reloads the
					// list after an edit.
					startActivityForResult(intent, 2016);
				}
			}
		});
	}
	
	/**
	 * 获得请求列表数据
	 */
	private void getHistory() {
		loadingDialog.show();
		// The post blocks, so it runs off the main thread; the result goes back through filingItem
		// and a message because only the UI thread may touch the views.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// REST API的参数
				Map<String, String> param = new HashMap<String, String>();
				param.put("Author",name);
				param.put("AuthorPhone", phone);

				String contents = HttpUtils
						.post(param, list_url);
				// HttpUtils.post reports failure as the string "error", which becomes message -1
				// and a network error toast.
				if (contents.equals("error")) {
					mHandler.sendEmptyMessage(-1);
				} else {
					filingItem = ParseFarmfeast.pFilingItem(contents);
					mHandler.sendEmptyMessage(0);
				}
			}
		});
		thread.start();
	}
	
	/**
	 * HANDLER处理数据
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Dismissed before the message is checked, so the dialog closes on success and on
			// failure alike.
			loadingDialog.dismiss();
			if (msg.what == -1) {
				Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 0) {
				// The server's result is compared as the text "true"; for any other value its
				// message is shown and the previous list stays on screen.
				if(filingItem.getResult().equals("true")){
					list = filingItem.getList();
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}else{
					Toast.makeText(mContext, filingItem.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);
		// Only an edit that finished with RESULT_OK and came back under 2016 causes a refetch.
		if(resultCode == Activity.RESULT_OK && requestCode == 2016){
			getHistory();
		}
	}
	
}
