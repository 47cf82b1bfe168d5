/*
 * Shows a dialog of up to three side-by-side area lists filled from AreaInfoUtils, and reports the
 * chosen area to the listener given to show(OnItemClickListener) as a joined name and the item's
 * id. onCreate binds the views, sizes the window, fills the first list and wires the click
 * handlers. Clicking an item either loads its children into the next column or finishes, when the
 * adapter passes true in args[1] or the configured depth is reached. mAction picks full or token
 * lists, and mLevelType sets how many columns take part.
 */
package com.drarovio.publish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.AreaAdapter;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.utils.DisplayUtils;
import com.drarovio.publish.common.view.ThreeLevelView;
import com.drarovio.publish.dao.AreaInfoUtils;
import com.drarovio.publish.struct.AreaInfo;

import java.util.List;

/**
 * 三级级联地址选择
 */
public class VillageTownDialog extends Dialog { // 村镇街道(区县)

    private final Context mContext;
    private final String mAction;
    private final boolean mCheckStrictly;
    /**
     * Depth: 2 hides columns two and three, and 3 hides column three. Only 4 lets a third-column
     * click report a result; any other value shows all columns, but third-column clicks then do
     * nothing.
     */
    private int mLevelType = 4;

    // Views
    @BindView(R.id.dialog_ccv)
    ThreeLevelView mCascadingView;
    @BindView(R.id.dialog_close)
    ImageButton mClose;

    // Adapter
    private AreaAdapter mAdapter1;
    private AreaAdapter mAdapter2;
    private AreaAdapter mAdapter3;

    // List
    private List<AreaInfo> mList1;
    private List<AreaInfo> mList2;
    private List<AreaInfo> mList3;

    // 数据库辅助类
    private AreaInfoUtils areaInfoUtils;

    /**
     * Must be set through show(listener) before a selection finishes, because the click handlers
     * call it with no null check.
     */
    private OnItemClickListener mListener;

    /**
     * Positions of the last clicked items in columns one and two, used to prefix their names when
     * a deeper item is reported.
     */
    private int mPosition1;
    private int mPosition2;

    /**
     * Leaves mLevelType at 4, so all three columns are used.
     */
    public VillageTownDialog(Context context, String action, boolean checkStrictly) {
        super(context);
        this.mContext = context;
        this.mAction = action;
        this.mCheckStrictly = checkStrictly;
    }

    public VillageTownDialog(Context context, String action, boolean checkStrictly, int levelType) {
        super(context);
        this.mContext = context;
        this.mAction = action;
        this.mCheckStrictly = checkStrictly;
        this.mLevelType = levelType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_villagetown);

