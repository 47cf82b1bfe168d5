/*
 * Splash screen that decides whether to show downloaded welcome pages or go straight to
 * MainActivity. onCreate starts push, sends the data and location broadcasts, then fetches the
 * welcome image list on a worker thread. mHandler receives the outcome on the main thread: an
 * error, an empty list or no SD card leads to MainActivity after a 2-second hold. Otherwise
 * missing images are downloaded, and each entry's exists flag is set as its file appears. Once
 * every flag is set, the pager is built. A left swipe on the last page registers the device with
 * the server and opens MainActivity.
 */
package com.elnenix.meizizi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baidu.android.pushservice.PushManager;
import com.elnenix.meizizi.common.utils.BaiduUtils;
import com.elnenix.meizizi.common.utils.CommonUtils;
import com.elnenix.meizizi.common.utils.FilesUtils;
import com.elnenix.meizizi.common.utils.GetAndroidID;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.entity.Constant;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.keep.BaiduPushKeeper;
import com.elnenix.meizizi.keep.LocationKeeper;
import com.elnenix.meizizi.struct.LogoImgInfo;
import com.elnenix.meizizi.ui.main.MainActivity;
import com.elnenix.meizizi.ui.main.ParseHomeInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ExLogoActivity extends Activity implements View.OnTouchListener {

	private ImageView exLogoImgView;


	private LayoutInflater mInflater;
	private View mView;
	/**
	 * Rebuilt from scratch each time initViewPager runs.
	 */
	private List<View> mList = new ArrayList<View>();
	private ViewPager mPager;
	private ViewPageAdapter mPageAdapter;

	private ProgressBar progressBar;
	private CommonUtils commonUtils;

	private String url = "http://api.backend.example/API/V2/Statistic/Setup";
	private String logo_img_url = "http://api.backend.example/API/V1/Welcome";
	
	/**
	 * Replaced by the worker thread in getLogoImg, then read on the main thread after mHandler
	 * gets message 0.
	 */
	private ArrayList<LogoImgInfo> logoList = new ArrayList<LogoImgInfo>();
	
	/**
	 * Kept current by the page change listener and compared with the last index in onTouch.
	 */
	private int preSelImgIndex = 0;
	/**
	 * X position of the most recent ACTION_DOWN, used to measure swipe distance.
	 */
	private int lastX = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo_item_page);
		// Must run first, because startAnim uses the views and register2Server uses commonUtils.
		initViews();
		initBaiduPush();
		getFarmfeastData();
		initLocation();
		// Called last; its outcome drives everything that happens next on this screen.
		getLogoImg();
	}

	private void initViews() {
		exLogoImgView = (ImageView) findViewById(R.id.logo_item_page_img);
		mPager = (ViewPager) findViewById(R.id.logo_item_page_viewPager);
		progressBar = (ProgressBar) findViewById(R.id.logo_item_page_progress);
		commonUtils = new CommonUtils(this);

	}

	private void initLocation() {
		// Implicit broadcast for LocationReceiver; with this action the fix is only stored, with
		// no follow-up broadcast.
		Intent intent = new Intent("meizizi.location.passive");
		sendBroadcast(intent);
	}

	private void getFarmfeastData() {

		// Explicit intent, so only DataReceiver gets this action.
		Intent intent = new Intent(ExLogoActivity.this, DataReceiver.class);
		intent.setAction("meizizi.broadcast.getdata");
		sendBroadcast(intent);
	}

	private void initBaiduPush() {
		PushManager.startWork(getApplicationContext(), 0,
				BaiduUtils.getMetaValue(this, "api_key"));
	}

	private void startAnim(final boolean isInternet, boolean isLong) {

		// Opacity goes from 1.0 to 1.0, so nothing visibly changes; the animation only serves as a
		// timer for onAnimationEnd.
		AlphaAnimation aa = new AlphaAnimation(1.0f, 1.0f);
		// The long hold is 2000 ms, the short one 500 ms.
		if (isLong) {
			aa.setDuration(2000);
		} else {
			aa.setDuration(500);
		}
		exLogoImgView.startAnimation(aa);
		aa.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 动画结束事件
				if (isInternet) {
					exLogoImgView.setVisibility(View.GONE);
					mPager.setVisibility(View.VISIBLE);
				} else {
					Intent intent = new Intent(ExLogoActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				}

			}
		});

	}

	/**
	 * Posts device and user details to the setup endpoint on a worker thread, ignoring the
	 * response; it is called only from the final swipe in onTouch.
	 */
	private void register2Server() {

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				Map<String, String> params = new HashMap<String, String>();
				params.put("BaiduUserID", BaiduPushKeeper.readUserId(ExLogoActivity.this));
				params.put("Mac", commonUtils.getMac());
				params.put("UUID", GetAndroidID.getUDID(ExLogoActivity.this));
				params.put("PhoneTypeFlag", "0");
				params.put("UserName", AccountKeep.readUsername(ExLogoActivity.this));
				params.put("AppVersion", commonUtils.getMzzVersionName());
				params.put("OSVersion", commonUtils.getOSInfo());
				params.put("PhoneBrand", commonUtils.getPhoneBrand());
				params.put("PhoneServer", commonUtils.getPhoneServer());
				params.put("Screen", commonUtils.getScreenHW());
				params.put("Location", LocationKeeper.getLocation(ExLogoActivity.this));
				HttpUtils.post(params, url);
			}
		});
		thread.start();
	}

	private void getLogoImg() {

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Failure is posted to mHandler as -1; success parses the list and posts 0. The
				// handler then works on the main thread.
				String result = HttpUtils.post(logo_img_url);
				if (result.equals("error")) {
					mHandler.sendEmptyMessage(-1);
				} else {
					logoList = ParseHomeInfo.hlogo(result);
					mHandler.sendEmptyMessage(0);
				}
			}
		});
		thread.start();
	}

	/**
	 * Created during field initialization on the main thread, so messages from the worker threads
	 * are handled there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 在接收消息后判断处理，对应的界面 的修改
			if (msg.what == -1) {

				startAnim(false, true);

			} else if (msg.what == 0) {

				// A null parse result counts as empty; both cases skip to MainActivity after the
				// long hold.
				int s = logoList == null ? 0 : logoList.size();
				if (s != 0) {
					boolean isSDcExist = FilesUtils.isHasSDcard();
					if (isSDcExist) {
						for (int i = 0; i < logoList.size(); i++) {
							LogoImgInfo info = logoList.get(i);
							// A file on disk counts only if its name resolves inside the download
							// directory; otherwise a download is requested, and downloadPic
							// applies the same path check.
							boolean exists = isInDownloadPath(info.getImgName()) && FilesUtils
									.isFileExist(Constant.getDownloadPath() + info.getImgName());
							if (exists) {
								info.setExists(true);
							} else {

								downloadPic(info.getImgUrl(), info.getImgName(), i);
							}
						}
						// If every image was already on disk, the pager is built now; otherwise
						// the last successful download builds it.
						boolean isAll = isAllExists();
						if (isAll) {
							initViewPager(false);
						}
					} else {
						startAnim(false, true);
					}

				} else {

					startAnim(false, true);
				}

			}
		};
	};

	/**
	 * Called with false in every call shown, so a 500 ms hold precedes the pager. It inflates one
	 * page per entry and decodes each image from the download path; for example, 3 entries give
	 * pages 0 to 2.
	 */
	private void initViewPager(boolean isLong) {
		if (isLong) {
			startAnim(true, true);
		} else {
			startAnim(true, false);
		}
		mList = new ArrayList<View>();
		mInflater = getLayoutInflater();
		for (int i = 0; i < logoList.size(); i++) {

			// Reuses this activity's own layout, taking only its image view.
			mView = mInflater.inflate(R.layout.logo_item_page, null);
			ImageView imageV = (ImageView) mView.findViewById(R.id.logo_item_page_img);
			Bitmap bitmap = BitmapFactory.decodeFile(Constant.getDownloadPath() + logoList.get(i).getImgName());
			imageV.setImageBitmap(bitmap);
			mList.add(mView);

		}
		mPageAdapter = new ViewPageAdapter(mList);
		mPager.setAdapter(mPageAdapter);
		mPager.setCurrentItem(0);
		// onTouch returns false, so the pager still handles swipes normally.
		mPager.setOnTouchListener(this);
		
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageSelected(int position) {
				
				preSelImgIndex = position;// 表示当前第几屏
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
				lastX = (int) event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive difference means the finger moved left; for example, down at x=500 and a
			// move at x=380 gives 120, which passes the 100-pixel threshold.
			if (lastX - event.getX() > 100) { // 当前屏是最后一屏
				// Only the last page counts, and the isFinishing check stops later move events
				// from registering and launching again.
				if (preSelImgIndex == logoList.size() - 1 && !isFinishing()) {
					register2Server();
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					finish();
				} 
			}
			break;
		default:
			break;
		}
		return false;
	}
	

	private void downloadPic(String imgurl,String fileName,final int i){

		// Names that resolve outside the download directory are refused without making any
		// request.
		if (!isInDownloadPath(fileName)) {
			return;
		}
		// imgurl is appended to the host as a path.
		RequestParams params = new RequestParams("http://api.backend.example"+imgurl);
		params.setSaveFilePath(Constant.getDownloadPath()+fileName);
		x.http().get(params, new Callback.ProgressCallback<File>() {
			
			@Override
			public void onWaiting() {
				
			}
			
			@Override
			public void onStarted() {
				progressBar.setVisibility(View.VISIBLE);
				
			}
			
			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
				
			}
			
			@Override
			public void onSuccess(File result) {				
				// Marks this entry as present; whichever download completes the set hides the
				// progress bar and builds the pager.
				logoList.get(i).setExists(true);			
				boolean isAll = isAllExists();
				if(isAll){
					progressBar.setVisibility(View.GONE);
					initViewPager(false);
				}
			}
			
			@Override
			public void onFinished() {
				
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// A failure of any single image abandons the pages and goes to MainActivity after
				// the long hold.
				progressBar.setVisibility(View.GONE);
				if (!isFinishing()) {
					startAnim(false, true);
				}
			}
			
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				
			}
		});
		
	
	}
	
	/**
	 * Canonicalizes both paths and requires the target to sit under the base. A trailing separator
	 * is added so that a base of "/dl" does not match "/dl2/x". For example, "../a.png" resolves
	 * above the base and returns false. A null name or an IOException also returns false.
	 */
	private static boolean isInDownloadPath(String fileName) {
		if (fileName == null) {
			return false;
		}
		try {
			String basePath = new File(Constant.getDownloadPath()).getCanonicalPath();
			String targetPath = new File(Constant.getDownloadPath() + fileName).getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return targetPath.startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * True for an empty list; stops at the first entry still missing.
	 */
	private boolean isAllExists(){
		boolean is = true;
		for(int i=0;i<logoList.size();i++){
			LogoImgInfo logoImgInfo = logoList.get(i);
			if(!logoImgInfo.isExists()){
				is = false;
				break;
			}
		}
		
		return is;
	}

}
