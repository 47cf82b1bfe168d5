/*
 * Shows a paged news list that can be filtered by category and area. initData sets up the
 * SwipeRecyclerView and the menu, then loads the first page. Pull-to-refresh and menu choices
 * reload page 0 through loadData, while load-more asks for page pageNum + 1 through loadMoreData.
 * loadData records which filters produced the shown list, and loadMoreData reuses them, so later
 * pages match the list on screen even while a new filter is still loading. Tapping an item opens
 * WebviewActivity on the item's URL under the server URL.
 */
package com.drarovio.publish.ui.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.NewsListAdapter;
import com.drarovio.publish.common.base.BaseActivity;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.common.utils.HttpUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.utils.JumpUtils;
import com.drarovio.publish.common.utils.StringUtils;
import com.drarovio.publish.common.utils.ToastUtils;
import com.drarovio.publish.common.view.LinearLayoutDecoration;
import com.drarovio.publish.common.view.NewsMenuView;
import com.drarovio.publish.common.view.SwipeRecyclerView;
import com.drarovio.publish.dialog.LoadingDialog;
import com.drarovio.publish.struct.AreaInfo;
import com.drarovio.publish.struct.CategoryInfo;
import com.drarovio.publish.struct.NewsListInfo;
import com.drarovio.publish.struct.NewsListResp;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.newsmenu)
    NewsMenuView mNewsMenu;
    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView swipeRecyclerView;

    private NewsListAdapter adapter;

    /**
     * pageNum is the index of the last page added to the list, and goes back to 0 when a first
     * page arrives. pageSize (20) is both the request size and the threshold for offering more.
     */
    private int pageNum = 0, pageSize = 20;
    /**
     * The filters last picked in the menu. When one is empty, or is a value
     * StringUtils.isEmptyOrAll treats as "all", its parameter is left out of the request.
     */
    private String districtId, typeId;
    // the filters of the list shown; further pages are asked for with these
    private String shownDistrictId, shownTypeId;
    /**
     * The list shared with the adapter: loadData replaces it and loadMoreData appends to it. Its
     * identity tells a late page whether it still belongs to the list on screen.
     */
    private List<NewsListInfo> list;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(findViewById(R.id.toolbar))
                .statusBarDarkFont(true).init();
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.title_news);

        adapter = new NewsListAdapter(mContext);

        swipeRecyclerView.setRefreshEnabled(true);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        swipeRecyclerView.addItemDecoration(new LinearLayoutDecoration());
        swipeRecyclerView.setAdapter(adapter);

        mNewsMenu.initData();

        // The first load shows the loading dialog, while pull-to-refresh passes false because the
        // refresh header already shows progress.
        loadData(true);
    }

    @Override
    public void bindListener() {
        super.bindListener();

        btnBack.setOnClickListener(v -> onBackPressed());

        swipeRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });

        swipeRecyclerView.setOnLoadmoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum only advances after a page is added, so a failed load-more asks for the
                // same index again. For example, after the first page pageNum is 0, so this asks
                // for page 1, and success makes it 1.
                int index = pageNum + 1;
                loadMoreData(index);
            }
        });

        mNewsMenu.setOnClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, Object... objects) {
                // objects[0] carries the menu position: 1 means a category (sets typeId) and 2
                // means an area (sets districtId). Any other position is ignored. Each choice
                // reloads from the first page with the dialog.
                int position = (int) objects[0];
                switch (position) {
                    case 1:
                        CategoryInfo info = (CategoryInfo) obj;
                        typeId = info.getId();

                        loadData(true);
                        break;
                    case 2:
                        AreaInfo areaInfo = (AreaInfo) obj;
                        districtId = String.valueOf(areaInfo.getId());

                        loadData(true);
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, Object... objects) {
                NewsListInfo info = (NewsListInfo) obj;
                Bundle bundle = new Bundle();
                bundle.putString("Html", Urls.server_url + "/" + info.getDirect_url());
                JumpUtils.toSpecActivity(mContext, WebviewActivity.class, bundle);
            }
        });

    }

    private void loadData(boolean showDialog) {
        if (showDialog) LoadingDialog.createDialog(mContext);

        Map<String, String> params = new HashMap<>();
        // Always the first page; later pages come only through loadMoreData.
        params.put("page_index", "0");
        params.put("page_size", String.valueOf(pageSize));
        if(!StringUtils.isEmptyOrAll(districtId)) {
            params.put("district_id", districtId);
        }
        if(!StringUtils.isEmptyOrAll(typeId)){
            params.put("type", typeId);
        }
        // The filters as they were when this request was sent, so that if the user changes them
        // again before the reply, shown* records what this list was actually built with.
        String district = districtId, type = typeId;
        HttpUtils.get(params, Urls.news_list_url, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The dialog and refresh header are closed before parsing, so they close on every
                // reply, even one that fails.
                LoadingDialog.dismissDialog();
                swipeRecyclerView.finishRefresh();

                if (JsonUtils.IsJSONObject(result)) {
                    NewsListResp resp = JsonUtils.parseObject(result, NewsListResp.class);

                    if (resp.isSuccess()) {
                        // A refresh or filter change starts again from the first page, once it
                        // has arrived.
                        pageNum = 0;
                        shownDistrictId = district;
                        shownTypeId = type;
                        list = resp.getData();
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();

                        // More is offered only after a full page: 20 items enable load-more, while
                        // 13 show the end was reached.
                        swipeRecyclerView.setLoadMoreEnabled(list.size() >= pageSize);
                    } else ToastUtils.showShort(mContext, resp.getMsg());
                } else ToastUtils.showError(mContext);

            }

            @Override
            public void onError() {
                swipeRecyclerView.finishRefresh();
                LoadingDialog.dismissDialog();
                ToastUtils.showError(mContext);
            }
        });
    }

    private void loadMoreData(int index) {

        // The list this page extends. If loadData replaces list before the reply, the identity
        // check below drops the page.
        List<NewsListInfo> shown = list;
        Map<String, String> params = new HashMap<>();
        params.put("page_index", String.valueOf(index));
        params.put("page_size", String.valueOf(pageSize));
        // keep the shown list's filters so further pages match its first one
        if(!StringUtils.isEmptyOrAll(shownDistrictId)) {
            params.put("district_id", shownDistrictId);
        }
        if(!StringUtils.isEmptyOrAll(shownTypeId)){
            params.put("type", shownTypeId);
        }

        HttpUtils.get(params, Urls.news_list_url, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The footer is finished before the stale check, so it closes even when the page
                // is dropped.
                swipeRecyclerView.finishLoadmore();
                // A page of a list that a new filter has since replaced is dropped.
                if (shown != list) return;
                if (JsonUtils.IsJSONObject(result)) {
                    NewsListResp resp = JsonUtils.parseObject(result, NewsListResp.class);

                    if (resp.isSuccess()) {
                        pageNum++;

                        List<NewsListInfo> listInfo = resp.getData();
                        list.addAll(listInfo);
                        adapter.notifyDataSetChanged();

                        // Decided by this page's size, not the total: a 7-item second page turns
                        // load-more off.
                        swipeRecyclerView.setLoadMoreEnabled(listInfo.size() >= pageSize);
                    } else ToastUtils.showShort(mContext, resp.getMsg());
                } else ToastUtils.showError(mContext);
            }

            @Override
            public void onError() {
                swipeRecyclerView.finishLoadmore();
                ToastUtils.showError(mContext);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter menu, and only leaves the screen when no menu is
        // showing.
        if(mNewsMenu.isShowing()){
            mNewsMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_list;
    }

}