        // initData uses the bound mCascadingView and bindListener uses mClose, so binding must
        // come first; bindListener also needs the adapters made in initData.
        ButterKnife.bind(this, this);
        setParams();
        initData();
        bindListener();
    }

    private void setParams() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Multiplies before dividing so integer math keeps the fraction; a screen height of 2000
        // gives 1600.
        lp.height = DisplayUtils.getScreenH() * 4 / 5;
        window.setAttributes(lp);
    }

    private void initData() {
        // 数据库辅助类
        areaInfoUtils = new AreaInfoUtils();

        mAdapter1 = new AreaAdapter(mContext, -1, mCheckStrictly);
        mList1 = getFirstItems();
        mAdapter1.setList(mList1);
        mCascadingView.mRecyclerView1.setAdapter(mAdapter1);

        // Columns two and three start with no list and are filled only by clicks in the column to
        // their left.
        mAdapter2 = new AreaAdapter(mContext, -1, mCheckStrictly);
        mCascadingView.mRecyclerView2.setAdapter(mAdapter2);

        mAdapter3 = new AreaAdapter(mContext, -1, mCheckStrictly);
        mCascadingView.mRecyclerView3.setAdapter(mAdapter3);

        if (mLevelType == 2) {
            mCascadingView.mRecyclerView2.setVisibility(View.GONE);
            mCascadingView.mRecyclerView3.setVisibility(View.GONE);
        } else if (mLevelType == 3) {
            mCascadingView.mRecyclerView3.setVisibility(View.GONE);
        }
    }

    private void bindListener() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 第一级点击事件
        mAdapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object data, Object... args) {
                AreaInfo areaInfo = (AreaInfo) data;
                String letter = areaInfo.getName();
                String code = String.valueOf(areaInfo.getId());

                // The adapter supplies the clicked position in args[0] and a boolean in args[1].
                mPosition1 = (int) args[0];
                boolean hasChildren = (boolean) args[1];

                // A true flag ends the selection here: both deeper columns are emptied and
                // deselected, then this item's name and id are reported.
                if (hasChildren) {
                    mAdapter2.setList(null);
                    mAdapter2.setSelectItem(-1);
                    mAdapter2.notifyDataSetChanged();

                    mAdapter3.setList(null);
                    mAdapter3.setSelectItem(-1);
                    mAdapter3.notifyDataSetChanged();

                    mListener.onItemClick(null, letter, code);
                    dismiss();
                } else {
                    // At depth 2 this column is the last, so the item is reported. Otherwise its
                    // children are loaded by id into column two, and column three is emptied so no
                    // list from an earlier pick stays visible.
                    if (mLevelType == 2) {
                        mListener.onItemClick(null, letter, code);
                        dismiss();
                    } else {
                        mList2 = getSecondItems(areaInfo.getId());
                        mAdapter2.setList(mList2);
                        mAdapter2.setSelectItem(-1);
                        mAdapter2.notifyDataSetChanged();

                        mAdapter3.setList(null);
                        mAdapter3.setSelectItem(-1);
                        mAdapter3.notifyDataSetChanged();
                    }
                }
            }
        });

        mAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object data, Object... args) {
                AreaInfo areaInfo = (AreaInfo) data;
                // Prefixes the remembered first-column name, so "A" then "B" yields "AB"; the code
                // is only this item's id.
                String letter = mList1.get(mPosition1).getName() + areaInfo.getName();
                String code = String.valueOf(areaInfo.getId());

                mPosition2 = (int) args[0];
                boolean hasChildren = (boolean) args[1];

                if (hasChildren) {
                    mAdapter3.setList(null);
                    mAdapter3.setSelectItem(-1);
                    mAdapter3.notifyDataSetChanged();

                    mListener.onItemClick(null, letter, code);
                    dismiss();
                } else {
                    // At depth 3 this is the last column, so the item is reported instead of
                    // loading column three.
                    if (mLevelType == 3) {
                        mListener.onItemClick(null, letter, code);
                        dismiss();
                    } else {
                        mList3 = getThirdItems(areaInfo.getId());
                        mAdapter3.setList(mList3);
                        mAdapter3.setSelectItem(-1);
                        mAdapter3.notifyDataSetChanged();
                    }
                }
            }
        });

        mAdapter3.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object data, Object... args) {
                AreaInfo areaInfo = (AreaInfo) data;

                // The name concatenates the three picked items via the stored positions into
                // mList1 and mList2; the code is the third item's id.
                if (mLevelType == 4) {
                    String letter = mList1.get(mPosition1).getName() +
                            mList2.get(mPosition2).getName() +
                            areaInfo.getName();
                    String code = String.valueOf(areaInfo.getId());

                    mListener.onItemClick(null, letter, code);
                    dismiss();
                }
            }
        });
    }

    /**
     * Any mAction other than exactly "action.all" selects the token lists, here and in the two
     * methods below. equals is called on mAction, so it must be non-null.
     */
    private List<AreaInfo> getFirstItems() {
        if (mAction.equals("action.all")) {
            return areaInfoUtils.getDistricts();
        } else {
            return areaInfoUtils.getTokenDistricts();
        }
    }

    private List<AreaInfo> getSecondItems(long parentId) {
        if (mAction.equals("action.all")) {
            return areaInfoUtils.getTowns(parentId);
        } else {
            return areaInfoUtils.getTokenTowns(parentId);
        }
    }

    private List<AreaInfo> getThirdItems(long parentId) {
        if (mAction.equals("action.all")) {
            return areaInfoUtils.getVillages(parentId);
        } else {
            return areaInfoUtils.getTokenVillages(parentId);
        }
    }

    /**
     * onCreate runs on the first show, so the listener is stored before the click handlers can
     * fire.
     */
    public void show(OnItemClickListener listener) {
        mListener = listener;
        show();
    }
}
