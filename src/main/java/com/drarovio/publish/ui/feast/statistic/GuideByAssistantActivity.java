/*
 * Lists one assistant's guidance results, page by page, for a period picked on the statistics
 * screens. It reads the same extras as BackupByAssistantActivity and reuses that class's
 * getPeriod, so both screens query the same range for the same choice. Pull-to-refresh runs
 * loadData, which replaces list and resets pageNum. Load-more runs loadMoreData for pageNum + 1,
 * which appends. Server callbacks update the views only while isActive.
 */
package com.drarovio.publish.ui.feast.statistic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.GuideListAdapter;
import com.drarovio.publish.common.base.BaseActivity;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.common.utils.HttpUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.utils.JumpUtils;
import com.drarovio.publish.common.utils.ToastUtils;
import com.drarovio.publish.common.view.LinearLayoutDecoration;
import com.drarovio.publish.common.view.SwipeRecyclerView;
import com.drarovio.publish.dialog.LoadingDialog;
import com.drarovio.publish.struct.FeastGuideResp;
import com.drarovio.publish.ui.feast.guide.GuideDetailActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据统计三级：宴会助理的指导检查记录
 * The guidance results of one assistant in the period chosen on the statistics screens, paged.
 * A row opens the result's detail.
 */
public class GuideByAssistantActivity extends BaseActivity {

    /**
     * Assigned by GuideByAssistantActivity_ViewBinding from the same ids.
     */
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView swipeRecyclerView;

    /**
     * search_time is "yyyy-MM"; show_type chooses year, quarter or month when getPeriod builds the
     * range.
     */
    private int assistant_id;
    private int show_type;
    private String search_time;

    /**
     * pageNum is the zero-based index of the last page loaded.
     */
    private int pageNum = 0, pageSize = 20;
    /**
     * Set by each successful loadData and given to the adapter; loadMoreData grows it in place.
     */
    private List<FeastGuideResp.FeastGuideInfo> list;
    private GuideListAdapter adapter;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The toolbar is padded below the status bar, and the status bar icons are drawn dark.
        mImmersionBar.titleBar(findViewById(R.id.toolbar)).statusBarDarkFont(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feast_assistant_list;
    }

    @Override
    public void initData() {
        // The extras put by StatisticsDetailActivity.
        Bundle extras = getIntent().getExtras();
        // Missing int extras read as 0; a missing assistant_id is sent to the server as "0".
        assistant_id = extras.getInt("assistant_id");
        show_type = extras.getInt("show_type");
        search_time = extras.getString("search_time");
        txtTitle.setText(extras.getString("title"));

        adapter = new GuideListAdapter(mContext);
        swipeRecyclerView.setRefreshEnabled(true);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        swipeRecyclerView.addItemDecoration(new LinearLayoutDecoration());
        swipeRecyclerView.setAdapter(adapter);

        // The first load blocks with a dialog; later refreshes rely on the pull header instead.
        loadData(true);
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
        swipeRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        swipeRecyclerView.setOnLoadmoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum is still the last page that succeeded, so a failed load-more asks for
                // the same page again.
                loadMoreData(pageNum + 1);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, Object... args) {
                FeastGuideResp.FeastGuideInfo info = (FeastGuideResp.FeastGuideInfo) object;
                Bundle bundle = new Bundle();
                // The detail screen gets the full row as JSON; unlike the filing detail, no edit
                // type is passed.
                bundle.putString("Json", JsonUtils.toString(info));
                JumpUtils.toSpecActivity(mContext, GuideDetailActivity.class, bundle);
            }
        });
    }

    /**
     * The request of one page: the assistant and the period [start_time, end_time).
     */
    private Map<String, String> getParams(int index) {
        // The period is shared with the filing list, so a choice on the statistics screens gives
        // the same range on both screens.
        String[] period = BackupByAssistantActivity.getPeriod(search_time, show_type);
        Map<String, String> params = new HashMap<>();
        params.put("feast_assistant_id", String.valueOf(assistant_id));
        params.put("start_time", period[0]);
        params.put("end_time", period[1]);
        params.put("page_index", String.valueOf(index));
        params.put("page_size", String.valueOf(pageSize));
        return params;
    }

    private void loadData(boolean showDialog) {
        // The dialog is dismissed in both callbacks, before the isActive check.
        if (showDialog) LoadingDialog.createDialog(mContext);
        HttpUtils.get(getParams(0), Urls.Feast.guide_list_byassistant_url, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                LoadingDialog.dismissDialog();
                if (isActive) {
                    // The header is stopped first on every path, so a failure never leaves it
                    // refreshing.
                    swipeRecyclerView.finishRefresh();
                    if (JsonUtils.IsJSONObject(json)) {
                        FeastGuideResp resp = JsonUtils.parseObject(json, FeastGuideResp.class);
                        if (resp.isSuccess()) {
                            // Resetting to 0 makes the next load-more request page 1.
                            pageNum = 0;
                            list = resp.getData();
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                            // A short page means there is nothing more to load.
                            swipeRecyclerView.setLoadMoreEnabled(list != null && list.size() >= pageSize);
                        } else {
                            // On a refused request the current rows stay, and the server's message
                            // is shown.
                            ToastUtils.showShort(mContext, resp.getMsg());
                        }
                    } else {
                        // A response that isn't a JSON object shows only the generic error.
                        ToastUtils.showError(mContext);
                    }
                }
            }

            @Override
            public void onError() {
                LoadingDialog.dismissDialog();
                if (isActive) {
                    swipeRecyclerView.finishRefresh();
                    ToastUtils.showError(mContext);
                }
            }
        });
    }

    private void loadMoreData(int index) {
        HttpUtils.get(getParams(index), Urls.Feast.guide_list_byassistant_url, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                if (isActive) {
                    // The footer stops before the body is checked, whatever the outcome.
                    swipeRecyclerView.finishLoadmore();
                    if (JsonUtils.IsJSONObject(json)) {
                        FeastGuideResp resp = JsonUtils.parseObject(json, FeastGuideResp.class);
                        if (resp.isSuccess()) {
                            // pageNum only advances on success, so a failed load retries the same
                            // page.
                            pageNum++;
                            List<FeastGuideResp.FeastGuideInfo> page = resp.getData();
                            // A null page adds nothing and, on the next line, turns load-more off.
                            if (page != null) list.addAll(page);
                            adapter.notifyDataSetChanged();
                            // Example: a third page of 20 rows keeps load-more on, and a page of 3
                            // rows turns it off.
                            swipeRecyclerView.setLoadMoreEnabled(page != null && page.size() >= pageSize);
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
                if (isActive) {
                    // A network failure leaves the list and pageNum as they were.
                    swipeRecyclerView.finishLoadmore();
                    ToastUtils.showError(mContext);
                }
            }
        });
    }
}
