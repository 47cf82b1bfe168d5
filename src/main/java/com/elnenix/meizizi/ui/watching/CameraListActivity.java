/*
 * Shows the cameras under one entry chosen on an earlier screen and starts a video session when
 * one is tapped. onCreate binds the widgets, installs the listeners, then calls getList, which
 * posts the entry id and the stored token on a worker thread. The reply goes to the handler on the
 * main thread, which dismisses the loading dialog and either fills the adapter or shows a toast.
 * The address, credentials and line saved by the handler are read later by the item click
 * listener, which logs in through VMSLib.
 */
package com.elnenix.meizizi.ui.watching;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovio.publish.App;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.BaseActivity;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.view.RefreshListView;
import com.yz.vmslib.VMSLib;

import java.util.ArrayList;
import java.util.HashMap;

public class CameraListActivity extends BaseActivity {
	private LoadingDialog loadingDialog;

	private String url = "http://api.vendor.example/API/V1/OBPoint/QueryForEnterprise";

	private RefreshListView listView;
	private CameraListAdapter adapter;
	private TextView txt_title;

	// 返回
	private Button btn_back;

	private String ID;
	private String name;
	private String RtspSerAddr;
	private String line;
	private String RtspUsername;
	private String RtspPassword;

	private CameraListItem item;
	private ArrayList<CameraListItem.CameraListInfo> list;

	private App application;

	private Context mContext;

	private VMSLib mVmsLib;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cameralist_page);

		mContext = this;

		InitWidgets();
		viewClick();
		getList();
	}

	private void InitWidgets() {
		application = (App) getApplication();
		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);

		// The launching intent must carry extras: "id" is sent as the query's ID and "name"
		// becomes the title.
		ID = getIntent().getExtras().getString("id");
		name = getIntent().getExtras().getString("name");

		txt_title = (TextView) findViewById(R.id.cameralist_page_title);
		txt_title.setText(name);

		listView = (RefreshListView) findViewById(R.id.cameralist_page_listview);
		btn_back = (Button) findViewById(R.id.cameralist_page_back);

		adapter = new CameraListAdapter(mContext, application);
		listView.setAdapter(adapter);

		mVmsLib = new VMSLib(mContext);
	}

	private void viewClick() {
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
				int headCount = listView.getHeaderViewsCount();
				// Header views shift adapter positions, so subtracting the header count gives the
				// index in list; with one header, position 3 maps to index 2.
				CameraListItem.CameraListInfo info = list.get(position - headCount);
				// Only entries whose open flag is exactly the string "true" start a login; any
				// other value shows that entry's message instead.
				if (info.getIsOpen().equals("true")) {
					// The camera id is set before either login call.
					mVmsLib.setCameraId(info.getCameraID());

					// the login protocol depends on the server line
					if (line.equals("1")) {
						mVmsLib.login_3_1_1(RtspSerAddr, RtspUsername,
								RtspPassword);
					} else if (line.equals("2")) {
						mVmsLib.login_4_0(RtspSerAddr, RtspUsername,
								RtspPassword);
					}
				} else {
					Toast.makeText(
							mContext,
							list.get(position - headCount).getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void getList() {
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("ID", ID);
				map.put("Token", AccountKeep.readToken(mContext));
				String strResult = HttpUtils.post(map, url);
				// HttpUtils.post reports failure as the string "error", which becomes message -1;
				// any other reply is parsed and signalled as message 0.
				if (strResult.equals("error")) {
					handler.sendEmptyMessage(-1);
				} else {
					// item is written here on the worker thread and read in handleMessage only
					// after message 0 is sent.
					item = ParseWatchList.pCameraListItem(strResult);
					handler.sendEmptyMessage(0);
				}

			}
		});
		thread.start();
	}

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and may touch the views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -1) {
				loadingDialog.dismiss();
				Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
			} else if (msg.what == 0) {
				loadingDialog.dismiss();
				// When the result flag is false, the server's message is shown and the connection
				// fields and list stay unset.
				if (item.isResult()) {
					RtspSerAddr = item.getRtspSerAddr();
					RtspUsername = item.getRtspUsername();
					RtspPassword = item.getRtspPassword();
					line = item.getLine();
					// no line given: derive it from the server address
					if (TextUtils.isEmpty(line)) {
						line = RtspSerAddr.startsWith("http://203.0.113.195")
								? "2" : "1";
					}

					list = item.getList();
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(mContext, item.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
}
