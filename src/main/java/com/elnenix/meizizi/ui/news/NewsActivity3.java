/*
 * Shows a news list filtered by district. On create it either fetches the district tags at once
 * or, when a location is stored, first broadcasts a location request and waits for the reply
 * before fetching. Each network call runs on a new worker thread and posts a message code to
 * handler, which updates the list, the header tag grid, the footer and the pager. The tag result
 * chooses tagID, which drives the first news load; refreshes, tag taps and "more" clicks reuse
 * tagID and the shared list. When the newest item is newer than the last saved time, new items are
 * first shown in a swipeable pager.
 */
package com.elnenix.meizizi.ui.news;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ViewPageAdapter;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.LocationKeeper;
import com.elnenix.meizizi.view.MyGridView;
import com.elnenix.meizizi.view.RefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NewsActivity3 extends Activity {
	/**
	 * Message codes from worker threads to handler; INIT, REFRESH and TAGS2LIST carry the parsed
	 * list in msg.obj, while TAGS and MORE rely on tagList or m_list being assigned before the
	 * message is sent.
	 */
	private static final int TAGS = 1000;
	private static final int INIT = 1010;
	private static final int NETERROR = 1020;
	private static final int REFRESH = 1030;
	private static final int MORE = 1040;
	private static final int TAGS2LIST = 1050;

	/**
	 * Index in tagList of the selected tag, shared through a static field; set on tag selection
	 * and reset to 1 in onDestroy.
	 */
	public static int HEAD_TAGID = 1;

	private Button btn_back;
	private RefreshListView listView;
	private NewsAdapter2 adapter;
	private TagAdapter tagAdapter;

	private View headView;
	private View footView;

	private MyGridView headGridView;
	private LoadingDialog loadingDialog;

	private LinearLayout layout_viewpager;
	private ViewPager mPager;// 页卡内容
	private List<View> mListViews = new ArrayList<View>(); // Tab页面列表
	private LayoutInflater mInflater;// 导入视图
	private ViewPageAdapter mPageAdapter;

	private ImageView img_previous;
	private ImageView img_next;

	private TextView viewpager_page;

	private LinearLayout layout_bar;
	private LinearLayout layout_more;

	private String tagURL = "http://api.news-service.example/WebService/District/List/";

	private String contentURL = "http://api.news-service.example/WebService/NewsListx/";

	private ArrayList<TagInfo> tagList = new ArrayList<TagInfo>();
	private ArrayList<NewsInfo> list = new ArrayList<NewsInfo>();
	/**
	 * Latest "more" page, written on the worker thread before MORE is sent and appended to list by
	 * handler.
	 */
	private ArrayList<NewsInfo> m_list = new ArrayList<NewsInfo>();

	/**
	 * Sent as DistrictID with every news request; reset to "2" in onDestroy.
	 */
	public String tagID = "2";
	private int lastX = 0;
	/**
	 * Last selected pager page, compared with mCount - 1 to detect a swipe past the last page.
	 */
	private int preSelImgIndex = 0;
	private int mCount = 0;
	private View mView;

	/**
	 * Stored location text; empty means no location, and then the tag with the fixed literal name
	 * in handler is chosen.
	 */
	private String area = "";
	private boolean receiverRegistered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news2_page);
		initWidgets();
		viewsClick();
		// 无定位
		if (TextUtils.isEmpty(area)) {
			getTags();
		} else {// 有定位
			loadingDialog.show();

			// 注册广播
			IntentFilter filter = new IntentFilter("meizizi.NewsActivity");
			registerReceiver(mReceiver, filter);
			// Lets onDestroy unregister only when registration happened.
			receiverRegistered = true;
			// 发送广播
			Intent intent1 = new Intent("meizizi.location.initiative");
			sendBroadcast(intent1);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initWidgets() {
		btn_back = (Button) findViewById(R.id.news2_page_back);
		listView = (RefreshListView) findViewById(R.id.news2_page_listview);

		layout_viewpager = (LinearLayout) findViewById(R.id.layout_viewpager);
		mPager = (ViewPager) findViewById(R.id.news2_page_viewPager);
		img_previous = (ImageView) findViewById(R.id.news2_page_viewpager_previous);
		img_next = (ImageView) findViewById(R.id.news2_page_viewpager_next);
		viewpager_page = (TextView) findViewById(R.id.news2_page_viewpager_page);

		headView = LayoutInflater.from(this).inflate(R.layout.news2_page_header,
				null);
		headGridView = (MyGridView) headView
				.findViewById(R.id.news2_page_header_gridview);

		footView = LayoutInflater.from(this).inflate(
				R.layout.refreshlistview_footer, null);
		layout_bar = (LinearLayout) footView.findViewById(R.id.layout_footer_bar);
		layout_more = (LinearLayout) footView.findViewById(R.id.layout_footer_more);

		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);

		area = LocationKeeper.getLocation(NewsActivity3.this);
	}

	/**
	 * 控件点击事件
	 */
	private void viewsClick() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		headGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				tagID = tagList.get(position).getID();
				NewsActivity3.HEAD_TAGID = position;
				tagAdapter.notifyDataSetChanged();
				getNewsInfo(TAGS2LIST);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions count header views first, so position minus the header count indexes
				// list; taps on headers or past the end of list, such as the footer, are ignored.
				int headSize = listView.getHeaderViewsCount();
				if (position < headSize || position - headSize >= list.size()) {
					return;
				}
				Intent intent = new Intent(NewsActivity3.this,
						NewsDetailActivity2.class);

				intent.putExtra("contents",
						list.get(position - headSize).getNews_subtitle());
				startActivity(intent);
			}
		});

		listView.setonRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getNewsInfo(REFRESH);
			}
		});

		layout_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingDialog.show();
				layout_more.setVisibility(View.GONE);
				layout_bar.setVisibility(View.VISIBLE);

				Thread thread = new Thread(new Runnable() {
					public void run() {
						try {

							// Next page from the items already loaded at 20 per page: 40 items
							// give 40 / 20 + 1 = 3.
							int pageindex = (adapter.getCount() / 20) + 1;
							HashMap<String, String> hashMap = new HashMap<String, String>();
							hashMap.put("PageIndex", pageindex + "");
							hashMap.put("PageSize", "20");
							hashMap.put("DistrictID", tagID);

							String contents = HttpUtils.post(hashMap,
									contentURL);

							// Both "1" and "error" replies count as network failures.
							if (contents.equals("1") || contents.equals("error")) {
								handler.sendEmptyMessage(NETERROR);
							} else {
								m_list = ParseNewsInfo
										.parseNewsListTextOnly(contents);
								handler.sendEmptyMessage(MORE);
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(NETERROR);
						}
					}
				});
				thread.start();
			}
		});
	}

	/**
	 * Fetches the district tags on a worker thread; the TAGS message then chooses tagID and starts
	 * the first news load.
	 */
	private void getTags() {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		Thread thread = new Thread(new Runnable() {
			public void run() {
				String contents = HttpUtils.post(tagURL);
				if (contents.equals("error")) {
					handler.sendEmptyMessage(NETERROR);
				} else {
					tagList = ParseTagInfo.pTags(contents);
					handler.sendEmptyMessage(TAGS);
				}
			}
		});
		thread.start();
	}

	/**
	 * 获取当前标签第一页的新闻内容
	 */
	private void getNewsInfo(final int type) {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		Thread thread = new Thread(new Runnable() {
			public void run() {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("PageIndex", "1");
				hashMap.put("PageSize", "20");
				hashMap.put("DistrictID", tagID);

				String webContents = HttpUtils.post(hashMap, contentURL);

				if (webContents.equals("error")) {
					handler.sendEmptyMessage(NETERROR);
				} else {
					handler.obtainMessage(type, ParseNewsInfo.parseNewsListTextOnly(webContents)).sendToTarget();
				}
			}
		});
		thread.start();
	}

	/**
	 * Created with the activity on the main thread, so handleMessage may touch views while worker
	 * threads only send messages.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == TAGS) {
				// The loop does not break, so the last matching tag wins; with no match tagID
				// keeps its current value.
				for (int i = 0; i < tagList.size(); i++) {
					// 无定位
					if (TextUtils.isEmpty(area)) {
						if (tagList.get(i).getName().equals("\u9097\u6c5f\u533a")) {
							tagID = tagList.get(i).getID();
							HEAD_TAGID = i;
						}
					} else {
						if (area.contains(tagList.get(i).getName())) {
							tagID = tagList.get(i).getID();
							HEAD_TAGID = i;
						}
					}
				}
				// News is loaded only after tagID has been chosen from the tags.
				getNewsInfo(INIT);
			} else if (msg.what == TAGS2LIST) {
				loadingDialog.dismiss();
				list = (ArrayList<NewsInfo>) msg.obj;
				// The newest item's time becomes the saved time that isShowViewPager compares
				// against on the next INIT.
				if (list.size() > 0) {
					saveLastTime(list.get(0).getNews_datetime());
				}
				// The footer is removed first and added back only for a full page of 20, so it is
				// never added twice and a short list shows no "more" footer.
				listView.removeFooterView(footView);
				if (list.size() >= 20) {
					listView.addFooterView(footView);
				}
				adapter = new NewsAdapter2(NewsActivity3.this, list);
				listView.setAdapter(adapter);

			} else if (msg.what == INIT) {
				loadingDialog.dismiss();
				list = (ArrayList<NewsInfo>) msg.obj;

				if (list.size() > 0) {
					// This check and getViewPagerList must run before saveLastTime below; saving
					// first would make the newest item equal to the saved time, so it would never
					// count as newer.
					if (isShowViewPager(list)) {
						layout_viewpager.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						initViewPager(getViewPagerList(list));
					} else {
						layout_viewpager.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}

					saveLastTime(list.get(0).getNews_datetime());
					tagAdapter = new TagAdapter(NewsActivity3.this, tagList);
					headGridView.setAdapter(tagAdapter);
					// The header count guard keeps repeated loads from adding headView again.
					if (listView.getHeaderViewsCount() < 2) {
						listView.addHeaderView(headView);
					}
					if (list.size() >= 20) {
						listView.addFooterView(footView);
					}
					adapter = new NewsAdapter2(NewsActivity3.this, list);
					listView.setAdapter(adapter);
				}
			} else if (msg.what == REFRESH) {
				loadingDialog.dismiss();
				list = (ArrayList<NewsInfo>) msg.obj;
				listView.onRefreshComplete();
				tagAdapter = new TagAdapter(NewsActivity3.this, tagList);
				headGridView.setAdapter(tagAdapter);
				if (listView.getHeaderViewsCount() < 2) {
					listView.addHeaderView(headView);
				}
				listView.removeFooterView(footView);
				if (list.size() >= 20) {
					listView.addFooterView(footView);
				}
				adapter = new NewsAdapter2(NewsActivity3.this, list);
				listView.setAdapter(adapter);
			} else if (msg.what == NETERROR) {
				loadingDialog.dismiss();
				// Stops the pull-to-refresh state and swaps the footer bar back to the "more"
				// button so the user can retry.
				listView.onRefreshComplete();
				layout_more.setVisibility(View.VISIBLE);
				layout_bar.setVisibility(View.GONE);
				Toast.makeText(NewsActivity3.this, R.string.net_error,
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == MORE) {
				loadingDialog.dismiss();
				layout_more.setVisibility(View.VISIBLE);
				layout_bar.setVisibility(View.GONE);
				// An empty page removes the footer; a page shorter than 20 is the last one, so the
				// footer goes after its items are appended to list, the list the adapter was built
				// with.
				if (m_list.size() == 0) {
					listView.removeFooterView(footView);
				} else {
					if (m_list.size() < 20) {
						listView.removeFooterView(footView);
					}
					list.addAll(m_list);
					adapter.notifyDataSetChanged();
				}
			}

		}
	};

	/**
	 * 通过ViewPager显示新闻内容
	 * 
	 * @param showlist
	 */
	private void initViewPager(ArrayList<NewsInfo> showlist) {
		// At most five pages: 8 new items give mCount 5, 3 give 3.
		if (showlist.size() >= 5) {
			mCount = 5;
		} else {
			mCount = showlist.size();
		}

		viewpager_page.setText("1" + "/" + mCount);
		mListViews = new ArrayList<View>();
		mInflater = getLayoutInflater();
		for (int i = 0; i < mCount; i++) {
			mView = mInflater.inflate(R.layout.news2_viewpager_item, null);

			TextView content = (TextView) mView
					.findViewById(R.id.news2_viewpager_item_content);
			content.setText("     " + showlist.get(i).getNews_subtitle());

			mListViews.add(mView);
		}
		mPageAdapter = new ViewPageAdapter(mListViews);
		mPager.setAdapter(mPageAdapter);
		mPager.setCurrentItem(0);

		// A leftward swipe of over 100 px on the last page hides the pager and shows the list;
		// returning false lets ViewPager still handle the touch.
		mPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					lastX = (int) event.getX();
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					if (lastX - event.getX() > 100
							&& preSelImgIndex == mCount - 1) {
						layout_viewpager.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}
					break;
				}
				}
				return false;
			}
		});

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageSelected(int index) {
				preSelImgIndex = index;
				// index is 0-based and shown 1-based: page index 2 of 5 shows "3/5".
				viewpager_page.setText(index + 1 + "/" + mCount);
			}
		});

		img_previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPager.getCurrentItem() != 0) {
					mPager.setCurrentItem(mPager.getCurrentItem() - 1);
				}
			}
		});

		img_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Next on the last page leaves the pager for the list.
				if (mPager.getCurrentItem() != mCount - 1) {
					mPager.setCurrentItem(mPager.getCurrentItem() + 1);
				} else {
					layout_viewpager.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Stores the time under "datetime" in the "LastTime" preferences; commit writes it before
	 * returning.
	 */
	private void saveLastTime(String text) {
		SharedPreferences pref = getSharedPreferences("LastTime",
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("datetime", text);
		editor.commit();
	}

	private String getLastTime() {
		SharedPreferences pref = getSharedPreferences("LastTime",
				Context.MODE_APPEND);
		// This default means nothing was saved yet, which isShowViewPager treats as a reason to
		// show the pager.
		return pref.getString("datetime", "0000-00-00 00:00");
	}

	/**
	 * Compares the first item of mlist, the newest, with the saved time; true only when it is
	 * strictly later.
	 */
	private boolean isShowViewPager(ArrayList<NewsInfo> mlist) {
		if (getLastTime().equals("0000-00-00 00:00")) {
			return true;
		} else {
			Date saveDate;
			Date newDate;
			saveDate = String2Date(getLastTime());
			newDate = String2Date(mlist.get(0).getNews_datetime());

			return newDate.after(saveDate);
		}
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm"; on a parse failure it prints the trace and returns null.
	 */
	private Date String2Date(String text) {
		Date date = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			date = formatter.parse(text);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Keeps, in list order, only the items whose time is strictly after the saved time.
	 */
	private ArrayList<NewsInfo> getViewPagerList(ArrayList<NewsInfo> mlist) {
		ArrayList<NewsInfo> ViewPagerList = new ArrayList<NewsInfo>();
		Date saveDate = String2Date(getLastTime());
		for (int i = 0; i < mlist.size(); i++) {
			Date date = String2Date(mlist.get(i).getNews_datetime());
			if (date.after(saveDate)) {
				ViewPagerList.add(mlist.get(i));
			}
		}
		return ViewPagerList;
	}

	/**
	 * Receives the reply to the location broadcast sent in onCreate.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			area = LocationKeeper.getLocation(context);
			getTags();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiverRegistered) {
			unregisterReceiver(mReceiver);
		}
		// Resets the shared static and the tag ID to their initial values so the next instance
		// starts from the defaults.
		NewsActivity3.HEAD_TAGID = 1;
		tagID = "2";
	}
}
