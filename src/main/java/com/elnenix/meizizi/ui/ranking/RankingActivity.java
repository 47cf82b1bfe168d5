/*
 * Shows three food-grade images whose URLs come from the RankStyle service. Tapping an image opens
 * a web chart page for level a, b or c. onCreate shows the loading dialog and starts a worker that
 * fetches and parses the styles into list, then posts 0 or -1. The handler dismisses the dialog in
 * both cases. On 0 it loads the first three image paths, each prefixed with the service host. On
 * -1 it shows a network-error toast.
 */
package com.elnenix.meizizi.ui.ranking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.ui.main.MainActivity;
import com.elnenix.meizizi.ui.main.WebViewActivity;

import java.util.ArrayList;

public class RankingActivity extends Activity {
	/**
	 * Used by the image click listeners to build their intents.
	 */
	private Context context;// 上下文
	private LoadingDialog loadingDialog;// 加载Dialog
	private Button btn_back;// 返回
	private ImageView img1, img2, img3;// 三张美食等级图片
	private String contentURL = "http://api.foodrank.example"
			+ "/WebService/RankStyle/";
	/**
	 * The worker replaces this list before it posts 0, and the handler reads only indices 0 to 2.
	 */
	private ArrayList<RankStyleInfo> list = new ArrayList<RankStyleInfo>();
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// 0 is posted only when list.size() is at least 3, so get(0) to get(2) stay in range.
			// Any entries past the third are ignored.
			if (msg.what == 0) {
				loadingDialog.dismiss();
				ImageLoader.getInstance().displayImage(
						"http://api.foodrank.example" + list.get(0).getImageURL(), img1);
				ImageLoader.getInstance().displayImage(
						"http://api.foodrank.example" + list.get(1).getImageURL(), img2);
				ImageLoader.getInstance().displayImage(
						"http://api.foodrank.example" + list.get(2).getImageURL(), img3);
			} else if (msg.what == -1) {
				loadingDialog.dismiss();
				Toast.makeText(RankingActivity.this, R.string.net_error, Toast.LENGTH_SHORT)
						.show();
			};
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		setContentView(R.layout.activity_ranking);
		context = this;// 获取当前activity的上下文
		MainActivity.activityList.add(this);// 将当前Activity存入Activity集合中
		initWidgets();
		viewsClick();
		getRankStyle();// POST请求数据
	}

	@Override
	protected void onDestroy() {
		// Removes this screen from the shared list that onCreate added it to.
		MainActivity.activityList.remove(this);
		super.onDestroy();
	}

	private void initWidgets() {
		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);// 初始化LoadingDialog菊花加载
		btn_back = (Button) findViewById(R.id.ranking_page_return);
		img1 = (ImageView) findViewById(R.id.ranking_page_img1);
		img2 = (ImageView) findViewById(R.id.ranking_page_img2);
		img3 = (ImageView) findViewById(R.id.ranking_page_img3);
	}

	private void viewsClick() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RankingActivity.this.finish();
			}
		});
		// The three listeners differ only in the chart level (a, b, c). Each passes id "0", type
		// "3" and an empty title to WebViewActivity.
		img1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("id", "0");
				intent.putExtra("type", "3");
				intent.putExtra("url", "http://chart.foodrank.example/rank.php?level=a");
				intent.putExtra("title", "");
				startActivity(intent);
			}
		});
		img2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("id", "0");
				intent.putExtra("type", "3");
				intent.putExtra("url", "http://chart.foodrank.example/rank.php?level=b");
				intent.putExtra("title", "");
				startActivity(intent);
			}
		});
		img3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("id", "0");
				intent.putExtra("type", "3");
				intent.putExtra("url", "http://chart.foodrank.example/rank.php?level=c");
				intent.putExtra("title", "");
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取美食榜数据
	 */
	private void getRankStyle() {
		// Shown unconditionally here, then dismissed by whichever handler branch runs.
		loadingDialog.show();
		Thread mThread = new Thread(new Runnable() {
			public void run() {
				String result = "";
				try {
					result = HttpUtils.post(contentURL);
					// An "error" reply is not valid JSON, so parseRankStyles returns an empty list and the size
					// check below posts -1.
					list = ParseRankingInfo.parseRankStyles(result);
					// 三张图片都需要数据，否则按网络错误处理
					if (list.size() < 3) {
						handler.sendEmptyMessage(-1);
					} else {
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}
			}
		});
		mThread.start();
	}

}
