/*
 * Builds one FeastSourceInfo per entry of the feast_material_source string array and hands that
 * list to FeastSourceAdapter for ticking and typing. confirm reads the adapter's list back in row
 * order and stops at the first ticked row with no description. It reports only when at least one
 * row is ticked.
 */
package com.drarovio.publish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.FeastSourceAdapter;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.utils.ToastUtils;
import com.drarovio.publish.common.view.LinearLayoutDecoration;
import com.drarovio.publish.struct.FeastSourceInfo;
import com.drarovio.publish.ui.feast.FeastConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择食材来源
 * Ticks the kinds of food source (feast_material_source) and describes each ticked one. Confirm
 * reports the ticked sources as a JSON array of FeastSourceInfo and their titles joined with "、".
 */
public class SelectSourceDialog extends Dialog {

    private final Context mContext;

    @BindView(R.id.dialog_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.dialog_confirm)
    Button mConfirm;
    @BindView(R.id.dialog_close)
    ImageButton mClose;

    private FeastSourceAdapter mAdapter;
    private List<FeastSourceInfo> mList;
    private OnItemClickListener mListener;

    public SelectSourceDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_source);
        // Binds with the dialog as both target and view source. It must follow setContentView, or
        // the required views are not found.
        ButterKnife.bind(this, this);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Only the width is changed; the height stays as the layout gives it.
        window.setAttributes(lp);

        mList = new ArrayList<>();
        // Rows start with only a title. The ticks and descriptions that confirm reads come from
        // edits made through the adapter.
        for (String title : mContext.getResources().getStringArray(R.array.feast_material_source)) {
            mList.add(new FeastSourceInfo(title));
        }
        mAdapter = new FeastSourceAdapter(mContext, FeastConstant.EditType.Edit);
        mAdapter.setList(mList);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerview.addItemDecoration(new LinearLayoutDecoration());
        mRecyclerview.setAdapter(mAdapter);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * At least one source must be ticked, and every ticked one described.
     */
    private void confirm() {
        List<FeastSourceInfo> selected = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        // Iterates mAdapter.getList() rather than mList, so the list the adapter holds at confirm
        // time decides the result.
        for (FeastSourceInfo info : mAdapter.getList()) {
            if (!info.isIs_select()) continue;
            // A ticked row with no text stops confirm and names that source in the toast. Unticked
            // rows are ignored even when they have text.
            if (TextUtils.isEmpty(info.getContent())) {
                ToastUtils.showEmpty(mContext, info.getTitle());
                return;
            }
            selected.add(info);
            // The separator goes before every title but the first, so ticked titles A and B give
            // "A、B".
            if (text.length() > 0) text.append("、");
            text.append(info.getTitle());
        }
        // With nothing ticked, the toast names the materialSource field and the dialog stays open.
        if (selected.size() == 0) {
            ToastUtils.showEmpty(mContext, R.string.materialSource);
            return;
        }
        dismiss();
        // selected holds only rows that are both ticked and described, so unticked sources never
        // appear in the JSON.
        if (mListener != null) mListener.onItemClick(JsonUtils.toString(selected), text.toString());
    }

    /**
     * Use this instead of show() so the pick has a listener to report to.
     */
    public void show(OnItemClickListener listener) {
        mListener = listener;
        show();
    }
}
