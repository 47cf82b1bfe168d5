/*
 * Lists an enterprise's cameras, read from the JSON argument, and checks whether each one is
 * online. initData parses the cameras and sets up the list. lazyLoad shows them and starts the
 * online check once the fragment is ready and visible. Tapping a row hands that camera to
 * CameraUtils.loadCamera.
 */
package com.drarovio.publish.ui.shop;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.CameraListAdapter;
import com.drarovio.publish.common.base.BaseLazyFragment;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.utils.CameraUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.view.LinearLayoutDecoration;
import com.drarovio.publish.common.view.SwipeRecyclerView;
import com.drarovio.publish.struct.CameraInfo;
import com.drarovio.publish.struct.EnterpriseListInfo;

import java.util.ArrayList;
import java.util.List;

public class ShopLiveFragment extends BaseLazyFragment {

    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView swipeRecyclerView;

    /**
     * Starts empty so the list still has a value when the arguments are absent, the JSON is not an
     * object, or parsing gives null.
     */
    private List<CameraInfo> list=new ArrayList<>();
    private CameraListAdapter adapter;
    private CameraInfo cameraInfo;

    public static ShopLiveFragment newInstance(String Json) {
        ShopLiveFragment fragment=new ShopLiveFragment();
        Bundle bundle=new Bundle();
        bundle.putString("Json",Json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopdetail_live;
    }

    @Override
    public void initData() {
        // Each step is guarded, and the empty default stays whenever one of them fails.
        if(getArguments()!=null){
            String Json=getArguments().getString("Json");
            if(JsonUtils.IsJSONObject(Json)){
                EnterpriseListInfo info=JsonUtils.parseObject(Json, EnterpriseListInfo.class);
                if(info!=null){
                    // Takes the camera list from the enterprise object as it stands, with no
                    // further check.
                    list=info.getEnterprise_camera_beans();
                }
            }
        }

        adapter=new CameraListAdapter(mContext);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        swipeRecyclerView.addItemDecoration(new LinearLayoutDecoration());
        swipeRecyclerView.setAdapter(adapter);
        isPrepared=true;
        lazyLoad();
    }

    @Override
    public void bindListener() {
        super.bindListener();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, Object... objects) {
                // The tapped row is kept in cameraInfo and passed to a new CameraUtils instance to
                // open it.
                cameraInfo= (CameraInfo) item;
                new CameraUtils(mContext).loadCamera(cameraInfo);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Shows the cameras and starts the online check only once: when views are ready, the
        // fragment is visible, and it has not loaded yet.
        if(!isPrepared||!isVisible||isLoaded){
            return;
        }
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        // The online check starts after the list is shown, so rows appear at once and are
        // refreshed when the status returns.
        getCameraOnline();
        // isLoaded is set as soon as the request starts, so a later lazyLoad will not start a
        // second check while the first is still running.
        isLoaded=true;
    }


    //监控设备在线状态
    private void getCameraOnline() {
        CameraUtils cameraUtils = new CameraUtils(mContext);
        // The callback's first argument is taken as the updated camera list. It replaces the
        // field, and the adapter is then notified to redraw.
        cameraUtils.getOnline(list, objects -> {
            list= (List<CameraInfo>) objects[0];
            adapter.notifyDataSetChanged();
        });
    }


}
