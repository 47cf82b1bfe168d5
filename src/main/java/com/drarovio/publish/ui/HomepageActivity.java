/*
 * Home screen that shows a swipeable banner of news items and five image tiles that open other
 * screens. initData starts the update check from AppUtils, attaches the banner adapter to
 * bannerList, and loads banners with a loading dialog, while pull-to-refresh reloads them without
 * the dialog. getBanners fetches the top-news URL and, on success, replaces bannerList with the
 * response data in random order and hands it to the adapter. The success and error callbacks both
 * close the dialog and end the refresh, so the spinner does not stay open after a reply.
 */
package com.drarovio.publish.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.HomeBannerAdapter;
import com.drarovio.publish.common.base.BaseActivity;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.common.utils.AppUtils;
import com.drarovio.publish.common.utils.HttpUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.utils.JumpUtils;
import com.drarovio.publish.common.utils.ToastUtils;
import com.drarovio.publish.dialog.LoadingDialog;
import com.drarovio.publish.struct.NewsListInfo;
import com.drarovio.publish.struct.NewsListResp;
import com.drarovio.publish.ui.camera.EnterpriseCameraListActivity;
import com.drarovio.publish.ui.camera.SchoolCameraListActivity;
import com.drarovio.publish.ui.feast.home.FeastHomeActivity;
import com.drarovio.publish.ui.news.NewsListActivity;
import com.drarovio.publish.ui.setting.SettingActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class HomepageActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.viewBanner)
    Banner bannerView;
    @BindView(R.id.viewNews)
    ImageView ivNews;
    @BindView(R.id.viewKitchen)
    ImageView ivKitchen;
    @BindView(R.id.viewSchool)
    ImageView ivSchool;
    @BindView(R.id.viewFeast)
    ImageView ivFeast;
    @BindView(R.id.viewSetting)
    ImageView ivSetting;

    /**
     * Created once in initData over bannerList; later loads pass each new list in through setDatas
     * instead of building a new adapter.
     */
    private HomeBannerAdapter bannerAdapter;
    /**
     * Starts empty so the adapter has a list to show before the first reply; getBanners replaces
     * the reference with the list from the server.
     */
    private List<NewsListInfo> bannerList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_homepage;
    }

    @Override
    public void initData() {
        AppUtils utils = new AppUtils(mContext);
        utils.update(true);

        bannerAdapter = new HomeBannerAdapter(mContext, bannerList);
        bannerView.setAdapter(bannerAdapter);
        bannerView.setIndicator(new CircleIndicator(this));
        // Gallery style lets neighbouring banner pages show at the sides, with 10 passed for both
        // arguments.
        bannerView.setBannerGalleryEffect(10, 10);
        // Registers the activity as the banner's lifecycle owner, so the banner follows the
        // activity's start and stop.
        bannerView.addBannerLifecycleObserver(this);

        // The first load passes true so a loading dialog covers the screen; refresh passes false
        // because the refresh header already shows progress.
        getBanners(true);
    }

    @Override
    public void bindListener() {
        super.bindListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getBanners(false);
            }
        });
        ivNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.toSpecActivity(mContext, NewsListActivity.class);
            }
        });
        ivFeast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The feast tile starts its screen with a plain Intent, while the other tiles go
                // through JumpUtils.toSpecActivity.
                Intent intent = new Intent(mContext, FeastHomeActivity.class);
                startActivity(intent);
            }
        });
        ivKitchen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.toSpecActivity(mContext, EnterpriseCameraListActivity.class);
            }
        });
        ivSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.toSpecActivity(mContext, SchoolCameraListActivity.class);
            }
        });
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.toSpecActivity(mContext, SettingActivity.class);
            }
        });
    }

    /**
     * 轮播图
     */
    private void getBanners(boolean dialog) {
        // Only the first load asks for the dialog; a pull-to-refresh reload skips it.
        if (dialog) {
            LoadingDialog.createDialog(mContext, true);
        }
        // The params map is empty, so the request carries no parameters.
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.get(params, Urls.news_top_url, new HttpCallback() {
            @Override
            public void onSuccess(String rspContent) {
                // The dialog is closed and the refresh ended before the body is checked.
                // dismissDialog is called on refresh too, even though no dialog was created then.
                LoadingDialog.dismissDialog();
                mRefreshLayout.finishRefresh();
                // A body that is not a JSON object gets the generic error toast instead of being
                // parsed.
                if (JsonUtils.IsJSONObject(rspContent)) {
                    NewsListResp response = JsonUtils.parseObject(rspContent, NewsListResp.class);
                    if (response.isSuccess()) {
                        bannerList = response.getData();
                        // Shuffles in place, so each load shows the banners in a new random order;
                        // for example, items A, B, C may come back as C, A, B.
                        Collections.shuffle(bannerList);
                        bannerAdapter.setDatas(bannerList);
                    } else {
                        // When the server reports failure, its own message is shown and the
                        // current banners stay as they were.
                        ToastUtils.showShort(mContext, response.getMsg());
                    }
                } else {
                    ToastUtils.showError(mContext);
                }
            }

            @Override
            public void onError() {
                // A network failure takes the same clean-up steps as success, then shows the
                // generic error toast.
                LoadingDialog.dismissDialog();
                mRefreshLayout.finishRefresh();
                ToastUtils.showError(mContext);
            }
        });
    }
}
