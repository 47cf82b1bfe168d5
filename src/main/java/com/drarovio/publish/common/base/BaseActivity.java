/*
 * Base screen that inflates the subclass layout, binds its views with ButterKnife, runs the
 * subclass setup hooks and applies an ImmersionBar. On destroy it releases the bindings and the
 * bar, and back presses are first offered to OnBackUtils.
 */
package com.drarovio.publish.common.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.drarovio.publish.common.utils.OnBackUtils;

public abstract class BaseActivity extends AppCompatActivity {

    public Unbinder mUnBinder;

    public Context mContext;

    public ImmersionBar mImmersionBar;

    public boolean isActive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks views up in the content
        // view, so initData runs with its bound views ready.
        setContentView(getLayoutId());
        mContext = this;
        mUnBinder = ButterKnife.bind(this);

        isActive = true;
        initData();
        initImmersionBar();
        bindListener();
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();

    }

    public abstract int getLayoutId();

    public abstract void initData();

    public void bindListener() { }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mUnBinder.unbind();
        isActive = false;

        // The null check covers subclasses that override initImmersionBar without creating a bar.
        if(mImmersionBar!=null){
            mImmersionBar.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        //处理返回事件
        boolean handler = OnBackUtils.handleBackPress(this);
        // A true result means the press was consumed, so the default back handling is skipped.
        if (handler) return;

        super.onBackPressed();
    }
}
