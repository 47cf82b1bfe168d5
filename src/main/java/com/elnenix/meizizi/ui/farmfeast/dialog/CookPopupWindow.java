/*
 * Shows a near-full-screen list of cooks; tapping a row passes that cook's ID, name and phone to
 * OnCallback and closes the popup. The list given to the constructor is both shown by the adapter
 * and indexed by the click handler.
 */
package com.elnenix.meizizi.ui.farmfeast.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.utils.CommonUtils;
import com.elnenix.meizizi.ui.farmfeast.adapter.CookListAdapter;
import com.elnenix.meizizi.ui.farmfeast.entity.CookInfo;

import java.util.ArrayList;

public class CookPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
	private View mView;
	private Context mContext;

	private ListView listView;
	private ArrayList<CookInfo> cookList = new ArrayList<CookInfo>();
	private CookListAdapter cAdapter;

	public CookPopupWindow(Context context, ArrayList<CookInfo> cookList, OnCallback callback) {
		mContext = context;
		this.cookList = cookList;
		this.callback = callback;
		mView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_4farmfeast, null);
		setContentView(mView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		
		// The height leaves room for the status bar, e.g. 1920 − 72 = 1848 px.
		int height = new CommonUtils(mContext).getScreenH() - new CommonUtils(mContext).getStatusBarHeight();
		setHeight(height);
		
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		initViews();
		bindListeners();
	}

	private OnCallback callback;

	public interface OnCallback {
		void onClick(String userId, String realname, String phone);
	}

	private void initViews() {
		listView = (ListView) mView.findViewById(R.id.dialog_4farmfeast_listview);
		cAdapter = new CookListAdapter(mContext);
		listView.setAdapter(cAdapter);
		// The caller's list is handed to the adapter after construction, so rows appear once the
		// notify call runs.
		cAdapter.setList(cookList);
		cAdapter.notifyDataSetChanged();
	}

	private void bindListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the tapped row position, which indexes cookList directly; the callback
				// runs before the popup is dismissed.
				callback.onClick(cookList.get(arg2).getID(), cookList.get(arg2).getName(), cookList.get(arg2).getPhone());
				dismiss();
			}
		});
		
		setOnDismissListener(this);
	}

	@Override
	public void onDismiss() {
	}
}
