/*
 * A search screen that looks up enterprises with cameras by name. Pressing the keyboard's search
 * action calls loadData, which fetches page 0 and replaces the list. Scrolling to the bottom calls
 * loadMoreData, which fetches the next page with the stored keyword and appends it to the same
 * list. The two paths share pageNum, keyword, list and searchSeq. A load-more reply that arrives
 * after a newer search has started is dropped. Tapping a row opens CameraListActivity with that
 * item passed as JSON.
 */
package com.drarovio.publish.ui.camera;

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
import com.drarovio.publish.adapter.ShopCameraAdapter;
import com.drarovio.publish.common.base.BaseActivity;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.common.utils.HttpUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.utils.JumpUtils;
import com.drarovio.publish.common.utils.KeyBoardUtils;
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

public class SearchShopCameraActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView swipeRecyclerView;

    private ShopCameraAdapter adapter;

    /**
     * Read from the "Type" intent extra in initData; the value 2 sends is_school=true on every
     * request, and any other value sends false.
     */
    private int type;
    /**
     * Index of the last page shown. A new search that succeeds resets it to 0, and it only
     * advances after a load-more succeeds.
     */
    private int pageNum = 0;
    /**
     * Also serves as the full-page threshold: a reply with at least 20 items leaves load-more on,
     * and one with 13 items turns it off.
     */
    private int pageSize = 20;
    /** Query text of the current search, reused when loading further pages. */
    private String keyword;
    /** Bumped by each new search so replies to older load-more requests are ignored. */
    private int searchSeq = 0;

    /**
     * loadData replaces this list and passes it to the adapter with setList; loadMoreData appends
     * to it and only notifies the adapter, without calling setList again.
     */
    private List<EnterpriseListInfo> list;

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
        type = getIntent().getExtras().getInt("Type");
        // Pull-to-refresh is turned off, so paging works only through load-more at the bottom of
        // the list.
        swipeRecyclerView.setRefreshEnabled(false);

        adapter = new ShopCameraAdapter(mContext);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        swipeRecyclerView.setAdapter(adapter);
        swipeRecyclerView.addItemDecoration(new LinearLayoutDecoration());

        // Posted with a 50 ms delay, so the keyboard opens and the field takes focus after
        // initData has returned.
        mEditSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.openKeybord(mEditSearch, mContext);
                mEditSearch.setFocusable(true);
                mEditSearch.setFocusableInTouchMode(true);
                mEditSearch.requestFocus();
            }
        }, 50);
    }

    @Override
    public void bindListener() {
        super.bindListener();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The search action is always consumed, even when nothing is sent; other editor
                // actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Checked before trimming, so text of only spaces passes here and loadData
                    // then sends an empty name.
                    if( !TextUtils.isEmpty(mEditSearch.getText().toString()) ){
                        KeyBoardUtils.closeKeybord(mEditSearch, mContext);
                        loadData();
                    }

                    return true;
                }

                return false;
            }
        });

        swipeRecyclerView.setOnLoadmoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageNum only advances after a load-more succeeds, so a failed page is asked for
                // again with the same index. For example, after a search pageNum is 0, so page 1
                // is requested, and pageNum becomes 1 only when that succeeds.
                int currentPage = pageNum + 1;
                loadMoreData(currentPage);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object result, Object... args) {
                EnterpriseListInfo info = (EnterpriseListInfo) result;

                Bundle bundle = new Bundle();
                // The tapped item is serialized under the "Json" key, so the next screen gets the
                // whole record rather than an id.
                bundle.putString("Json", JsonUtils.toString(info));
                JumpUtils.toSpecActivity(mContext, CameraListActivity.class, bundle);
            }
        });

    }

    /**
     * searchSeq is bumped before the request is sent, even if this search later fails, so replies
     * to any load-more still in flight are ignored. On a non-JSON reply, an unsuccessful reply or
     * an error, pageNum, keyword and list keep their earlier values and only a toast is shown.
     */
    private void loadData() {
        searchSeq++;
        // Captured before the request, so text edited while the request runs does not change the
        // keyword stored on success.
        String query = mEditSearch.getText().toString().trim();

        LoadingDialog.createDialog(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("page_index", "0");
        map.put("page_size", String.valueOf(pageSize));
        map.put("name", query);
        map.put("is_school", type == 2 ? "true" : "false");
        HttpUtils.get(map, Urls.enterprise_camera_url, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadingDialog.dismissDialog();
                swipeRecyclerView.finishRefresh();

                if( JsonUtils.IsJSONObject(result) ){
                    EnterpriseListResp resp = JsonUtils.parseObject(result, EnterpriseListResp.class);
                    if( resp.isSuccess() ){
                        pageNum = 0;
                        keyword = query;
                        list = resp.getData();

                        adapter.setList(list);
                        adapter.notifyDataSetChanged();

                        // Load-more stays on only when page 0 came back full, so more pages may
                        // exist.
                        swipeRecyclerView.setLoadMoreEnabled(list.size() >= pageSize);
                    }else{
                        ToastUtils.showShort(mContext, resp.getMsg());
                    }
                }else{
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

    /**
     * The query is the one of the list shown, with the same filters as loadData.
     */
    private void loadMoreData(int pageIndex) {
        // Snapshot of the search generation; if a new search starts before this reply arrives, the
        // reply is for an older list and is dropped.
        final int seq = searchSeq;
        Map<String, String> map = new HashMap<>();
        map.put("page_index", String.valueOf(pageIndex));
        map.put("page_size", String.valueOf(pageSize));
        map.put("name", keyword);
        map.put("is_school", type == 2 ? "true" : "false");
        HttpUtils.get(map, Urls.enterprise_camera_url, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Runs before the staleness check, so the loading indicator stops even when the
                // reply is dropped.
                swipeRecyclerView.finishLoadmore();
                if (seq != searchSeq) {
                    return;
                }

                if( JsonUtils.IsJSONObject(result) ){
                    EnterpriseListResp resp = JsonUtils.parseObject(result, EnterpriseListResp.class);
                    if( resp.isSuccess() ){
                        pageNum++;

                        List<EnterpriseListInfo> infoList = resp.getData();
                        list.addAll(infoList);

                        adapter.notifyDataSetChanged();

                        // Decided by the size of this page alone: 20 items keeps load-more on, and
                        // fewer items turns it off.
                        swipeRecyclerView.setLoadMoreEnabled(infoList.size() >= pageSize);
                    }else{
                        ToastUtils.showShort(mContext, resp.getMsg());
                    }
                }else{
                    ToastUtils.showError(mContext);
                }
            }

            @Override
            public void onError() {
                swipeRecyclerView.finishLoadmore();
                ToastUtils.showError(mContext);
            }
        });
    }
}
