/*
 * A filter bar whose three headers each open one drop-down panel over a full-screen backdrop: a
 * category list, a year/quarter/month picker, and a three-column area picker. Callers must call
 * init(action) after construction and before any other method, because it inflates the layout,
 * builds the adapters and wires every handler. Callers must also register a listener through
 * setOnClickListener before the first pick, since each pick calls it without a null check. Area
 * columns cascade: a pick in column one loads column two, a pick in column two loads column three,
 * and a final pick sets the third header, closes the menu and reports the area. The action string
 * decides whether area lists come from the full set or the token-restricted set.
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
import com.drarovio.publish.adapter.AreaAdapter;
import com.drarovio.publish.adapter.DropDownAdapter;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.keeper.FeastAccount;
import com.drarovio.publish.common.utils.DisplayUtils;
import com.drarovio.publish.common.utils.TimeUtils;
import com.drarovio.publish.dao.AreaInfoUtils;
import com.drarovio.publish.struct.AreaInfo;
import com.drarovio.publish.ui.feast.FeastConstant;

import java.util.Arrays;
import java.util.List;

public class StatisticsMenuView extends LinearLayout {

    private final Context mContext;
    /**
     * Set by init; it chooses the area type handed to each adapter and whether the full or
     * token-restricted area lists load.
     */
    private String mAction;
    private AreaInfoUtils areaInfoUtils;
    private OnItemClickListener mListener;

    private TextDrawableView mMenuTd1;
    private TextDrawableView mMenuTd2;
    private TextDrawableView mMenuTd3;
    private RecyclerView mMenuRv1;
    private StatisticsYQMView mMenuYQMv2;
    private ThreeLevelView mMenuTLv3;
    private FrameLayout mMenuContent;

    private DropDownAdapter mTypeAdapter;
    private AreaAdapter mAdapter1;
    private AreaAdapter mAdapter2;
    private AreaAdapter mAdapter3;

    /**
     * One slide-in animation shared by all three panels, so opening a panel restarts the same
     * instance.
     */
    private TranslateAnimation showAnimation;
    private List<AreaInfo> mList1;
    private List<AreaInfo> mList2;
    private List<AreaInfo> mList3;

    /**
     * Panel ids used by showMenu and isShowing. For any other value, showMenu shows only the
     * backdrop and isShowing returns false.
     */
    public interface Type {
        int Type = 1;
        int Date = 2;
        int Village = 3;
    }

    /**
     * Inflates nothing, so every view field stays null until init runs.
     */
    public StatisticsMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public void init(String action) {
        mAction = action;
        initViews();
        bindListener();
    }

    private void initViews() {
        inflate(mContext, R.layout.define_statisticsmenu_layout, this);

        mMenuTd1 = (TextDrawableView) findViewById(R.id.statisticsmenu_td1);
        mMenuTd2 = (TextDrawableView) findViewById(R.id.statisticsmenu_td2);
        mMenuTd3 = (TextDrawableView) findViewById(R.id.statisticsmenu_td3);
        // Starts the date header at the current year, in the same year-plus-suffix form the picker
        // uses for its default year.
        mMenuTd2.setText(TimeUtils.getCurrentTime("yyyy年"));

        mMenuRv1 = (RecyclerView) findViewById(R.id.statisticsmenu_rv1);
        mMenuYQMv2 = (StatisticsYQMView) findViewById(R.id.statisticsmenu_sv2);
        mMenuTLv3 = (ThreeLevelView) findViewById(R.id.statisticsmenu_tlv3);
        mMenuContent = (FrameLayout) findViewById(R.id.statisticsmenu_content);

        // -1 is MATCH_PARENT. The backdrop spans the full screen height, so taps below a panel
        // land on it and close the menu.
        mMenuContent.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtils.getScreenH()));
        // The area panel takes two thirds of the screen height, e.g. 1920 px gives 1280 px.
        mMenuTLv3.setLayoutParams(new FrameLayout.LayoutParams(-1, DisplayUtils.getScreenH() * 2 / 3));

        areaInfoUtils = new AreaInfoUtils();

        mTypeAdapter = new DropDownAdapter(mContext);
        mTypeAdapter.setList(Arrays.asList(mContext.getResources().getStringArray(R.array.feast_statistics_category)));
        mMenuRv1.setLayoutManager(new LinearLayoutManager(mContext));
        mMenuRv1.setAdapter(mTypeAdapter);

        int type = FeastConstant.Action2Type(mAction);
        mList1 = getFirstItems();
        // Each column's flag is derived from the account's village level, with bounds below
        // District, at most Town and at most Village.
        mAdapter1 = new AreaAdapter(mContext, type, new FeastAccount(mContext).getVillageLevel() < FeastConstant.AreaType.District);
        // Column one is filled at once with its first row selected. Columns two and three stay
        // empty until a pick above them loads them.
        mAdapter1.setList(mList1);
        mAdapter1.setSelectItem(0);
        mMenuTLv3.mRecyclerView1.setAdapter(mAdapter1);

        mAdapter2 = new AreaAdapter(mContext, type, new FeastAccount(mContext).getVillageLevel() <= FeastConstant.AreaType.Town);
        mMenuTLv3.mRecyclerView2.setAdapter(mAdapter2);

        mAdapter3 = new AreaAdapter(mContext, type, new FeastAccount(mContext).getVillageLevel() <= FeastConstant.AreaType.Village);
        mMenuTLv3.mRecyclerView3.setAdapter(mAdapter3);

        // The Y offset runs from -1.0 of the view's own height to 0, so a panel slides down from
        // above its resting place over 250 ms.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setDuration(250);
    }

    /**
     * Each header toggles its own panel. Tapping a different header while a panel is open switches
     * panels directly, because showMenu hides the other two.
     */
    private void bindListener() {
        mMenuTd1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing(Type.Type)) {
                    closeMenu();
                } else {
                    showMenu(Type.Type);
                }
            }
        });
        mMenuTd2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing(Type.Date)) {
                    closeMenu();
                } else {
                    showMenu(Type.Date);
                }
            }
        });
        mMenuTd3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing(Type.Village)) {
                    closeMenu();
                } else {
                    showMenu(Type.Village);
                }
            }
        });
        mTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, Object... extras) {
                closeMenu();
                if (object instanceof String) {
                    // Only String items rename the header, but the listener is called for every
                    // pick.
                    mMenuTd1.setText(((String) object));
                }
                // Category picks report Record for that one literal and Guide for every other
                // entry. Area picks report Village.
                mListener.onItemClick(object, object.equals("事前报备")
                        ? FeastConstant.StatisticsType.Record : FeastConstant.StatisticsType.Guide);
            }
        });
        mMenuYQMv2.setOnClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, Object... extras) {
                closeMenu();
                if (object instanceof String) {
                    mMenuTd2.setText(((String) object));
                }
                // Passes the picker's extras through unchanged: a period type constant followed by
                // date strings.
                mListener.onItemClick(object, extras);
            }
        });

        mAdapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, Object... extras) {
                AreaInfo areaInfo = (AreaInfo) object;
                // Expects extras[1] to be a Boolean that says whether the row is the deepest
                // level. The cast fails if the adapter sends fewer extras.
                boolean isLastLevel = (boolean) extras[1];
                if (isLastLevel) {
                    // Empties both lower columns before reporting, so towns or villages left over
                    // from an earlier parent are not shown.
                    mAdapter2.setList(null);
                    mAdapter2.setSelectItem(-1);
                    mAdapter2.notifyDataSetChanged();
                    mAdapter3.setList(null);
                    mAdapter3.setSelectItem(-1);
                    mAdapter3.notifyDataSetChanged();

                    mMenuTd3.setText(areaInfo.getName());
                    closeMenu();
                    mListener.onItemClick(object, FeastConstant.StatisticsType.Village);
                } else {
                    // A City-level row that is not last is taken as a final choice. The label goes
                    // back to the generic area text instead of the row name, and the lower columns
                    // are emptied.
                    if (areaInfo.getLevel() == FeastConstant.AreaType.City) {
                        mAdapter2.setList(null);
                        mAdapter2.setSelectItem(-1);
                        mAdapter2.notifyDataSetChanged();
                        mAdapter3.setList(null);
                        mAdapter3.setSelectItem(-1);
                        mAdapter3.notifyDataSetChanged();

                        mMenuTd3.setText(R.string.feast_area);
                        closeMenu();
                        mListener.onItemClick(object, FeastConstant.StatisticsType.Village);
                    } else {
                        // Loads the towns under the picked row's id. A selection of -1 leaves no
                        // row highlighted. Column three is emptied because its parent changed.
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
            public void onItemClick(Object object, Object... extras) {
                AreaInfo areaInfo = (AreaInfo) object;
                boolean isLastLevel = (boolean) extras[1];
                if (isLastLevel) {
                    mAdapter3.setList(null);
                    mAdapter3.setSelectItem(-1);
                    mAdapter3.notifyDataSetChanged();

                    mMenuTd3.setText(areaInfo.getName());
                    closeMenu();
                    mListener.onItemClick(object, FeastConstant.StatisticsType.Village);
                } else {
                    // Loads the villages under the picked town, with no row highlighted.
                    mList3 = getThirdItems(areaInfo.getId());
                    mAdapter3.setList(mList3);
                    mAdapter3.setSelectItem(-1);
                    mAdapter3.notifyDataSetChanged();
                }
            }
        });
        mAdapter3.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, Object... extras) {
                AreaInfo areaInfo = (AreaInfo) object;
                // Column three has no deeper level, so every pick here is final.
                mMenuTd3.setText(areaInfo.getName());
                closeMenu();
                mListener.onItemClick(object, FeastConstant.StatisticsType.Village);
            }
        });
        mMenuContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
    }

    /**
     * Replaces the area header text directly, without touching the column selections.
     */
    public void setArea(String area) {
        mMenuTd3.setText(area);
    }

    /**
     * Joins the date header and the category header with a dot, e.g. date label D and category C
     * give "D.C".
     */
    public String getType() {
        return mMenuTd2.getText() + "." + mMenuTd1.getText();
    }

    /**
     * The backdrop is shown first. Exactly one panel for a known id is then made visible with an
     * up arrow, and the other two are hidden with down arrows.
     */
    public void showMenu(int menu) {
        mMenuContent.setVisibility(VISIBLE);
        if (menu == Type.Type) {
            show(mMenuTd1, mMenuRv1);
            hide(mMenuTd2, mMenuYQMv2);
            hide(mMenuTd3, mMenuTLv3);
        } else if (menu == Type.Date) {
            hide(mMenuTd1, mMenuRv1);
            show(mMenuTd2, mMenuYQMv2);
            hide(mMenuTd3, mMenuTLv3);
        } else if (menu == Type.Village) {
            hide(mMenuTd1, mMenuRv1);
            hide(mMenuTd2, mMenuYQMv2);
            show(mMenuTd3, mMenuTLv3);
        }
    }

    private void show(TextDrawableView td, View view) {
        td.setImage(R.drawable.ic_arrow_up_primary);
        // Starting the animation before making the view visible makes the first frame begin at the
        // off-screen offset.
        view.startAnimation(showAnimation);
        view.setVisibility(VISIBLE);
    }

    private void hide(TextDrawableView td, View view) {
        td.setImage(R.drawable.ic_arrow_down_gray);
        // Hiding is immediate, with no exit animation.
        view.setVisibility(GONE);
    }

    public void closeMenu() {
        hide(mMenuTd1, mMenuRv1);
        hide(mMenuTd2, mMenuYQMv2);
        hide(mMenuTd3, mMenuTLv3);
        mMenuContent.setVisibility(GONE);
    }

    /**
     * Checks only the three panels, not the backdrop.
     */
    public boolean isShowing() {
        return mMenuRv1.getVisibility() == VISIBLE
                || mMenuYQMv2.getVisibility() == VISIBLE
                || mMenuTLv3.getVisibility() == VISIBLE;
    }

    private boolean isShowing(int menu) {
        if (menu == Type.Type) {
            return mMenuRv1.getVisibility() == VISIBLE;
        } else if (menu == Type.Date) {
            return mMenuYQMv2.getVisibility() == VISIBLE;
        } else if (menu == Type.Village) {
            return mMenuTLv3.getVisibility() == VISIBLE;
        } else {
            return false;
        }
    }

    /**
     * Each level applies the same isShowAll(mAction) test, so all three columns draw from the same
     * source, either full or token-restricted.
     */
    private List<AreaInfo> getFirstItems() {
        if (FeastConstant.isShowAll(mAction)) {
            return areaInfoUtils.getAreaList();
        } else {
            return areaInfoUtils.getTokenAreaList();
        }
    }

    private List<AreaInfo> getSecondItems(long parentId) {
        if (FeastConstant.isShowAll(mAction)) {
            return areaInfoUtils.getTowns(parentId);
        } else {
            return areaInfoUtils.getTokenTowns(parentId);
        }
    }

    private List<AreaInfo> getThirdItems(long parentId) {
        if (FeastConstant.isShowAll(mAction)) {
            return areaInfoUtils.getVillages(parentId);
        } else {
            return areaInfoUtils.getTokenVillages(parentId);
        }
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type. It stores the pick
     * listener and leaves this view's own click handling untouched.
     */
    public void setOnClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
