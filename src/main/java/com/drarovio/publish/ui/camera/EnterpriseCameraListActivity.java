/*
 * Shows a paged list of enterprises with kitchen cameras, or schools in the subclass that
 * overrides getType, fetched from Urls.enterprise_camera_url. initData sets up the adapter and the
 * menu, then loads page 0. The first load, a pull-to-refresh and a new menu filter all go through
 * loadData, which replaces the shared list and records the filters it used. loadMoreData asks for
 * the next page with those recorded filters and appends to the same list. pageNum, list and the
 * shown filters are the state that both loaders share.
 */
package com.drarovio.publish.ui.camera;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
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
import com.drarovio.publish.common.utils.StringUtils;
import com.drarovio.publish.common.utils.ToastUtils;
import com.drarovio.publish.common.view.CameraMenuView;
import com.drarovio.publish.common.view.LinearLayoutDecoration;
import com.drarovio.publish.common.view.SwipeRecyclerView;
import com.drarovio.publish.dialog.LoadingDialog;
import com.drarovio.publish.struct.CameraCategoryInfo;
import com.drarovio.publish.struct.EnterpriseListInfo;
import com.drarovio.publish.struct.EnterpriseListResp;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Kitchen cameras of enterprises: a paged list of enterprises with cameras, filtered by the
 * menu's district and camera category. The search button opens SearchShopCameraActivity, and a
 * row opens CameraListActivity with that enterprise as JSON under "Json".
 */
public class EnterpriseCameraListActivity extends BaseActivity {

