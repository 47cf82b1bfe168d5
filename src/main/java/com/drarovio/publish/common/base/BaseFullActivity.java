package com.drarovio.publish.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Full-screen screen without a status bar: lays out getLayoutId, binds its views and calls
 * initData; the subclass calls bindListener when it is ready.
 */
public abstract class BaseFullActivity extends AppCompatActivity {

    public Unbinder mUnBinder;

    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(getLayoutId());
        mContext = this;
        mUnBinder = ButterKnife.bind(this);

        initData();
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public void bindListener() { }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnBinder.unbind();
    }
}
