/*
 * Builds a two-tab drop-down filter in which each tab toggles its own RecyclerView of choices,
 * with a shared backdrop frame behind whichever list is open. Types are filled at once from a
 * string array; districts come from an HTTP request that fills the second adapter when it returns.
 * Tab clicks open or close a list depending on its current visibility. Item clicks close the menu,
 * relabel the tab and forward the choice to the single registered listener. The visibility of the
 * two lists is the only open or closed state, and isShowing reads it back.
 */
package com.drarovio.publish.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.DropDownAdapter;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.common.utils.HttpUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.struct.AreaInfo;
import com.drarovio.publish.struct.AreaInfoResp;
import com.drarovio.publish.struct.CategoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-tab drop-down of the news list: news types and districts, showing at most one list at a
 * time. A choice reports (CategoryInfo, 1) or (AreaInfo, 2); the first entry of each means all.
 */
public class NewsMenuView extends LinearLayout {
    private Context mContext;
    private TextDrawableView mMenuTd1, mMenuTd2;
    private RecyclerView mMenuRv1, mMenuRv2;
    private FrameLayout mMenuContent;

    private DropDownAdapter mAdapter1, mAdapter2;
    private OnItemClickListener mListener;
    /**
     * One animation instance is shared by both lists; showMenu starts it on just one of them per
     * call.
     */
    private TranslateAnimation showAnimation;

    public NewsMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
        bindListener();
    }

    private void initViews() {
        inflate(mContext, R.layout.define_newsmenu_layout, this);
        mMenuTd1 = findViewById(R.id.newsmenu_td1);
        mMenuTd2 = findViewById(R.id.newsmenu_td2);
        mMenuRv1 = findViewById(R.id.newsmenu_rv1);
        mMenuRv2 = findViewById(R.id.newsmenu_rv2);
        mMenuContent = findViewById(R.id.newsmenu_content);

        mAdapter1 = new DropDownAdapter(mContext);
        mMenuRv1.setLayoutManager(new LinearLayoutManager(mContext));
        mMenuRv1.setAdapter(mAdapter1);

        mAdapter2 = new DropDownAdapter(mContext);
        mMenuRv2.setLayoutManager(new LinearLayoutManager(mContext));
        mMenuRv2.setAdapter(mAdapter2);

        // Slides the list from one full height of its own above (Y -1.0 relative to self) down to
        // its laid-out place, with X unchanged.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setDuration(250);
    }

    /**
     * Fills the types from the news_types array (index = type id, 0 = all) and asks the server
     * for the districts.
     */
    public void initData() {
        String[] types = getResources().getStringArray(R.array.news_types);
        List<CategoryInfo> categories = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            // Position 0 gets id -1 and every other entry uses its array index, so an array of
            // three names yields ids -1, 1 and 2.
            categories.add(new CategoryInfo(i == 0 ? "-1" : String.valueOf(i), types[i]));
        }
        mAdapter1.setList(categories);
        mAdapter1.notifyDataSetChanged();

        getDistricts();
    }

    private void getDistricts() {
        HttpUtils.get(Urls.district_list_url, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // A response that is not a JSON object is dropped before parsing, leaving the
                // district list as it was.
                if (!JsonUtils.IsJSONObject(response))
                    return;

                AreaInfoResp resp = JsonUtils.parseObject(response, AreaInfoResp.class);
                if (resp.isSuccess() && resp.getData() != null) {
                    List<AreaInfo> districts = resp.getData();
                    // Prepends the all entry using the constructor order id, name, level,
                    // parent_id, chef_count, assistant_count, token: id -1, level 2, parent -1,
                    // zero counts, token true.
                    districts.add(0, new AreaInfo(-1L, mContext.getString(R.string.all), 2, -1, 0, 0, true));
                    mAdapter2.setList(districts);
                    mAdapter2.notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void bindListener() {
        mMenuTd1.setOnClickListener(v -> {
            // Acts as a toggle: a click on the tab whose list is open closes everything, otherwise
            // it opens this tab's list and hides the other.
            if (mMenuRv1.getVisibility() == VISIBLE) closeMenu();
            else showMenu(1);
        });
        mMenuTd2.setOnClickListener(v -> {
            if (mMenuRv2.getVisibility() == VISIBLE) closeMenu();
            else showMenu(2);
        });
        mAdapter1.setOnItemClickListener((object, args) -> {
            // The menu closes before the tab text and listener update, so the listener sees the
            // menu already hidden.
            closeMenu();
            mMenuTd1.setText(((CategoryInfo) object).getName());
            if (mListener != null) mListener.onItemClick(object, 1);
        });
        mAdapter2.setOnItemClickListener((object, args) -> {
            closeMenu();
            mMenuTd2.setText(((AreaInfo) object).getName());
            if (mListener != null) mListener.onItemClick(object, 2);
        });
        // A tap on the backdrop outside the lists closes the menu.
        mMenuContent.setOnClickListener(v -> closeMenu());
    }

    public void showMenu(int type) {
        mMenuContent.setVisibility(View.VISIBLE);
        // Any type other than 1 opens the second list.
        if (type == 1) {
            show(mMenuTd1, mMenuRv1);
            hide(mMenuTd2, mMenuRv2);
        } else {
            hide(mMenuTd1, mMenuRv1);
            show(mMenuTd2, mMenuRv2);
        }
    }

    private void show(TextDrawableView textDrawableView, RecyclerView recyclerView) {
        textDrawableView.setImage(R.drawable.ic_arrow_up_primary);
        // The animation starts before the list becomes visible, and the arrow icon flips up to
        // mark the open tab.
        recyclerView.startAnimation(showAnimation);
        recyclerView.setVisibility(VISIBLE);
    }

    private void hide(TextDrawableView textDrawableView, RecyclerView recyclerView) {
        textDrawableView.setImage(R.drawable.ic_arrow_down_gray);
        recyclerView.setVisibility(GONE);
    }

    public void closeMenu() {
        hide(mMenuTd1, mMenuRv1);
        hide(mMenuTd2, mMenuRv2);
        mMenuContent.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return mMenuRv1.getVisibility() == VISIBLE || mMenuRv2.getVisibility() == VISIBLE;
    }

    /**
     * This overloads View.setOnClickListener by parameter type. It stores the single choice
     * listener and replaces any earlier one; passing null stops the callbacks.
     */
    public void setOnClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
