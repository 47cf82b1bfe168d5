/*
 * The home tab fragment shows five image tiles. Each tile opens one screen: news, enterprise
 * cameras, school cameras, feast home or settings. The fragment loads no data of its own;
 * bindListener only starts activities through JumpUtils.
 */
package com.drarovio.publish.ui.home;

import android.widget.ImageView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseFragment;
import com.drarovio.publish.common.utils.JumpUtils;
import com.drarovio.publish.ui.camera.EnterpriseCameraListActivity;
import com.drarovio.publish.ui.camera.SchoolCameraListActivity;
import com.drarovio.publish.ui.feast.home.FeastHomeActivity;
import com.drarovio.publish.ui.news.NewsListActivity;
import com.drarovio.publish.ui.setting.SettingActivity;

/**
 * The home tab of the tabbed main screen: the tiles that open news, cameras, feast and settings.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Assigned by HomeFragment_ViewBinding from the same ids.
     */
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

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Empty because the tiles are fixed images in fragment_home.
     */
    @Override
    public void initData() {
    }

    @Override
    public void bindListener() {
        ivNews.setOnClickListener(v -> JumpUtils.toSpecActivity(mContext, NewsListActivity.class));
        // The kitchen tile opens the enterprise camera list, and the school tile opens the school
        // camera list.
        ivKitchen.setOnClickListener(v -> JumpUtils.toSpecActivity(mContext, EnterpriseCameraListActivity.class));
        ivSchool.setOnClickListener(v -> JumpUtils.toSpecActivity(mContext, SchoolCameraListActivity.class));
        ivFeast.setOnClickListener(v -> JumpUtils.toSpecActivity(mContext, FeastHomeActivity.class));
        ivSetting.setOnClickListener(v -> JumpUtils.toSpecActivity(mContext, SettingActivity.class));
    }
}
