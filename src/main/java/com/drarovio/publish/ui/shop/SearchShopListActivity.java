/*
 * Runs a keyword search for enterprises and shows the results as a paged list that the user can
 * scroll to extend. Pressing the keyboard's search action calls loadData, which fetches the first
 * page and replaces the list. Scrolling to the end calls loadMoreData, which fetches the next page
 * and appends it. Both requests share pageNum, keyword and searchSeq, so further pages always
 * follow the query and page count of the list on screen. Tapping a row opens ShopDetailActivity
 * with that row's Id.
 */
package com.drarovio.publish.ui.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.ShopListAdapter;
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
import com.drarovio.publish.struct.EnterpriseListInfo;
import com.drarovio.publish.struct.EnterpriseListResp;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchShopListActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView swipeRecyclerView;

    /**
     * Replaced by each successful search and grown in place by each successful load-more, so it
     * must be set by loadData before loadMoreData can append to it.
     */
    private List<EnterpriseListInfo> list;
    private ShopListAdapter listAdapter;
    /**
     * Zero-based index of the last page that loaded successfully. A new search that succeeds resets
     * it to 0, and only a successful load-more advances it.
     */
    private int pageNum = 0;
    /**
     * Sent as page_size, and also the threshold for a full page: a reply with fewer rows than this
     * turns load-more off.
     */
    private int pageSize = 20;
    /** Bumped by every new search so that load-more pages of an earlier query are dropped. */
    private int searchSeq = 0;
    /** Query text of the list shown, reused when loading further pages. */
    private String keyword;
    @BindView(R.id.edit_search)
    EditText mEditSearch;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(findViewById(R.id.toolbar))
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_list;
    }

    @Override
    public void initData() {
        txtTitle.setText(R.string.search);
        // Pull-to-refresh is off, so new results come only from the search action and load-more.
        swipeRecyclerView.setRefreshEnabled(false);
        listAdapter = new ShopListAdapter(mContext);

        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        swipeRecyclerView.setAdapter(listAdapter);
        swipeRecyclerView.addItemDecoration(new LinearLayoutDecoration());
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
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. It is consumed even when the box is empty, in
                // which case nothing is requested.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(mEditSearch.getText().toString()))
                        loadData();
                    return true;
                }
                return false;
            }
        });
        swipeRecyclerView.setOnLoadmoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum moves only after a page arrives, so a failed load-more asks for the same
                // page again next time.
                int pNum = pageNum + 1;
                loadMoreData(pNum);
            }
        });
        //点击事件
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, Object... objects) {
                EnterpriseListInfo info = (EnterpriseListInfo) item;
                Bundle bundle = new Bundle();
                // ShopDetailActivity receives the enterprise id under the key "Id".
                bundle.putString("Id", info.getId());
                JumpUtils.toSpecActivity(mContext, ShopDetailActivity.class, bundle);
            }
        });
    }

    //网络请求获取企业列表
    private void loadData() {
        // A load-more still in flight for the previous query will see a different searchSeq when
        // it returns and will discard its rows.
        searchSeq++;
        String query = mEditSearch.getText().toString().trim();
        LoadingDialog.createDialog(mContext);
        Map<String, String> map = new HashMap<>();
        // A new search always starts again from page 0, whatever has been loaded before.
        map.put("page_index", "0");
        map.put("page_size", String.valueOf(pageSize));
        map.put("name", query);
        HttpUtils.get(map, Urls.enterprise_list_url, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Called on every outcome so the list's refresh state never stays open after a
                // request.
                swipeRecyclerView.finishRefresh();
                LoadingDialog.dismissDialog();
                if (JsonUtils.IsJSONObject(result)) {
                    EnterpriseListResp resp = JsonUtils.parseObject(result, EnterpriseListResp.class);
                    if (resp.isSuccess()) {
                        // pageNum and keyword change only on success, so a failed search leaves
                        // load-more working on the list still shown.
                        pageNum = 0;
                        keyword = query;
                        list = resp.getData();
                        listAdapter.setList(list);
                        listAdapter.notifyDataSetChanged();
                        // Load-more is on only when a full page came back. For example, 20 rows
                        // enables it and 13 rows disables it.
                        swipeRecyclerView.setLoadMoreEnabled(list.size() >= pageSize);
                    } else {
                        ToastUtils.showShort(mContext, resp.getMsg());
                    }
                } else {
                    ToastUtils.showError(mContext);
                }
            }

            @Override
            public void onError() {
                swipeRecyclerView.finishRefresh();
                LoadingDialog.dismissDialog();
                ToastUtils.showError(mContext);
            }
        });

    }

    //网络请求获取企业列表,加载更多
    private void loadMoreData(int pageNum) {
        // Records which search this page belongs to, for the check when the reply arrives.
        final int seq = searchSeq;
        Map<String, String> map = new HashMap<>();
        map.put("page_index", String.valueOf(pageNum));
        map.put("page_size", String.valueOf(pageSize));
        map.put("name", keyword);
        HttpUtils.get(map, Urls.enterprise_list_url, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Called before the stale check so the load-more indicator stops even when the
                // page is discarded.
                swipeRecyclerView.finishLoadmore();
                // A newer search has replaced the list since this request was sent, so these rows
                // belong to another query and are dropped.
                if (seq != searchSeq) return;
                if (JsonUtils.IsJSONObject(result)) {
                    EnterpriseListResp resp = JsonUtils.parseObject(result, EnterpriseListResp.class);
                    if (resp.isSuccess()) {
                        // Advances the shared counter rather than trusting the parameter. After
                        // pages 0 and 1 have loaded, pageNum is 1 and the next request asks for
                        // page 2.
                        SearchShopListActivity.this.pageNum++;
                        List<EnterpriseListInfo> newList = resp.getData();
                        // Appends to the list last handed to the adapter through setList, then
                        // notifies so the new rows appear.
                        list.addAll(newList);
                        listAdapter.notifyDataSetChanged();
                        // Judged on this page alone. A 20-row page keeps load-more on; a shorter
                        // page means the results have run out.
                        swipeRecyclerView.setLoadMoreEnabled(newList.size() >= pageSize);
                    } else {
                        ToastUtils.showShort(mContext, resp.getMsg());
                    }
                } else {
                    ToastUtils.showError(mContext);
                }
            }

            @Override
            public void onError() {
                // A failure leaves pageNum, the list and load-more unchanged, so the user can
                // scroll again to retry.
                swipeRecyclerView.finishLoadmore();
                ToastUtils.showError(mContext);
            }
        });

    }
}
