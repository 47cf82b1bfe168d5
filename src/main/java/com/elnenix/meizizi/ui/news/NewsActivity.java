/*
 * Shows a news list filtered by tag, fetching data over HTTP on background threads. On creation
 * getTags loads the tags and sends TAGS; the handler then picks the first tag's id and calls
 * getNewsInfo(INIT) for page 1, 20 items per page. Worker threads only replace tagList, list or
 * m_list and post a message code. The handler then runs on the main thread, builds adapters, puts
 * the tag grid into the list header, manages the "more" footer and dismisses the loading dialog.
 * Tag clicks and pull-to-refresh reload page 1, the footer button appends the next page, and
 * tapping an item opens it in WebViewActivity.
 */
package com.elnenix.meizizi.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.ui.main.WebViewActivity;
import com.elnenix.meizizi.view.MyGridView;
import com.elnenix.meizizi.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 资讯页面
 */
public class NewsActivity extends Activity {
	private Button btn_back;
	private MyGridView tagGridView;
	private View tagView;
	private RefreshListView listView;
	private View footView;
	private LinearLayout layout_more;
	private LinearLayout layout_bar;
	private LoadingDialog loadingDialog;
	
	private TagAdapter tagAdapter;
	private NewsListAdapter listAdapter;
	
	/**
	 * A reply of exactly "error" from HttpUtils.post to these URLs is treated as a network
	 * failure.
	 */
	private String tagURL = "http://api.newsapp.example/WebService/District/List/";
	private String contentURL = "http://api.newsapp.example/WebService/NewsListx/";
	private ArrayList<TagInfo> tagList = new ArrayList<>();
	/**
	 * list holds the items on screen and is replaced by each page-1 fetch; m_list holds only the
	 * latest extra page until it is appended to list.
	 */
	private ArrayList<NewsInfo> list = new ArrayList<>();
	private ArrayList<NewsInfo> m_list = new ArrayList<>();
	/**
	 * Position of the last clicked tag; being static, it keeps its value across instances of this
	 * activity.
	 */
	public static int NEWS_TAGID = 0;

