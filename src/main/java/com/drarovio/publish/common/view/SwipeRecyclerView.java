/*
 * Wraps a RecyclerView inside a SmartRefreshLayout, inflated in the constructor, and forwards list
 * setup and pull-to-refresh and load-more control to those two views. setAdapter wraps the given
 * adapter in a SmartRecyclerAdapter so a header view can be attached. setHeaderView and
 * removeHeaderView do nothing until an adapter has been set.
 */
package com.drarovio.publish.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.drarovio.publish.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SwipeRecyclerView extends LinearLayout {

    private Context mContext;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private SmartRecyclerAdapter smartAdapter;

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        initViews();
    }

    private void initViews() {
        inflate(mContext, R.layout.swipe_recyclerview, this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        // Tells RecyclerView that content changes do not alter its own size, so it can skip
        // relayout of the list bounds.
        recyclerView.setHasFixedSize(true);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
    }

    /**
     * Applies the setting to the inner list instead of this layout, which is what actually
     * scrolls.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        recyclerView.setNestedScrollingEnabled(enabled);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Each call creates a new wrapper, so a header set earlier stays on the old wrapper and
        // must be set again.
        smartAdapter = new SmartRecyclerAdapter(adapter);
        recyclerView.setAdapter(smartAdapter);
    }

    public void setHeaderView(View headerView) {
        if (smartAdapter != null) {
            smartAdapter.setHeaderView(headerView);
        }
    }

    public void removeHeaderView() {
        if (smartAdapter != null) {
            smartAdapter.removeHeaderView();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setOnLoadmoreListener(OnLoadMoreListener listener) {
        refreshLayout.setOnLoadMoreListener(listener);
    }

    public void setRefreshEnabled(boolean isEnabled) {
        refreshLayout.setEnableRefresh(isEnabled);
    }

    public void setLoadMoreEnabled(boolean isEnabled) {
        refreshLayout.setEnableLoadMore(isEnabled);
    }

    public void finishRefresh() {
        // Ends the refresh animation after a 400 ms delay.
        refreshLayout.finishRefresh(400);
    }

    public void finishLoadmore() {
        // Ends the load-more animation after a 100 ms delay.
        refreshLayout.finishLoadMore(100);
    }

    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }
}
