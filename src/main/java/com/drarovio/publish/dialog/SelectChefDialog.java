/*
 * Loads chefs once from the local ChefInfo table into mChefs. Every filter call rebuilds two
 * parallel lists: mShown holds the matching ChefInfo objects and mLabels the text that
 * DropDownAdapter displays, in the same order. The adapter reports a tap as a row position in
 * args[0], which is looked up in mShown, so the two lists must always be rebuilt together.
 * filter("") runs once at start to show everything; after that, each edit of the search box
 * refilters.
 */
package com.drarovio.publish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.DropDownAdapter;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.utils.DisplayUtils;
import com.drarovio.publish.dao.ChefInfoUtils;
import com.drarovio.publish.struct.ChefInfo;
import com.drarovio.publish.ui.feast.FeastConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择宴席厨师
 * Picks a banquet chef from the local chef table: every chef for an "action.all…" action, only
 * the signed-in assistant's chefs (token) otherwise. Typing filters by name, phone or village.
 * The pick is reported as (null, name, id as text) and closes the dialog.
 */
public class SelectChefDialog extends Dialog {

    private final Context mContext;
    /**
     * Decides in getChefs whether every chef or only token chefs are listed.
     */
    private final String mAction;

    private EditText mSearch;
    private RecyclerView mRecyclerView;
    private ImageButton mClose;

    private DropDownAdapter mAdapter;
    private List<ChefInfo> mChefs;
    /** The chefs shown, in the order of their rows. */
    private final List<ChefInfo> mShown = new ArrayList<>();
    /**
     * The same list object the adapter holds. filter changes it in place rather than replacing it,
     * so the adapter sees the change.
     */
    private final List<String> mLabels = new ArrayList<>();

    private OnItemClickListener mListener;

    public SelectChefDialog(Context context, String action) {
        super(context);
        this.mContext = context;
        this.mAction = action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_chef);

        mSearch = findViewById(R.id.dialog_search);
        mRecyclerView = findViewById(R.id.dialog_recyclerview);
        mClose = findViewById(R.id.dialog_close);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width, four fifths of the screen height, like the village dialog.
        lp.height = DisplayUtils.getScreenH() * 4 / 5;
        window.setAttributes(lp);

        // mChefs must be set before filter("") below, which iterates over it.
        mChefs = getChefs();
        mAdapter = new DropDownAdapter(mContext);
        mAdapter.setList(mLabels);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        filter("");

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so that surrounding spaces do not hide matches; input made only of
                // spaces becomes "" and shows every chef.
                filter(s.toString().trim());
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, Object... args) {
                // args[0] is the tapped row position. It is valid in mShown because mShown and
                // mLabels are filled in the same loop.
                ChefInfo chef = mShown.get((int) args[0]);
                dismiss();
                if (mListener != null) {
                    // The object slot is null. The id is passed as text, so id 42 arrives as "42".
                    mListener.onItemClick(null, chef.getName(), String.valueOf(chef.getId()));
                }
            }
        });
    }

    private List<ChefInfo> getChefs() {
        List<ChefInfo> all = new ChefInfoUtils().getList();
        // A null table result gives an empty list whatever the action, so mChefs is never null.
        if (all == null || FeastConstant.isShowAll(mAction)) {
            return all == null ? new ArrayList<ChefInfo>() : all;
        }
        List<ChefInfo> token = new ArrayList<>();
        for (ChefInfo chef : all) {
            // The table order is kept among the chefs that remain.
            if (chef.getToken()) token.add(chef);
        }
        return token;
    }

    /**
     * Shows the chefs whose name, phone or village contains the text; all of them for "".
     */
    private void filter(String text) {
        mShown.clear();
        mLabels.clear();
        for (ChefInfo chef : mChefs) {
            // Case-sensitive substring match: the text "138" matches any phone containing 138. A
            // null field is skipped rather than throwing.
            if (text.isEmpty() || contains(chef.getName(), text) || contains(chef.getPhone(), text)
                    || contains(chef.getVillage_name(), text)) {
                mShown.add(chef);
                // A null phone or village appears as "" in the label instead of the word null.
                mLabels.add(mContext.getString(R.string.feast_chef_item, chef.getName(),
                        chef.getPhone() == null ? "" : chef.getPhone(),
                        chef.getVillage_name() == null ? "" : chef.getVillage_name()));
            }
        }
        // One full refresh per call, since the row count can grow or shrink by any amount.
        mAdapter.notifyDataSetChanged();
    }

    private static boolean contains(String value, String text) {
        return value != null && value.contains(text);
    }

    /**
     * Use this instead of show() so the pick has a listener to report to.
     */
    public void show(OnItemClickListener listener) {
        mListener = listener;
        show();
    }
}
