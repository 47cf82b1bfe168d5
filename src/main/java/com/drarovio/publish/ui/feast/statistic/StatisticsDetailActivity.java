/*
 * Second-level statistics list for one area, opened from StatisticsActivity. initData copies the
 * title, period, check type, display mode and area id from the intent extras and loads
 * per-assistant figures from the record or guide endpoint. Tapping a row with a positive child
 * count opens BackupByAssistantActivity or GuideByAssistantActivity, forwarding the same period
 * and type. Pull-to-refresh repeats the same request.
 */
package com.drarovio.publish.ui.feast.statistic;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.StatisticsDetailAdapter;
import com.drarovio.publish.common.base.BaseActivity;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.common.utils.HttpUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.utils.StringUtils;
import com.drarovio.publish.common.utils.ToastUtils;
import com.drarovio.publish.common.view.LinearLayoutDecoration;
import com.drarovio.publish.common.view.SwipeRecyclerView;
import com.drarovio.publish.dialog.LoadingDialog;
import com.drarovio.publish.struct.StatisticsInfoResp;
import com.drarovio.publish.ui.feast.FeastConstant;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据统计二级
 */
public class StatisticsDetailActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView swipeRecyclerView;

    /**
     * All five are copied from the intent extras in initData and stay fixed for the life of the
     * screen; only the list contents change on refresh.
     */
    private int search_type;
    private String search_time;
    private int show_type;
    private int village_id;
    private String title;

    private StatisticsDetailAdapter adapter;


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(findViewById(R.id.toolbar)).statusBarDarkFont(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feast_statistics_detail;
    }

    @Override
    public void initData() {
        // getExtras() is used without a null check, so this screen must be started with extras, as
        // StatisticsActivity does; int keys that are absent read as 0.
        title = getIntent().getExtras().getString("title");
        search_time = getIntent().getExtras().getString("search_time");
        search_type = getIntent().getExtras().getInt("search_type");
        // The id of the row tapped on the parent screen, not the account's village.
        village_id = getIntent().getExtras().getInt("village_id");
        show_type = getIntent().getExtras().getInt("show_type");

        txtTitle.setText(title);

        swipeRecyclerView.setRefreshEnabled(true);
        adapter = new StatisticsDetailAdapter(mContext);
        // Set once, before any data arrives, since nothing on this screen changes it.
        adapter.setShowType(show_type);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        swipeRecyclerView.addItemDecoration(new LinearLayoutDecoration());
        swipeRecyclerView.setAdapter(adapter);

        getStatistics();
    }

    @Override
    public void bindListener() {
        super.bindListener();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Same child-count rule as the parent list: only rows whose obj[0] parses to a number
        // above zero open a third-level screen.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object parent, Object... obj) {
                StatisticsInfoResp.StatisticsInfo info = (StatisticsInfoResp.StatisticsInfo) parent;
                String hasChild = (String) obj[0];
                if (StringUtils.isNumeric(hasChild) && Integer.parseInt(hasChild) > 0) {
                    Intent intent = new Intent();
                    // Uses the same rule as the endpoint choice: Record opens record checks, and
                    // any other value opens guide checks.
                    if (search_type == FeastConstant.StatisticsType.Record) {//备案检查
                        intent.setClass(mContext, BackupByAssistantActivity.class);
                    } else {
                        intent.setClass(mContext, GuideByAssistantActivity.class);
                    }
                    // The tapped row's id goes on as assistant_id, with the period, display mode
                    // and type forwarded unchanged and the row name as the title.
                    intent.putExtra("assistant_id", info.getId());
                    intent.putExtra("show_type", show_type);
                    intent.putExtra("search_time", search_time);
                    intent.putExtra("search_type", search_type);
                    intent.putExtra("title", info.getName());
                    startActivity(intent);
                }
            }
        });
        swipeRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getStatistics();
            }
        });
    }

    /**
     * Same request flow as the parent screen, but against the per-assistant endpoints and with the
     * area id from the intent.
     */
    private void getStatistics() {
        LoadingDialog.createDialog(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("search_time", search_time);
        // The int id is turned into text because the query map holds strings.
        map.put("village_id", String.valueOf(village_id));
        HttpUtils.get(map, search_type == FeastConstant.StatisticsType.Record ? Urls.Feast.get_record_statistics_assistant : Urls.Feast.get_guide_statistics_assistant, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                LoadingDialog.dismissDialog();
                if (isActive) {
                    swipeRecyclerView.finishRefresh();
                    if (JsonUtils.IsJSONObject(json)) {
                        StatisticsInfoResp resp = JsonUtils.parseObject(json, StatisticsInfoResp.class);
                        if (resp.isSuccess()) {
                            // Unlike the parent screen, no copy of the list is kept; the adapter
                            // gets the response data directly.
                            adapter.setList(resp.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(mContext, resp.getMsg());
                        }
                    } else {
                        ToastUtils.showError(mContext);
                    }
                }
            }

            @Override
            public void onError() {
                // Error handling matches success: the dialog is always dismissed, and views are
                // touched only while the activity is active.
                LoadingDialog.dismissDialog();
                if (isActive) {
                    swipeRecyclerView.finishRefresh();
                    ToastUtils.showError(mContext);
                }
            }
        });
    }
}
