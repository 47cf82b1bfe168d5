package com.drarovio.publish.ui.feast.home;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.FeastMainAdapter;
import com.drarovio.publish.common.base.BaseActivity;
import com.drarovio.publish.struct.FeastMainInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The rural-banquet menu: one card for each feast screen, which a tap opens.
 */
public class FeastHomeActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private FeastMainAdapter adapter;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(findViewById(R.id.toolbar))
                .statusBarDarkFont(true).init();
    }

    @Override
    public void initData() {
        txtTitle.setText(R.string.home_feast);

        List<FeastMainInfo> menus = new ArrayList<>();

        adapter = new FeastMainAdapter(mContext);
        adapter.setList(menus);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bindListener() {
        super.bindListener();
        btnBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feast_home;
    }
}
