package com.welvovia.camera;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Screen of the camera player: lays out getLayoutId, calls initData, sets up the status bar
 * (initImmersionBar) and then bindListener. The screens look their views up themselves.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Context mContext;

    public ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        mContext = this;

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

        if(mImmersionBar!=null){
            mImmersionBar.destroy();
        }
    }
}