	/**
	 * Message codes posted by worker threads; each selects one UI update branch in handler.
	 */
	private static final int TAGS = 1000;
	private static final int INIT = 1010;
	private static final int NETERROR = 1020;
	private static final int REFRESH = 1030;
	private static final int MORE = 1040;
	private static final int TAGS2LIST = 1050;
	/**
	 * Sent as DistrictID in every news request; starts as "1" until a fetched tag or a tag click
	 * replaces it.
	 */
	public String tagID = "1";
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == TAGS) {
				// An empty tag list keeps the current tagID, so the first load then uses the
				// default "1".
				if (tagList != null && tagList.size() > 0) {
					tagID = tagList.get(0).getID();
				}
				getNewsInfo(INIT);
				
			} else if (msg.what == INIT) {
				loadingDialog.dismiss();
				tagAdapter = new TagAdapter(NewsActivity.this, tagList);
				tagGridView.setAdapter(tagAdapter);
				// 添加到listview头部
				if (listView.getHeaderViewsCount() < 2)
					listView.addHeaderView(tagView);
				if(list != null & list.size() > 0){
					// Removing the footer first keeps at most one footer attached.
					listView.removeFooterView(footView);
					listAdapter = new NewsListAdapter(NewsActivity.this, list);
					// The footer is shown only for a full page, since a shorter page means nothing
					// more to load: 20 items show it, 15 do not.
					if (list.size() >= 20) {
						listView.addFooterView(footView);
					}
					listView.setAdapter(listAdapter);
				}
				
			} else if(msg.what == REFRESH){
				// Unlike INIT, REFRESH also ends the pull-to-refresh state and removes the footer
				// even when the new list is empty.
				loadingDialog.dismiss();
				listView.onRefreshComplete();
				// 刷新标签
				tagAdapter = new TagAdapter(NewsActivity.this, tagList);
				tagGridView.setAdapter(tagAdapter);
				// 添加到listview头部
				if (listView.getHeaderViewsCount() < 2)
					listView.addHeaderView(tagView);
				// 刷新内容列表
				listView.removeFooterView(footView);
				if(list != null & list.size() > 0){
					listAdapter = new NewsListAdapter(NewsActivity.this, list);
					if (list.size() >= 20) {
						listView.addFooterView(footView);
					}
					listView.setAdapter(listAdapter);
				}
				
			} else if(msg.what == TAGS2LIST){
				// Rebuilds only the list adapter and footer, leaving the tag grid and header as
				// they are.
				loadingDialog.dismiss();
				listView.removeFooterView(footView);
				if (list.size() >= 20) {
					listView.addFooterView(footView);
				}
				listAdapter = new NewsListAdapter(NewsActivity.this, list);
				listView.setAdapter(listAdapter);
				
			} else if(msg.what == NETERROR){
				loadingDialog.dismiss();
				// Ends any refresh and shows the "more" button again so the user can retry.
				listView.onRefreshComplete();
				layout_more.setVisibility(View.VISIBLE);
				layout_bar.setVisibility(View.GONE);
				Toast.makeText(NewsActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			} else if(msg.what == MORE){
				loadingDialog.dismiss();
				layout_more.setVisibility(View.VISIBLE);
				layout_bar.setVisibility(View.GONE);
				
				// An empty extra page removes the footer. A page of fewer than 20 is the last one,
				// so the footer goes but its items are still appended before the adapter is told
				// to redraw.
				if((m_list != null ? m_list.size() : 0) == 0){
					listView.removeFooterView(footView);
				}else{
					if (m_list.size()<20) {
						listView.removeFooterView(footView);
					}
					list.addAll(m_list);
					listAdapter.notifyDataSetChanged();
				}
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		
		// Views must exist before listeners are attached and before getTags shows loadingDialog.
		findViewById();
		viewsClick();
		
		getTags();
	}
	
	private void findViewById(){
		btn_back = (Button) findViewById(R.id.news_back);
		listView = (RefreshListView) findViewById(R.id.news_listview);
		// The header and footer are inflated on their own and are attached to listView later by
		// the handler.
		tagView = LayoutInflater.from(this).inflate(R.layout.publish_page_header, null);
		tagGridView = (MyGridView) tagView.findViewById(R.id.publish_page_header_gridview);
		tagGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		footView = LayoutInflater.from(this).inflate(R.layout.refreshlistview_footer, null);
		layout_bar = (LinearLayout) footView.findViewById(R.id.layout_footer_bar);
		layout_more = (LinearLayout) footView.findViewById(R.id.layout_footer_more);
		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
	}
	
	private void viewsClick(){
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView.setonRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getNewsInfo(REFRESH);
			}
		});
		
		tagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Stores the tag's id and position, redraws the grid, then reloads page 1 for that
				// tag.
				tagID = tagList.get(position).getID();
				NEWS_TAGID = position;
				tagAdapter.notifyDataSetChanged();
				getNewsInfo(INIT);
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				int headCount = listView.getHeaderViewsCount();
				// Positions count header views, so the header count is subtracted; headers and the
				// footer fall outside list and are ignored. With 2 headers, position 2 opens item
				// 0.
				if (position < headCount || position - headCount >= list.size()) return;
				Intent intent = new Intent(NewsActivity.this, WebViewActivity.class);
				// Fixed values "0" and "3" are passed as id and type along with the item's page
				// URL and title.
				intent.putExtra("id", "0");
				intent.putExtra("type", "3");
				intent.putExtra("url", list.get(position - headCount).getNews_html());
				intent.putExtra("title", list.get(position - headCount).getNews_title());
				startActivity(intent);
			}
		});
		
		layout_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadingDialog.show();
				layout_more.setVisibility(View.GONE);
				layout_bar.setVisibility(View.VISIBLE);
				Thread thread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							// The next page follows from the rows already in the adapter: 20 rows
							// give 20/20 + 1 = 2, 40 rows give 3.
							int pageIndex = listAdapter.getCount()/20 + 1;
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("PageIndex", "" + pageIndex);
							map.put("PageSize", "20");
							map.put("DistrictID", tagID);
							// Any exception from the request or parsing is caught and also
							// reported as NETERROR.
							String contents = HttpUtils.post(map, contentURL);
							if(contents.equals("error")){
								handler.sendEmptyMessage(NETERROR);
							}else{
								m_list = ParseNewsInfo.parseNewsList(contents);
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
	
	private void getTags(){
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Posted with no parameters; an "error" reply leaves tagList unchanged.
				String contents = HttpUtils.post(tagURL);
				if(contents.equals("error")){
					handler.sendEmptyMessage(NETERROR);
				}else{
					tagList = ParseTagInfo.pTags(contents);
					handler.sendEmptyMessage(TAGS);
				}
			}
		});
		thread.start();
	}
	
	/**
	 * Clears the shown list at once and fetches page 1 for the current tagID; msgType chooses
	 * which handler branch applies the result.
	 */
	private void getNewsInfo(final int msgType){
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		list.clear();
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("PageIndex", "1");
				map.put("PageSize", "20");
				map.put("DistrictID", tagID);
				String webContents = HttpUtils.post(map, contentURL);
				if(webContents.equals("error")){
					handler.sendEmptyMessage(NETERROR);
				}else{
					// Replaces list with a newly parsed list instead of filling it in place; the
					// handler builds a new adapter over it.
					list = ParseNewsInfo.parseNewsList(webContents);
					handler.sendEmptyMessage(msgType);
				}
			}
		});
		thread.start();
	}
}
