/*
 * Loads a list of notices from a fixed URL on a background thread and shows it in a refreshable
 * list. The worker thread parses the response into the shared item field, then posts code 0 on
 * success or -1 on failure to mHandler. The handler dismisses the loading dialog and either shows
 * a network error toast or hands the parsed list to the adapter. Tapping a row opens
 * WebViewActivity with that row's link and title.
 */
package com.elnenix.meizizi.ui.farmfeast.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.ui.farmfeast.adapter.ProvisionAdapter;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;
import com.elnenix.meizizi.ui.farmfeast.entity.ProvisionItem;
import com.elnenix.meizizi.ui.main.WebViewActivity;
import com.elnenix.meizizi.view.RefreshListView;

import java.util.ArrayList;

public class ProvisionFragment extends Fragment {
	private View mView;
	private Context mContext;
	private LoadingDialog loadingDialog;
	private RefreshListView listview;
	private ProvisionAdapter adapter;
	private ProvisionItem item;
	private String list_url = "http://api.example/API/V1/Notice/List";
	/**
	 * Starts empty, so the click guard rejects every row until data arrives.
	 */
	private ArrayList<ProvisionItem.ProvisionInfo> list = new ArrayList<ProvisionItem.ProvisionInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_provision_page, null);
		initViews();
		bindListeners();
		// Must run after initViews, because it uses the dialog and the handler then uses the
		// adapter.
		getContents();
		return mView;
	}

	private void initViews() {
		mContext = getActivity();
		loadingDialog = new LoadingDialog(mContext, R.style.LoadingDialog);
		listview = (RefreshListView) mView
				.findViewById(R.id.farmfeast_main_provision_listview);
		adapter = new ProvisionAdapter(mContext);
		listview.setAdapter(adapter);
	}

	private void bindListeners() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions count header views first, so with one header a tap at position 3
				// maps to list index 2.
				int headCount = listview.getHeaderViewsCount();
				// clicks on header or footer views have no matching list entry
				if (position - headCount < 0 || position - headCount >= list.size()) {
					return;
				}
				Intent intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra("id", "0");
				intent.putExtra("type", "3");
				intent.putExtra("url", list.get(position-headCount).getLinkURL());
				intent.putExtra("title", list.get(position-headCount).getTitle());
				startActivity(intent);
			}
		});
	}

	private void getContents() {
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				String contents = HttpUtils.get(list_url);
				if (contents.equals("error")) {
					mHandler.sendEmptyMessage(-1);
				} else {
					// Written here on the worker thread and read by the handler only after message
					// 0 is sent.
					item = ParseFarmfeast.pProvisionItem(contents);
					mHandler.sendEmptyMessage(0);
				}
			}
		});
		thread.start();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -1) {
				loadingDialog.dismiss();
				Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
			} else if (msg.what == 0) {
				loadingDialog.dismiss();
				// A null parse result leaves the old list and adapter unchanged; the dialog is
				// still closed.
				if (item!=null) {
					// Kept in step with the adapter so click indices point at the shown rows.
					list = item.getList();
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			}
		}
	};
}
