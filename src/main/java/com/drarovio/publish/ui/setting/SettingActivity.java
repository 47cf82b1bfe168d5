/*
 * Runs the settings screen, whose five view fields are bound through ButterKnife. initData fills
 * the title, the current cache size and the version name. bindListener wires up the back button,
 * the cache row and the update row. Tapping the cache row clears the cache on a worker thread,
 * then returns to the main thread to show the new size and a toast.
 */
package com.drarovio.publish.ui.setting;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseActivity;
import com.drarovio.publish.common.utils.AppUtils;
import com.drarovio.publish.common.utils.CacheUtils;
import com.drarovio.publish.common.utils.ToastUtils;

/**
 * Settings: the cache's size and clearing it, the app's version and a check for a newer one.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.setting_cache)
    TextView txtCache;
    @BindView(R.id.setting_version)
    TextView txtVersion;
    @BindView(R.id.setting_update)
    TextView txtUpdate;

    /**
     * Created in initData; the update row's listener calls it when tapped.
     */
    private AppUtils appUtils;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // statusBarDarkFont(true) makes the status-bar text and icons dark.
        mImmersionBar.titleBar(findViewById(R.id.toolbar))
                .statusBarDarkFont(true).init();
    }

    @Override
    public void initData() {
        appUtils = new AppUtils(mContext);
        txtTitle.setText(R.string.home_setting);
        txtCache.setText(CacheUtils.getCache(mContext));
        // A version name of 1.2.0 is shown as V1.2.0.
        txtVersion.setText("V" + appUtils.getVersionName());
    }

    @Override
    public void bindListener() {
        super.bindListener();

        btnBack.setOnClickListener(v -> onBackPressed());

        // Glide clears its disk cache only off the main thread; the new size shows afterwards.
        txtCache.setOnClickListener(v -> new Thread(() -> {
            CacheUtils.deleteCache(mContext);
            runOnUiThread(() -> {
                // isActive comes from BaseActivity. The clearing can finish after the screen has
                // closed, so this check skips the text update and the toast in that case.
                if (!isActive) return;
                txtCache.setText(CacheUtils.getCache(mContext));
                ToastUtils.showShort(mContext, R.string.setting_cache_cleared);
            });
        }).start());

        txtUpdate.setOnClickListener(v -> appUtils.update(false));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
}
