/*
 * Shows a restaurant ranking list with a grid of district tags above it. Both are fetched from the
 * web service on new threads, and the results are applied through a main-thread Handler. Start-up
 * follows a fixed chain: onCreate requests the districts, their TAGS message triggers the ranking
 * request, and the resulting INIT message builds the tag grid, adds two headers and sets the list
 * adapter. A tag tap or a pull-to-refresh repeats the ranking request for the current tagID.
 * Worker threads pass data by assigning tagList or rankingInfo before sending a message code.
 */
package com.elnenix.meizizi.ui.ranking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.ui.main.MainActivity;
import com.elnenix.meizizi.ui.news.ParseTagInfo;
import com.elnenix.meizizi.ui.news.TagInfo;
import com.elnenix.meizizi.ui.orderdishes.ShopDetailActivity;
import com.elnenix.meizizi.view.MyGridView;
import com.elnenix.meizizi.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoodHighActivity extends Activity {
    /**
     * Each code selects one branch in handleMessage, so the values only need to be distinct from
     * one another.
     */
    private static final int INIT = 0x65;
    private static final int REFRESH = 0xc9;
    private static final int NETERROR = 0x12d;
    private static final int TAGS = 0x3e8;
    private static final int TAGS2LIST = 0x41a;
    /**
     * Static, so other classes can read it as FoodHighActivity.HEAD_TAGID; it records the last
     * tapped tag position, and onDestroy resets it to 1.
     */
    public static int HEAD_TAGID = 1;
    private RestaurantAdapter adapter;
    private View headView;
    private View headView2;
    private String title;
    private TextView txt_title;
    private RefreshListView listView;
    private Button btn_back;
    private MyGridView headGridView;
    /**
     * Sent as DistrictID in every ranking request; a tag tap replaces it, and it starts as "2".
     */
    public String tagID = "2";
    private ArrayList<TagInfo> tagList = new ArrayList<TagInfo>();
    private String contentURL = "http://api.foodguide.example/WebService/Rank/";
    private RankingInfo rankingInfo = new RankingInfo();

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * handleMessage runs there and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == TAGS) {
                getRankingInfo(FoodHighActivity.INIT);
            } else if (msg.what == TAGS2LIST) {
                loadingDialog.dismiss();
                list = rankingInfo.getList();
                // Takes the title from the response only while the title view is empty, so a title
                // already set by INIT is kept.
                if(txt_title.getText().equals("")){
                    txt_title.setText(rankingInfo.getTitle());
                }
                adapter = new RestaurantAdapter(FoodHighActivity.this, list);
                listView.setAdapter(adapter);
            } else if (msg.what == NETERROR) {
                listView.onRefreshComplete();
                loadingDialog.dismiss();
                Toast.makeText(FoodHighActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();

            } else if (msg.what == INIT) {
                loadingDialog.dismiss();
                list = rankingInfo.getList();
                title = rankingInfo.getTitle();
                txt_title.setText(title);
                tagAdapter = new RankingTagsAdapter(FoodHighActivity.this, tagList, "高");
                headGridView.setAdapter(tagAdapter);
                // Headers are added before setAdapter below, because older Android versions reject
                // addHeaderView after an adapter is set.
                if (listView.getHeaderViewsCount() < 3) {
                    listView.addHeaderView(headView);
                    listView.addHeaderView(headView2);
                }
                adapter = new RestaurantAdapter(FoodHighActivity.this, list);
                listView.setAdapter(adapter);

            } else if (msg.what == REFRESH) {
                listView.onRefreshComplete();
                loadingDialog.dismiss();
                list = rankingInfo.getList();
                if(txt_title.getText().equals("")){
                    txt_title.setText(rankingInfo.getTitle());
                }
                adapter = new RestaurantAdapter(FoodHighActivity.this, list);
                listView.setAdapter(adapter);
            }
        }

        ;
    };
    private RankingTagsAdapter tagAdapter;
    private List<RankingListInfo> list = new ArrayList<RankingListInfo>();
    private String tagURL = "http://api.foodguide.example/WebService/District/List/";
    private LoadingDialog loadingDialog;

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking_child_high);
        MainActivity.activityList.add(this);
        // Widgets must exist before listeners are attached and before any handler message arrives.
        initWidgets();
        viewsClick();
        getTags();
    }

    ;

    private void initWidgets() {
        btn_back = (Button) findViewById(R.id.ranking_back);
        listView = (RefreshListView) findViewById(R.id.ranking_high_listView);
        txt_title = (TextView) findViewById(R.id.ranking_high_title);
        loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
        headView = LayoutInflater.from(this).inflate(R.layout.news2_page_header, null);
        headGridView = (MyGridView) headView.findViewById(R.id.news2_page_header_gridview);
        headView2 = LayoutInflater.from(this).inflate(R.layout.ranking_child_header, null);
    }

    ;

    private void viewsClick() {
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes tagList directly, because INIT built the tag adapter
                // from that same list.
                tagID = tagList.get(position).getID();
                HEAD_TAGID = position;
                tagAdapter.notifyDataSetChanged();
                getRankingInfo(TAGS2LIST);
            }
        });
        listView.setonRefreshListener(new RefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getRankingInfo(REFRESH);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on header rows are ignored; a data row's index is its position minus the
                // header count, so with two headers position 2 opens list.get(0).
                if (position < listView.getHeaderViewsCount()) {
                    return;
                }
                HttpUtils.Click2rate("10");
                int headSize = listView.getHeaderViewsCount();
                Intent intent = new Intent(FoodHighActivity.this, ShopDetailActivity.class);
                intent.putExtra("id", list.get(position - headSize).getId());
                intent.putExtra("intentFlag", 1);
                startActivity(intent);
            }
        });
    }

    private void getTags() {
        // The dialog is shown only if it is not already up, so getTags followed by getRankingInfo
        // keeps a single dialog. TAGS leaves it open until INIT or NETERROR dismisses it.
        if (!loadingDialog.isShowing())
            loadingDialog.show();
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // HttpUtils returns the string "error" on failure, and that reply goes to NETERROR
                // instead of being parsed.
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

    ;
    /**
     * type is the message code sent on success (INIT, TAGS2LIST or REFRESH), so one request method
     * serves all three ways the list loads.
     */
    private void getRankingInfo(final int type) {
        if (!loadingDialog.isShowing())
            loadingDialog.show();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                // This screen asks for ranking ID "1"; tagID is read on the worker thread when the
                // request map is built.
                map.put("ID", "1");
                map.put("DistrictID", tagID);
                String topContents = HttpUtils.get(map, contentURL);
                if (topContents.equals("error")) {
                    handler.sendEmptyMessage(NETERROR);
                } else {
                    rankingInfo = ParseRankingInfo.parseRanking(topContents);
                    handler.sendEmptyMessage(type);
                }
            }
        });
        thread.start();
    }

    ;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainActivity.activityList.remove(this);
        // Resets the static tag position so the next instance starts on the default tag.
        HEAD_TAGID = 1;
        tagID = "2";
    }


}
