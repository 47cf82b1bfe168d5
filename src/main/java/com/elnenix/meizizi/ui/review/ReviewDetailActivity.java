/*
 * Lets a user score an order on a snapping slider, submit the score and a review to the server,
 * and then share the result. onCreate registers the screen in ReviewActivity.activityList, binds
 * the views, reads the order number and sets up the WeChat, Weibo and QQ SDKs. Submitting posts on
 * a worker thread and hands the reply to mHandler. mHandler parses it into info and forwards 0 or
 * 1 to handler, which dismisses the loading dialog and shows the server message. The progress
 * field is shared by the slider, the submit request and both share texts.
 */
package com.elnenix.meizizi.ui.review;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.keep.WeiboKeeper;
import com.elnenix.meizizi.oauth.Oauth2Cons;
import com.elnenix.meizizi.oauth.ShareTools;
import com.elnenix.meizizi.ui.orderdishes.WebSelectGridViewAdapter;
import com.elnenix.meizizi.ui.user.ParseUserInfo;
import com.elnenix.meizizi.ui.user.ResultInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReviewDetailActivity extends Activity {
	/**
	 * Holds the snapped score (10, 60, 70, 80, 90 or 100), not the raw slider position; its start
	 * value of 60 matches the SetSeekBar(seekBar, 60) call in findById.
	 */
	private int progress = 60;
	private EditText edit_addvice;
	private Button btn_complete;
	private Button btn_return;
	private Button btn_share;
	private Dialog select_dialog;
	private SeekBar seekBar; // 新建SeekBar，拖拽视图
	private TextView tScore1;
	private TextView tScore4;
	private TextView tScore5;
	private TextView tScore6;
	private TextView tScore7;
	private TextView tScore8;
	private LoadingDialog dialog;
	private String content_url = "http://api.foodshare.example/WebService/Comment/";
	private String orderNum = "";
	private SsoHandler mSsoHandler;
	private IWXAPI mWeiapi;
	private Weibo mWeibo;
	/**
	 * Static, so each new instance of this screen replaces the Tencent instance created by an
	 * earlier one.
	 */
	public static Tencent mTencent;
	/**
	 * Written by the Weibo worker thread before it sends WEIBO_STATUS, then read by handler on the
	 * main thread.
	 */
	private String resultWeiBo = "";
	/**
	 * Stays null until the first submission reply is parsed; both buttons treat null as not yet
	 * rated.
	 */
	private ResultInfo info;
	/**
	 * Message codes for handler; they are kept apart from 0 and 1, which carry the comment result.
	 */
	private static final int WEIBO_STATUS = 115;
	private static final int WEIBO_ERROR = 114;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.review_page_detail);
		// Registering here lets exitClient on any listed screen finish this one too; onDestroy
		// removes it again.
		ReviewActivity.activityList.add(ReviewDetailActivity.this);
		findById();
		viewsClick();
	}

	private void findById() {
		btn_return = (Button) findViewById(R.id.review_detail_return);
		btn_complete = (Button) findViewById(R.id.review_detail_complete);
		btn_share = (Button) findViewById(R.id.review_detail_share);
		tScore1 = (TextView) findViewById(R.id.review_detail_score1);
		tScore4 = (TextView) findViewById(R.id.review_detail_score4);
		tScore5 = (TextView) findViewById(R.id.review_detail_score5);
		tScore6 = (TextView) findViewById(R.id.review_detail_score6);
		tScore7 = (TextView) findViewById(R.id.review_detail_score7);
		tScore8 = (TextView) findViewById(R.id.review_detail_score8);
		seekBar = (SeekBar) this.findViewById(R.id.review_detail_seekbar);
		edit_addvice = (EditText) findViewById(R.id.review_detail_addvice);

		// getExtras returns null when the intent has no extras, so whoever starts this screen must
		// supply an OrderNumber extra.
		Bundle extras = getIntent().getExtras();
		orderNum = extras.getString("OrderNumber");

		dialog = new LoadingDialog(ReviewDetailActivity.this, R.style.LoadingDialog);

		// Puts the thumb at 50 and enlarges tScore4 so the view matches the initial score of 60.
		SetSeekBar(seekBar, 60);

		mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.auth-callback.example",
				"follow_app_official_microblog");

		// QQ
		mTencent = Tencent.createInstance(Oauth2Cons.QQ_APP_ID, this);
		// 微信
		mWeiapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID"); // 微信开放平台申请得到的app
																		// id
		mWeiapi.registerApp("YOUR_WECHAT_APP_ID");
	}

	private void viewsClick() {
		btn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				exitClient(ReviewDetailActivity.this);
			}
		});

		btn_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (info != null) {
					// Sharing is allowed only after the server has accepted a review for this
					// order.
					if ("true".equals(info.getCommentResult())) {
						initSelectDialog();
					} else {
						Toast.makeText(ReviewDetailActivity.this, "请点评成功后再做分享", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(ReviewDetailActivity.this, "请点评成功后再做分享", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		btn_complete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A review the server accepted blocks resubmission; a failed one (result not
				// "true") or no reply yet lets the user submit again.
				if (info != null) {
					if ("true".equals(info.getCommentResult())) {
						Toast.makeText(ReviewDetailActivity.this, "您已经评价过此订单，不能重复评价！",
								Toast.LENGTH_LONG).show();
					} else {
						score2server();
					}
				} else {
					score2server();
				}
			}
		});

		// Only the release event acts, so the thumb snaps to a score bucket when the finger lifts,
		// not while it drags.
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				// Example: releasing at raw position 100 gives SetScore 80, and SetSeekBar then
				// moves the thumb to 100 and enlarges tScore6.
				int p = seekBar.getProgress();
				progress = SetScore(p);
				SetSeekBar(seekBar, progress);
			}

		});
	}

	private void score2server() {
		// Scores of 10 and 60 need a reason; with empty text only a toast appears and nothing is
		// sent.
		if (progress <= 60) {
			if (edit_addvice.getText().toString().equals("")) {
				Toast.makeText(ReviewDetailActivity.this, "分数低于等于60，请输入理由，谢谢！",
						Toast.LENGTH_LONG).show();
			} else {
				dialog.show();
				Thread thread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						// Form fields for the comment service; the token comes from the stored
						// account, and the review text is read on this worker thread.
						Map<String, String> map = new HashMap<String, String>();
						map.put("OrderNumber", orderNum);
						map.put("CommentRate", "" + progress);
						map.put("CommentContent", edit_addvice.getText()
								.toString());
						map.put("Token", AccountKeep.readToken(ReviewDetailActivity.this));

						// The raw reply travels to mHandler under the bundle key "result", so
						// parsing and UI updates happen on the main thread.
						String result = HttpUtils.post(map, content_url);
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putString("result", result);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}
				});
				thread.start();
			}
		} else {
			dialog.show();
			// Same request as the low-score branch, sent without requiring review text.
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("OrderNumber", orderNum);
					map.put("CommentRate", "" + progress);
					map.put("CommentContent", edit_addvice.getText().toString());
					map.put("Token", AccountKeep.readToken(ReviewDetailActivity.this));

					String result = HttpUtils.post(map, content_url);
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("result", result);
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				}
			});
			thread.start();
		}
	}

	private void exitClient(Context mContext) {
		// Finishes every non-null screen in the shared list, this one included; each one's
		// onDestroy then removes it from the list.
		for (int i = 0; i < ReviewActivity.activityList.size(); i++) {
			if (null != ReviewActivity.activityList.get(i)) {
				ReviewActivity.activityList.get(i).finish();
			}
		}
	}

	/**
	 * Buckets a raw slider position: below 25 gives 10, 25–62 gives 60, 63–87 gives 70, 88–112
	 * gives 80, 113–137 gives 90 and 138–150 gives 100. A position above 150 matches no branch and
	 * is returned unchanged.
	 */
	private int SetScore(int p) {
		if (p < 25) {
			p = 10;
		} else if (p >= 25 && p <= 62) {
			p = 60;
		} else if (p >= 63 && p <= 87) {
			p = 70;
		} else if (p >= 88 && p <= 112) {
			p = 80;
		} else if (p >= 113 && p <= 137) {
			p = 90;
		} else if (p >= 138 && p <= 150) {
			p = 100;
		}
		return p;
	}

	/**
	 * Reverses SetScore by placing the thumb at each bucket's anchor (10→0, 60→50, 70→75, 80→100,
	 * 90→125, 100→150). It sets the matching label to size 22 and the others to 18. Any other
	 * value leaves the thumb where it is and resets all labels to 18.
	 */
	private void SetSeekBar(SeekBar seekBar, int p) {
		if (p == 10) {
			seekBar.setProgress(0);
			tScore1.setTextSize(22);
			tScore4.setTextSize(18);
			tScore5.setTextSize(18);
			tScore6.setTextSize(18);
			tScore7.setTextSize(18);
			tScore8.setTextSize(18);
		} else if (p == 60) {
			seekBar.setProgress(50);
			tScore1.setTextSize(18);
			tScore4.setTextSize(22);
			tScore5.setTextSize(18);
			tScore6.setTextSize(18);
			tScore7.setTextSize(18);
			tScore8.setTextSize(18);
		} else if (p == 70) {
			seekBar.setProgress(75);
			tScore1.setTextSize(18);
			tScore4.setTextSize(18);
			tScore5.setTextSize(22);
			tScore6.setTextSize(18);
			tScore7.setTextSize(18);
			tScore8.setTextSize(18);
		} else if (p == 80) {
			seekBar.setProgress(100);
			tScore1.setTextSize(18);
			tScore4.setTextSize(18);
			tScore5.setTextSize(18);
			tScore6.setTextSize(22);
			tScore7.setTextSize(18);
			tScore8.setTextSize(18);
		} else if (p == 90) {
			seekBar.setProgress(125);
			tScore1.setTextSize(18);
			tScore4.setTextSize(18);
			tScore5.setTextSize(18);
			tScore6.setTextSize(18);
			tScore7.setTextSize(22);
			tScore8.setTextSize(18);
		} else if (p == 100) {
			seekBar.setProgress(150);
			tScore1.setTextSize(18);
			tScore4.setTextSize(18);
			tScore5.setTextSize(18);
			tScore6.setTextSize(18);
			tScore7.setTextSize(18);
			tScore8.setTextSize(22);
		} else {
			tScore1.setTextSize(18);
			tScore4.setTextSize(18);
			tScore5.setTextSize(18);
			tScore6.setTextSize(18);
			tScore7.setTextSize(18);
			tScore8.setTextSize(18);
		}
	}

	/**
	 * Builds a new share dialog on each tap. Grid positions 0 and 1 both share through WeChat and
	 * differ only in the last flag; 2 is Weibo and 3 is QQ, so this order must match the item
	 * order of WebSelectGridViewAdapter.
	 */
	protected void initSelectDialog() {
		select_dialog = new Dialog(ReviewDetailActivity.this,
				R.style.ThemeShare);
		select_dialog.setContentView(R.layout.web_select_dialog_layout);
		GridView gridView = (GridView) select_dialog
				.findViewById(R.id.gridView);
		gridView.setAdapter(new WebSelectGridViewAdapter(
				ReviewDetailActivity.this));
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		select_dialog.show();

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					// The WeChat package must be installed before the SDK is called; otherwise
					// only a toast is shown.
					if (ShareTools.checkApkExist(ReviewDetailActivity.this,
							"com.tencent.mm")) {
						ShareTools.shareTextToWeiXin(getApplicationContext(),
								gShareContents(), mWeiapi, false);
					} else {
						Toast.makeText(ReviewDetailActivity.this,
								"抱歉，您未安装微信客户端，无法进行分享", Toast.LENGTH_SHORT)
								.show();
					}
					select_dialog.dismiss();
				} else if (position == 1) {
					if (ShareTools.checkApkExist(ReviewDetailActivity.this,
							"com.tencent.mm")) {
						ShareTools.shareTextToWeiXin(getApplicationContext(),
								gShareContents(), mWeiapi, true);
					} else {
						Toast.makeText(ReviewDetailActivity.this,
								"抱歉，您未安装微信客户端，无法进行分享", Toast.LENGTH_SHORT)
								.show();
					}
					select_dialog.dismiss();

				} else if (position == 2) {
					// Uses the stored Weibo token when it has one and it has not expired.
					// Otherwise it starts SSO authorization, which only stores a new token, so the
					// user must tap share again to post.
					Oauth2AccessToken token = WeiboKeeper
							.readWeibo(ReviewDetailActivity.this);
					if (token.getToken() == "") {
						mSsoHandler = new SsoHandler(ReviewDetailActivity.this,
								mWeibo);
						mSsoHandler.authorize(new AuthDialogListener(), null);
					} else {
						long expires_time = token.getExpiresTime();
						// The millisecond gap is divided by 1000 before the check, so at least one
						// whole second must remain: with 999 ms left the result is 0 and
						// authorization starts again.
						if ((expires_time - System.currentTimeMillis()) / 1000 > 0) {
							shareToWeiBo(token);
						} else {
							mSsoHandler = new SsoHandler(
									ReviewDetailActivity.this, mWeibo);
							mSsoHandler.authorize(new AuthDialogListener(),
									null);
						}
					}
					// Closed right away, whether a post or an authorization was started.
					select_dialog.dismiss();
				} else if (position == 3) {
					shareToQQ();
					select_dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Shares the same text as WeChat, with a title and target link; BaseUiListener ignores the
	 * outcome.
	 */
	private void shareToQQ() {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", "美滋滋");
		params.putString("summary", gShareContents());
		params.putString("targetUrl",
				"http://www.foodshare.example");
		params.putString("appName", "美滋滋");
		mTencent.shareToQQ(this, params, new BaseUiListener());
	}

	/**
	 * Posts the status text to the Weibo status-update API. A thrown exception sends WEIBO_ERROR;
	 * any reply sends WEIBO_STATUS, and handler judges the reply text.
	 */
	private void shareToWeiBo(final Oauth2AccessToken token) {
		dialog.show();
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("status", gShareWeiboContents());
				map.put("access_token", token.getToken());
				try {
					resultWeiBo = HttpUtils.post(map,
							"https://api.weibo.com/2/statuses/update.json");
					handler.sendEmptyMessage(WEIBO_STATUS);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(WEIBO_ERROR);
				}
			}
		});
		thread.start();
	}

	/**
	 * Builds a header from info and orderNum plus the score, adds the review only when it is not
	 * blank after trimming, and ends with the download line. It reads info, which the share button
	 * guarantees is non-null.
	 */
	private String gShareContents() {
		String topStr = "美滋滋分享消费体验" + "\n" + info.getRestaurantName() + "\n" + info.getRestaurantAddress()
				+ "\n" + "订单号：" + orderNum;
		String shareContents;
		String middleStr = "\n" + "我的打分：" + progress;
		if (!edit_addvice.getText().toString().trim().equals("")) {
			String bottomStr = "\n" + "我的评价：" + edit_addvice.getText().toString()
					+ "\n"
					+ "请在360手机助手、91助手、百度应用、苹果商店、同步推中搜索“美滋滋”或点击http://www.foodshare.example下载使用";
			shareContents = topStr + middleStr + bottomStr;
		} else {
			shareContents = topStr
					+ middleStr
					+ "\n"
					+ "请在360手机助手、91助手、百度应用、苹果商店、同步推中搜索“美滋滋”或点击http://www.foodshare.example下载使用";
		}
		return shareContents;
	}

	/**
	 * Weibo variant that must fit in 140 characters. Only the review part is cut: if the header
	 * and download line total 100, 40 remain, and a 50-character review part becomes its first 37
	 * characters plus "...". When fewer than 4 remain, including a negative count, the review is
	 * dropped.
	 */
	private String gShareWeiboContents() {
		String shareContents;
		String topStr = "美滋滋分享消费体验" + "\n" + info.getRestaurantName() + "\n" + info.getRestaurantAddress()
				+ "\n" + "订单号：" + orderNum
				+ "\n" + "我的打分：" + progress;
		String middleStr = "\n" + "我的评价：" + edit_addvice.getText().toString().trim() + "";
		String bottomStr = "\n" + "下载地址http://www.foodshare.example";
		int totalLength = (topStr + bottomStr).length();
		if (!edit_addvice.getText().toString().trim().equals("")) {
			// a Weibo status is limited to 140 characters
			int avlaibleLength = 140 - totalLength;
			if (middleStr.length() > avlaibleLength) {
				middleStr = avlaibleLength >= 4
						? middleStr.substring(0, avlaibleLength - 3) + "..." : "";
			}
			shareContents = topStr + middleStr + bottomStr;
		} else {
			shareContents = topStr + bottomStr;
		}

		return shareContents;
	}

	/**
	 * Routes activity results to the Weibo SSO handler, once authorization has started, and to the
	 * QQ SDK so that their listeners fire.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Saves the token, uid and nickname only when the reply has no "code" and the session is
	 * valid. The success toast shows whenever "code" is absent; errors and cancels are silent.
	 */
	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			String code = values.getString("code");
			if (code == null) {
				String uid = values.getString("uid");
				String screen_name = values.getString("userName");
				String expires_in = values.getString("expires_in");
				String token = values.getString("access_token");
				Oauth2AccessToken weiboAccessToken = new Oauth2AccessToken(
						token, expires_in);
				if (weiboAccessToken.isSessionValid()) {
					WeiboKeeper.keepWeibo(ReviewDetailActivity.this,
							weiboAccessToken);
					WeiboKeeper.keepWeiboUid(ReviewDetailActivity.this, uid);
					WeiboKeeper.keepWeiboNickName(ReviewDetailActivity.this,
							screen_name);
				}
				Toast.makeText(ReviewDetailActivity.this, "新浪微博授权成功",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(WeiboDialogError e) {
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onWeiboException(WeiboException e) {
		}

	}

	/**
	 * QQ share callbacks; completion casts the result to JSONObject and does nothing with it.
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object arg0) {
			doComplete((JSONObject) arg0);
		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {

		}

		@Override
		public void onCancel() {

		}
	}

	/**
	 * Code 0 means accepted: the review box is locked and the server message shown. Code 1 shows
	 * the message but leaves the box editable for a retry. The WEIBO codes report the share
	 * outcome.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				dialog.dismiss();
				edit_addvice.setEnabled(false);
				Toast.makeText(ReviewDetailActivity.this, info.getMsg(),
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 1) {
				dialog.dismiss();
				Toast.makeText(ReviewDetailActivity.this, info.getMsg(),
						Toast.LENGTH_LONG).show();
			}
			if (msg.what == WEIBO_STATUS) {
				dialog.dismiss();
				// A share counts as failed when the reply contains "error_code" or is exactly
				// "error".
				if (resultWeiBo.contains("error_code")
						|| resultWeiBo.equals("error")) {
					Toast.makeText(ReviewDetailActivity.this, "分享失败",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ReviewDetailActivity.this, "分享成功",
							Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == WEIBO_ERROR) {
				dialog.dismiss();
				Toast.makeText(ReviewDetailActivity.this, R.string.net_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Parses each submission reply into info. A null comment result is shown as a network error;
	 * otherwise 0 or 1 is forwarded to handler.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			info = ParseUserInfo.ParseInfo(result);
			if (null != info.getCommentResult()) {
				if (info.getCommentResult().equals("true")) {
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(1);
				}
			} else {
				dialog.dismiss();
				Toast.makeText(ReviewDetailActivity.this, R.string.net_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Removing the entry before super keeps the shared list from holding a finished screen.
		ReviewActivity.activityList.remove(this);
		super.onDestroy();
	}
}
