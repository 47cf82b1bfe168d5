/*
 * Shows a pull-to-refresh list of coupons from the Specialty endpoint. onCreate starts an INIT
 * load, and a pull on the list starts a REFRESH load. Each load shows a loading dialog and posts
 * to the URL on a new thread. It parses the reply into the list field and messages the handler. On
 * the main thread the handler dismisses the dialog and either rebuilds the adapter or shows a
 * network-error toast.
 */
package com.elnenix.meizizi.ui.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.ui.main.MainActivity;
import com.elnenix.meizizi.view.RefreshListView;
import com.elnenix.meizizi.view.RefreshListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponActivity1 extends Activity {
	private String contentURL = "http://api.shop-app.example/WebService/Specialty/";
	/**
	 * The worker thread replaces this reference wholesale; the handler reads it only after the
	 * thread's message arrives, so the send orders the write before the read.
	 */
	private List<CouponInfo> list = new ArrayList<CouponInfo>();

	private RefreshListView listView; // 商家列表
	private CouponAdapter adapter; // listview的适配器

	/**
	 * The three codes differ so msg.what identifies the outcome; for NETERROR the load type
	 * travels separately in arg1.
	 */
	private static final int NETERROR = 301; // 网络错误
	private static final int INIT = 101; // 初始化界面
	private static final int REFRESH = 201; // 刷新界面
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		// Registered in the shared activity list here and removed in onDestroy; the two calls must
		// stay paired.
		MainActivity.activityList.add(this);
		initWidgets();
		viewsClick();
		getCouponContents(INIT);
	}

	@Override
	protected void onDestroy() {
		MainActivity.activityList.remove(this);
		super.onDestroy();
	}

	private void initWidgets() {
		listView = (RefreshListView) findViewById(R.id.coupon_listview);
	}

	private void viewsClick() {
		listView.setonRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				getCouponContents(REFRESH);
			}
		});
	}

	/**
	 * Fetches on a worker thread and reports back through handler. type must be INIT or REFRESH;
	 * it is sent back as the message code (or as arg1 on a network error) so the handler knows whether
	 * to end the pull-to-refresh.
	 */
	private void getCouponContents(final int type) {
		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {
			public void run() {
				HashMap<String, String> entity = new HashMap<String, String>();
				entity.put("sum", "0");
				String strResult = HttpUtils.post(contentURL);
				// HttpUtils.post reports failure by returning the literal text "error" rather than
				// throwing.
				if (strResult.equals("error")) {// 网络不佳
					handler.obtainMessage(NETERROR, type, 0).sendToTarget();
				} else {
					// Malformed JSON yields an empty or partial list, which is displayed as-is
					// instead of as a network error.
					list = ParseCouponInfo.parseCouponList(strResult);
					handler.sendEmptyMessage(type);
				}
			}
		});
		thread.start();
	}

	/**
	 * Created during construction on the main thread, so the handler binds to the main Looper and
	 * handleMessage may touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == NETERROR) {
				loadingDialog.dismiss();
				// Only a pull started the load, so only then must the refresh header be reset; an
				// INIT failure just dismisses the dialog.
				if (msg.arg1 == REFRESH) {
					listView.onRefreshComplete();
				}
				Toast.makeText(CouponActivity1.this, R.string.net_error,
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == INIT) {
				loadingDialog.dismiss();
				// A new adapter is built because the list field now points at a different object
				// than any earlier adapter holds.
				adapter = new CouponAdapter(CouponActivity1.this, list);
				listView.setAdapter(adapter);
			} else if (msg.what == REFRESH) {
				loadingDialog.dismiss();
				listView.onRefreshComplete();
				adapter = new CouponAdapter(CouponActivity1.this, list);
				listView.setAdapter(adapter);
			}

		}
	};

}