    /** CameraMenuView.initData and SearchShopCameraActivity's "Type": 1 means enterprises. */
    protected int getType() {
        // A subclass overrides only this value to change the title, the menu data, the search
        // screen's type and the is_school parameter.
        return 1;
    }

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_search)
    ImageButton btnSearch;
    @BindView(R.id.cameramenu)
    CameraMenuView mCameraMenu;
    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView swipeRecyclerView;

    private ShopCameraAdapter adapter;

    /**
     * pageNum is the zero-based index of the last page loaded; a full page (pageSize rows) means
     * more may follow.
     */
    private int pageNum = 0, pageSize = 20;
    /**
     * The filters last picked in the menu, null until a menu item is chosen; loadData sends
     * whatever they hold when it is called.
     */
    private String districtId, categoryId;
    // the filters of the list shown; further pages are asked for with these
    private String shownDistrictId, shownCategoryId;
    /**
     * The list the adapter shows. Its identity tells loadMoreData whether an arriving page still
     * belongs to the list on screen.
     */
    private List<EnterpriseListInfo> list;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Fits the toolbar under the status bar and switches the status-bar text to dark.
        mImmersionBar.titleBar(findViewById(R.id.toolbar))
                .statusBarDarkFont(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopcamera_list;
    }

    @Override
    public void initData() {
        // The title follows getType, so the school subclass gets its title without overriding
        // initData.
        txtTitle.setText(getType() == 1 ? R.string.title_enterprise_camera : R.string.title_school_camera);

        adapter = new ShopCameraAdapter(mContext);

        // Only refresh is enabled here; loadData turns load-more on after a full first page.
        swipeRecyclerView.setRefreshEnabled(true);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        swipeRecyclerView.addItemDecoration(new LinearLayoutDecoration());
        swipeRecyclerView.setAdapter(adapter);

        // The menu's data depends on the type; picks come back through the listener set in
        // bindListener.
        mCameraMenu.initData(getType());

        // The first load shows the loading dialog; a pull-to-refresh does not, because its header
        // already shows progress.
        loadData(true);
    }

    @Override
    public void bindListener() {
        super.bindListener();

        btnBack.setOnClickListener(v -> onBackPressed());

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The search screen gets the same type, so it searches enterprises or schools to
                // match this list.
                bundle.putInt("Type", getType());
                JumpUtils.toSpecActivity(mContext, SearchShopCameraActivity.class, bundle);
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
                // pageNum only advances on success, so a failed load asks for the same page again.
                int index = pageNum + 1;
                loadMoreData(index);
            }
        });

        mCameraMenu.setOnClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, Object... objects) {
                // objects[0] is the menu: 1 the district list, 2 the category list. A new filter
                // reloads from page 0; the other filter is kept.
                int position = (int) objects[0];
                switch (position) {
                    case 1:
                        // The cast needs the menu to report a CameraCategoryInfo; any other object
                        // throws ClassCastException.
                        districtId = ((CameraCategoryInfo) obj).getId();

                        loadData(true);
                        break;
                    case 2:
                        categoryId = ((CameraCategoryInfo) obj).getId();

                        loadData(true);
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, Object... objects) {
                EnterpriseListInfo info = (EnterpriseListInfo) obj;

                Bundle bundle = new Bundle();
                bundle.putString("Json", JsonUtils.toString(info));
                JumpUtils.toSpecActivity(mContext, CameraListActivity.class, bundle);
            }
        });
    }

    /**
     * Filters for which StringUtils.isEmptyOrAll holds (none chosen, or the "all" entry) are left
     * out of the request.
     */
    private Map<String, String> getParams(int pageIndex, String districtId, String categoryId) {
        Map<String, String> params = new HashMap<>();
        // Example: after two successful load-mores pageNum is 2, so the next request sends
        // page_index 3 with page_size 20.
        params.put("page_index", String.valueOf(pageIndex));
        params.put("page_size", String.valueOf(pageSize));
        // "true" for every type other than 1, so the school subclass (type 2) sends is_school=true
        // and enterprises send false.
        params.put("is_school", String.valueOf(getType() != 1));
        if (!StringUtils.isEmptyOrAll(districtId)) {
            params.put("district_id", districtId);
        }
        if (!StringUtils.isEmptyOrAll(categoryId)) {
            params.put("camera_category_id", categoryId);
        }
        return params;
    }

    private void loadData(boolean showDialog) {
        if (showDialog) LoadingDialog.createDialog(mContext);

        // The filters are copied when the request starts, so a menu change during the request
        // cannot mislabel its result. On success the copies become shownDistrictId and
        // shownCategoryId.
        String district = districtId, category = categoryId;
        HttpUtils.get(getParams(0, district, category), Urls.enterprise_camera_url, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadingDialog.dismissDialog();
                // The refresh header is ended before the body is parsed, so it stops even when the
                // answer is bad.
                swipeRecyclerView.finishRefresh();

                if (JsonUtils.IsJSONObject(result)) {
                    EnterpriseListResp resp = JsonUtils.parseObject(result, EnterpriseListResp.class);

                    if (resp.isSuccess()) {
                        // pageNum is reset only on success; a failed reload keeps the old list and
                        // its page count.
                        pageNum = 0;
                        shownDistrictId = district;
                        shownCategoryId = category;
                        // loadMoreData appends to this same list object.
                        list = resp.getData();
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();

                        // Example: 20 rows turn load-more on; 7 rows mean this was the last page,
                        // so it is turned off.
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
        // Records the list this page belongs to; the answer is compared against it by reference.
        List<EnterpriseListInfo> shown = list;
        HttpUtils.get(getParams(index, shownDistrictId, shownCategoryId), Urls.enterprise_camera_url, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The footer is ended before the stale check, so a page that gets dropped still
                // stops the spinner.
                swipeRecyclerView.finishLoadmore();
                // A page of a list that a new filter has since replaced is dropped.
                if (shown != list) return;
                if (JsonUtils.IsJSONObject(result)) {
                    EnterpriseListResp resp = JsonUtils.parseObject(result, EnterpriseListResp.class);

                    if (resp.isSuccess()) {
                        // pageNum advances only here. After pages 0 and 1 it is 1, and the next
                        // request is for page 2.
                        pageNum++;

                        List<EnterpriseListInfo> listInfo = resp.getData();
                        // Appends to the list object the adapter already holds, so
                        // notifyDataSetChanged is enough without another setList.
                        list.addAll(listInfo);
                        adapter.notifyDataSetChanged();

                        // Judged on the page just received, not on the whole list.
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
        // Back closes an open menu first and leaves the screen only when the menu is closed.
        if (mCameraMenu.isShowing()) {
            mCameraMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }
}
