/*
 * Shows one enterprise from the id passed under "Id". initData reads that id, and loadData
 * requests the details while a loading dialog is up. A JSON reply that reports success and carries
 * data is stored in info, and then the banner and the three tabs are built from it. A failed reply
 * shows the server's message. A non-JSON reply or a request error shows a generic error toast.
 */
package com.drarovio.publish.ui.shop;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.drarovio.publish.R;
import com.drarovio.publish.adapter.MyPagerAdapter;
import com.drarovio.publish.common.base.BaseActivity;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.common.utils.HttpUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.utils.LoadImgUtils;
import com.drarovio.publish.common.utils.ToastUtils;
import com.drarovio.publish.dialog.LoadingDialog;
import com.drarovio.publish.struct.EnterpriseDetailResp;
import com.drarovio.publish.struct.EnterpriseListInfo;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An enterprise's page: its picture at the top, then three tabs (business info, live cameras,
 * qualification). Started with the enterprise's id under "Id"; the details come from the server,
 * and each tab gets them as JSON.
 */
public class ShopDetailActivity extends BaseActivity {

    @BindView(R.id.detail_topLayout)
    FrameLayout detailTopLayout;
    @BindView(R.id.detail_banner)
    ConvenientBanner mBanner;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.detail_tablayout)
    SlidingTabLayout mTablayout;
    @BindView(R.id.detail_viewpager)
    ViewPager mViewpager;

    /**
     * Null if the starting intent lacks the "Id" extra.
     */
    private String id;
    /**
     * Assigned only on a successful reply; showBanner and showTabs read it, so they are called
     * only after it is set.
     */
    private EnterpriseListInfo info;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The picture runs under the status bar; the back button is moved below it.
        mImmersionBar.titleBar(btnBack)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("Id");
        loadData();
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
    }

    //网络请求获取企业详细信息
    private void loadData() {
        // Each callback dismisses this dialog first, before it does anything else.
        LoadingDialog.createDialog(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        HttpUtils.get(map, Urls.enterprise_detail_url, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadingDialog.dismissDialog();
                // Screens out replies that are not a JSON object before parsing, so any other text
                // goes to the error toast instead of the parser.
                if (JsonUtils.IsJSONObject(result)) {
                    EnterpriseDetailResp resp = JsonUtils.parseObject(result, EnterpriseDetailResp.class);
                    // Needs both the success flag and non-null data; a success with no data is
                    // handled like a failure and shows msg.
                    if (resp.isSuccess() && resp.getData() != null) {
                        info = resp.getData();
                        showBanner();
                        showTabs();
                    } else {
                        ToastUtils.showShort(mContext, resp.getMsg());
                    }
                } else {
                    ToastUtils.showError(mContext);
                }
            }

            @Override
            public void onError() {
                LoadingDialog.dismissDialog();
                ToastUtils.showError(mContext);
            }
        });
    }

    //顶部图片:企业的缩略图
    private void showBanner() {
        // Without a picture the page shows the default image.
        EnterpriseListInfo.EnterpriseBusinessBean business = info.getEnterprise_business_bean();
        // The list always holds exactly one entry, so the banner has a single page; with no
        // business bean that entry is null rather than the list being empty.
        List<String> images = new ArrayList<>();
        images.add(business == null ? null : LoadImgUtils.dealUrl(business.getList_thumb_url()));
        // The two drawables are the indicator dot for the other pages and for the current page, in
        // that order.
        mBanner.setPages(new CBViewHolderCreator<ImageHolder>() {
            @Override
            public ImageHolder createHolder() {
                return new ImageHolder();
            }
        }, images).setPageIndicator(new int[]{R.drawable.top_dot_normal, R.drawable.top_dot_selected});
    }

    //三个页签,每页拿到同一份企业JSON
    private void showTabs() {
        // The tabs receive the enterprise as one JSON string instead of a shared object.
        String json = JsonUtils.toString(info);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ShopInfoFragment.newInstance(json));
        fragments.add(ShopLiveFragment.newInstance(json));
        fragments.add(ShopQualificationFragment.newInstance(json));
        // Titles pair with the fragments by position, so the array's order has to match info,
        // live, qualification.
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.shopdetail_tabs));

        // setViewPager must come after setAdapter, because SlidingTabLayout reads the page count
        // and titles from the pager's adapter at that point.
        mViewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), titles, fragments));
        mTablayout.setViewPager(mViewpager);
    }

    /**
     * One banner page. createView makes the ImageView, and UpdateUI loads that page's URL into it.
     * Being static, the class keeps no reference to the activity.
     */
    static class ImageHolder implements Holder<String> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // CENTER_CROP fills the banner frame and cuts off the picture's edges rather than
            // leaving bars.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // data is null when the enterprise has no business bean.
            LoadImgUtils.loadImage(data, context, imageView);
        }
    }
}
