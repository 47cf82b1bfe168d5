/*
 * Lists one enterprise's cameras from JSON passed in the "Json" intent extra, then asks
 * CameraUtils for their online state. initData parses the extra, gives the camera list to the
 * adapter and starts the online check. Tapping a row hands that CameraInfo to
 * CameraUtils.loadCamera. When the check returns, list takes the first returned object and the
 * adapter is told to redraw.
 */
package com.drarovio.publish.ui.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.CameraListAdapter;
import com.drarovio.publish.common.base.BaseActivity;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.utils.CameraUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.view.LinearLayoutDecoration;
import com.drarovio.publish.common.view.SwipeRecyclerView;
import com.drarovio.publish.struct.CameraInfo;
import com.drarovio.publish.struct.EnterpriseListInfo;

import java.util.ArrayList;
import java.util.List;

public class CameraListActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView swipeRecyclerView;

    /*摄像头相关*/
    private List<CameraInfo> list = new ArrayList<>();

    private CameraListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_list;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(findViewById(R.id.toolbar)).statusBarDarkFont(true).init();
    }

    @Override
    public void initData() {
        txtTitle.setText(R.string.title_detail);
        EnterpriseListInfo data;
        String json = getIntent().getStringExtra("Json");
        // Only a JSON object string is parsed; otherwise the screen shows an empty list.
        if (JsonUtils.IsJSONObject(json)) {
            data = JsonUtils.parseObject(json, EnterpriseListInfo.class);
            if (data != null) {
                list = data.getEnterprise_camera_beans();
            }
        }

        adapter = new CameraListAdapter(mContext);
        adapter.setList(list);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        swipeRecyclerView.addItemDecoration(new LinearLayoutDecoration());
        swipeRecyclerView.setAdapter(adapter);

        // Runs after the adapter exists, because its callback calls notifyDataSetChanged on it.
        getCameraOnline();
    }

    @Override
    public void bindListener() {
        super.bindListener();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The adapter is created in initData, so this only works if initData has run before
        // bindListener.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, Object... args) {
                CameraInfo info = (CameraInfo) object;
                CameraUtils utils = new CameraUtils(mContext);
                utils.loadCamera(info);
            }
        });
    }

    private void getCameraOnline() {
        CameraUtils utils = new CameraUtils(mContext);
        utils.getOnline(list, objects -> {
            // Takes the updated list from the first callback argument before the rows are redrawn.
            list = (List) objects[0];
            adapter.notifyDataSetChanged();
        });
    }
}
