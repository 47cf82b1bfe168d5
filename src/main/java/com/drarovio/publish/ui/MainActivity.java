/*
 * Screen, marked deprecated, that pairs a ViewPager with a tab bar. initData builds one tab per
 * string in the main_tabs array and adds a HomeFragment page. Two listeners keep tabs and pages in
 * step: choosing a tab moves the pager, and swiping the pager selects the tab. Back presses go
 * first to OnBackUtils, and if it does not handle them, the user must press back twice within two
 * seconds to leave.
 */
package com.drarovio.publish.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.drarovio.publish.R;
import com.drarovio.publish.adapter.MyPagerAdapter;
import com.drarovio.publish.common.base.BaseActivity;
import com.drarovio.publish.common.utils.AppUtils;
import com.drarovio.publish.common.utils.OnBackUtils;
import com.drarovio.publish.common.utils.ToastUtils;
import com.drarovio.publish.struct.TabEntity;
import com.drarovio.publish.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Deprecated
public class MainActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /*Tab*/
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    /**
     * Holds one TabEntity per title; filled in initData before setTabData receives it.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Fits the toolbar below the status bar and switches to dark status-bar icons.
        mImmersionBar.titleBar(findViewById(R.id.toolbar)).statusBarDarkFont(true).init();
    }

    @Override
    public void initData() {
        List<String> tabTitles = Arrays.asList(mContext.getResources().getStringArray(R.array.main_tabs));

        for (int i = 0; i < tabTitles.size(); i++) {
            mTabEntities.add(new TabEntity(tabTitles.get(i)));
        }

        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new HomeFragment());

        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), tabTitles, mFragments));
        // The offscreen limit equals the tab count, so with three titles up to three pages on each
        // side of the current one are kept loaded.
        viewPager.setOffscreenPageLimit(tabTitles.size());//预加载

        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        AppUtils utils = new AppUtils(mContext);
        utils.update(true);
    }

    /**
     * Time of the back press that showed the exit toast. It is 0 until then, so the first press
     * always shows the toast, because the current time minus 0 is far above 2000.
     */
    private long firstPressedTime;

    @Override
    public void onBackPressed() {
        if (!OnBackUtils.handleBackPress(this)) {
            // Example: a press at 10000 ms sets firstPressedTime; a second press at 11500 ms comes
            // 1500 ms later, under 2000, so the activity closes. A press at 12500 ms instead shows
            // the toast again and restarts the timer.
            if (System.currentTimeMillis() - firstPressedTime < 2000) {
                super.onBackPressed();
            } else {
                ToastUtils.showShort(mContext, R.string.exit_progress);
                firstPressedTime = System.currentTimeMillis();
            }
        }
    }
}
