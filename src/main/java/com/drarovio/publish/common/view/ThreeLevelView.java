/*
 * Compound view that inflates a layout with three RecyclerViews into this LinearLayout and gives
 * each one a vertical LinearLayoutManager. The three lists are public fields, so adapters and any
 * link between the lists are left to the code that holds this view.
 */
package com.drarovio.publish.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.R;

/**
 * @Description: 三级联动菜单的布局
 */
public class ThreeLevelView extends LinearLayout {

    private Context mContext;
    public RecyclerView mRecyclerView1;
    public RecyclerView mRecyclerView2;
    public RecyclerView mRecyclerView3;


    public ThreeLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        initViews();
    }

    private void initViews() {
        inflate(mContext, R.layout.define_cascadingmenu_layout, this);

        mRecyclerView1 = findViewById(R.id.recyclerView1);
        // A RecyclerView shows no items until it has a layout manager; setting one here for each
        // list spares callers that step.
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView2 = findViewById(R.id.recyclerView2);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView3 = findViewById(R.id.recyclerView3);
        mRecyclerView3.setLayoutManager(new LinearLayoutManager(mContext));
    }


}
