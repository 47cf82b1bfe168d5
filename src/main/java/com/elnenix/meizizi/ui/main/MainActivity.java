/*
 * Drives the home screen: onCreate binds the entry views, attaches their click handlers and starts
 * loading banner data. A worker thread posts the banner request, then signals handler with -1 on
 * an "error" reply, or with INIT after storing the parsed HomeInfo in info. On the main thread,
 * handleMessage dismisses the loading dialog and either fills the banner or shows a network error.
 * The same handler clears isExit when the delayed TIMER message arrives, which gives the back key
 * its press-twice-to-quit behaviour.
 */
package com.elnenix.meizizi.ui.main;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.elnenix.meizizi.AlarmReceiver;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.BaseActivity;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.common.utils.JsonUtils;
import com.elnenix.meizizi.common.utils.UpdateManager;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.struct.HomeInfo;
import com.elnenix.meizizi.ui.coupon.CouponActivity2;
import com.elnenix.meizizi.ui.farmfeast.FarmfeastMainActivity;
import com.elnenix.meizizi.ui.kitchen.KitchenListActivity;
import com.elnenix.meizizi.ui.news.NewsActivity;
import com.elnenix.meizizi.ui.orderdishes.ShopListActivity;
import com.elnenix.meizizi.ui.review.ReviewActivity;
import com.elnenix.meizizi.ui.scancode.CaptureActivity;
import com.elnenix.meizizi.ui.setting.SettingActivity;
import com.elnenix.meizizi.ui.user.LoginActivity;
import com.elnenix.meizizi.ui.watching.WatchListActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

	/**
	 * Message codes for handler: INIT after banner data is parsed, TIMER to end the exit window;
	 * -1 is used for network errors.
	 */
	private static final int INIT = 0;
	private static final int TIMER = 1;
	private TextView layout_setting;
	private LinearLayout layout_search;
	private TextView layout_scancode;
	private LinearLayout layout_farmfeast;
	private LinearLayout layout_nearby;
	private LinearLayout layout_review;
	private LinearLayout layout_orderdishes;
	private LinearLayout layout_rangking;
	private LinearLayout layout_coupon;
	private LinearLayout layout_news;
	private LinearLayout layout_kanwa;

	private LoadingDialog loadingDialog;
	private ConvenientBanner mBanner;
	/**
	 * Built once in initWidgets and passed to setPages when banner data arrives; it returns a new
	 * BannerHolder each time the banner asks for one.
	 */
	private CBViewHolderCreator bannerHolder;

	private String contentURL = "http://api.foodapp.example/WebService/GetFocus/";
	private HomeInfo info = new HomeInfo();

	/**
	 * Shared static registry; SearchActivity adds itself in onCreate and removes itself in
	 * onDestroy.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_meizizi_home);
		initWidgets();
		viewsClick();
		// Runs last, after the views it fills and the banner holder exist.
		getHeaderContents();
	}

	/*
	 * Looks up the views and prepares the banner
	 */
	private void initWidgets() {
		layout_setting = (TextView) findViewById(R.id.home_layout_setting);
		layout_search = (LinearLayout) findViewById(R.id.home_layout_search);
		layout_scancode = (TextView) findViewById(R.id.home_layout_scancode);
		mBanner = (ConvenientBanner) findViewById(R.id.home_banner);
		layout_farmfeast = (LinearLayout) findViewById(R.id.home_layout_farmfeast);
		layout_orderdishes = (LinearLayout) findViewById(R.id.home_layout_orderdishes);
		layout_nearby = (LinearLayout) findViewById(R.id.home_layout_nearby);
		layout_rangking = (LinearLayout) findViewById(R.id.home_layout_ranking);
		layout_coupon = (LinearLayout) findViewById(R.id.home_layout_coupon);
		layout_news = (LinearLayout) findViewById(R.id.home_layout_news);
		layout_review = (LinearLayout) findViewById(R.id.home_layout_review);
		layout_kanwa = (LinearLayout) findViewById(R.id.home_layout_kanwa);
		// Drawables for the banner page indicator
		mBanner.setPageIndicator(new int[] { R.drawable.top_dot_normal,
				R.drawable.top_dot_selected });
		// Creates the holder that shows each banner page
		bannerHolder = new CBViewHolderCreator<BannerHolder>() {
			@Override
			public BannerHolder createHolder() {
				return new BannerHolder();
			}
		};
	}

	/*
	 * Click handlers for the home screen entries
	 */
	@SuppressWarnings("deprecation")
	private void viewsClick() {
		layout_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tracked entry reports its own code to Click2rate before opening its screen:
				// "1" to "8" in the order below, while farmfeast, setting and kanwa report none.
				HttpUtils.Click2rate("1");

				// 1---Click:search
				Intent intent = new Intent(mContext, SearchActivity.class);
				startActivity(intent);
			}
		});
		layout_scancode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HttpUtils.Click2rate("2");

				// 2---Click:scancode
				Intent transIntent2 = new Intent(mContext,
						CaptureActivity.class);
				startActivity(transIntent2);
			}
		});
		layout_orderdishes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HttpUtils.Click2rate("3");

				// 3---Click:orderdishes
				Intent transIntent3 = new Intent(mContext,
						ShopListActivity.class);
				startActivity(transIntent3);
			}
		});
		layout_review.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty stored token sends the user to LoginActivity with flag 2 instead; the
				// click code "4" is only reported when a token exists.
				if (AccountKeep.readToken(mContext).equals("")) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					intent.putExtra("flag", 2);
					startActivity(intent);
				} else {
					HttpUtils.Click2rate("4");

					// 4---Click:review
					Intent intent = new Intent(mContext, ReviewActivity.class);
					startActivity(intent);
				}
			}
		});
		layout_nearby.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HttpUtils.Click2rate("5");

				// 5---Click:nearby
				Intent intent = new Intent(mContext, KitchenListActivity.class);
				startActivity(intent);
			}
		});
		layout_rangking.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HttpUtils.Click2rate("6");

				// 6---Click:rangking
				Intent intent = new Intent(mContext, ShopListActivity.class);
				startActivity(intent);
			}
		});
		layout_news.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HttpUtils.Click2rate("7");

				// 7---Click:new
				Intent intent = new Intent(mContext, NewsActivity.class);
				startActivity(intent);
			}
		});
		layout_coupon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HttpUtils.Click2rate("8");

				// 8---Click:coupon
				Intent intent = new Intent(mContext, CouponActivity2.class);
				startActivity(intent);
			}
		});
		layout_farmfeast.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 9---Click:farmfeast
				Intent intent = new Intent(mContext, FarmfeastMainActivity.class);
				startActivity(intent);
			}
		});
		layout_setting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 10---Click:setting
				Intent transIntent7 = new Intent(mContext, SettingActivity.class);
				startActivity(transIntent7);
			}
		});
		layout_kanwa.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 11---Click:kanwa
				Intent intent = new Intent(mContext, WatchListActivity.class);
				startActivity(intent);
			}
		});
	}

	/*
	 * Loads the banner contents in a background thread
	 */
	@SuppressWarnings("deprecation")
	private void getHeaderContents() {
		loadingDialog = new LoadingDialog(mContext, R.style.LoadingDialog);
		// Shown before the thread starts; both handler branches for this request dismiss it.
		loadingDialog.show();

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String contents = HttpUtils.post(contentURL);
				if (contents.equals("error")) {
					// -1 marks a network error. handleMessage tests -1 literally.
					handler.sendEmptyMessage(-1);
				} else {
					// info is assigned before INIT is sent, so handleMessage reads the parsed
					// value.
					info = JsonUtils.parseJSONObject(contents, HomeInfo.class);
					handler.sendEmptyMessage(INIT);
				}
			}
		});
		thread.start();
	}

	/*
	 * Set on the first back press; reset by a delayed TIMER message
	 */
	private boolean isExit;
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the main
	 * thread and may touch views.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			if (msg.what == -1) {
				loadingDialog.dismiss();
				Toast.makeText(mContext, R.string.net_error,
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == INIT) {
				loadingDialog.dismiss();
				ArrayList<HomeInfo.TopInfo> list = info.getList();
				// setPages uses bannerHolder to build one page per TopInfo entry.
				mBanner.setPages(bannerHolder, list);

				mBanner.setCanLoop(true);
				// With looping on, the banner advances every 5000 ms.
				mBanner.startTurning(5000);

				UpdateManager updateManager = new UpdateManager(mContext);

				updateManager.isUpdate("auto");
				// Repeating broadcast every 10 minutes
				AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
				// 10 × 60 × 1000 = 600000 ms.
				int aHour = 10 * 60 * 1000;
				Intent intent1 = new Intent(mContext, AlarmReceiver.class);
				// Request code 0 with the same intent yields a matching PendingIntent, so a later
				// INIT replaces the earlier alarm instead of adding a second one.
				PendingIntent pi = PendingIntent.getBroadcast(mContext, 0,
						intent1, 0);
				// A trigger time of 0 is already past on the elapsed-realtime clock, so the first
				// broadcast fires at once; ELAPSED_REALTIME does not wake a sleeping device.
				manager.setRepeating(AlarmManager.ELAPSED_REALTIME, 0, aHour,
						pi);
			} else if (msg.what == TIMER) {
				isExit = false;
			}
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key is routed to exit() instead of super.onKeyDown; other keys keep their
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/*
	 * Back must be pressed twice within two seconds to quit
	 */
	private void exit() {
		// Example: back at t=0 shows the toast and posts TIMER for t=2000; another back at t=1500
		// finishes, while one at t=2500 finds isExit cleared and starts a new window.
		if (!isExit) {
			isExit = true;
			Toast.makeText(mContext, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(TIMER, 2000);
		} else {
			finish();
		}
	}
}
