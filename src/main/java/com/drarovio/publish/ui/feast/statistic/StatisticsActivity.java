/*
 * Shows a statistics list for one area and period, fetched from a record or guide endpoint that
 * search_type picks, with search_time as the period and village_id as the area. initData sets the
 * defaults (the current month and the account's village) and does the first load. The menu
 * callbacks in bindListener change the area, the check type or the period. A change to a query
 * value refetches through getStatistics; a change to the display alone only pushes show_type to
 * the adapter and redraws. Tapping a row with a positive child count opens
 * StatisticsDetailActivity with the current state.
 */
package com.drarovio.publish.ui.feast.statistic;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.StatisticsAdapter;
import com.drarovio.publish.common.base.BaseActivity;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.common.keeper.FeastAccount;
import com.drarovio.publish.common.utils.HttpUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.utils.StringUtils;
import com.drarovio.publish.common.utils.TimeUtils;
import com.drarovio.publish.common.utils.ToastUtils;
import com.drarovio.publish.common.view.LinearLayoutDecoration;
import com.drarovio.publish.common.view.StatisticsMenuView;
import com.drarovio.publish.common.view.SwipeRecyclerView;
import com.drarovio.publish.dao.AreaInfoUtils;
import com.drarovio.publish.dialog.LoadingDialog;
import com.drarovio.publish.struct.AreaInfo;
import com.drarovio.publish.struct.StatisticsInfoResp;
import com.drarovio.publish.ui.feast.FeastConstant;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据统计
 */
public class StatisticsActivity extends BaseActivity {

    /**
     * Filled by StatisticsActivity_ViewBinding through id lookup, so these four fields must stay
     * non-private for that class to assign them.
     */
    @BindView(R.id.statisticsMenuView)
    StatisticsMenuView statisticsMenuView;
    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView swipeRecyclerView;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;

    /**
     * Selects both the endpoint and the detail screen: Record means record checks, and any other
     * value means guide checks. The value is passed on to StatisticsDetailActivity.
     */
    private int search_type = FeastConstant.StatisticsType.Record;//Record:备案 Guide:引导
    /**
     * Which period columns the adapter shows: Year, Month or one of four quarters. It is never
     * sent to the server; it only changes the display here and is forwarded to the detail screen.
     */
    private int show_type = StatisticsAdapter.ShowType.Year;
    /**
     * Period sent to the server. It starts as the current month in yyyy-MM form, then becomes the
     * year or month string the menu passes. String equality with the new choice decides whether a
     * refetch is needed.
     */
    private String search_time;
    /**
     * Area id kept as text because it is compared with equals and put straight into the query map;
     * initData parses it back to int for the menu.
     */
    private String village_id;

    private StatisticsAdapter adapter;
    /**
     * Last list returned by a successful request, the same one handed to the adapter.
     */
    private List<StatisticsInfoResp.StatisticsInfo> list;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(findViewById(R.id.toolbar)).statusBarDarkFont(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feast_statistics;
    }

    /**
     * Must run before bindListener, because bindListener registers a listener on the adapter
     * created here. Sets the default period and area, then does the first load.
     */
    @Override
    public void initData() {
        txtTitle.setText(R.string.feast_titles_10);

        search_time = TimeUtils.getCurrentTime("yyyy-MM");
        adapter = new StatisticsAdapter(mContext);
        swipeRecyclerView.setRefreshEnabled(true);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        swipeRecyclerView.addItemDecoration(new LinearLayoutDecoration());
        swipeRecyclerView.setAdapter(adapter);

        FeastAccount account = new FeastAccount(mContext);
        // Integer.parseInt below throws NumberFormatException if this text is not an int, for
        // example an id above Integer.MAX_VALUE.
        village_id = String.valueOf(account.getVillageId());
        statisticsMenuView.init("action.token.none");
        statisticsMenuView.setArea(new AreaInfoUtils().getAreaById(Integer.parseInt(village_id)));

        getStatistics();
    }


    @Override
    public void bindListener() {
        super.bindListener();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        statisticsMenuView.setOnClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object parent, Object... obj) {
                // obj[0] is the menu action code, a StatisticsType: Village is area, Record or Guide
                // is check type, then Year, Quarter and Month. The meaning of the later elements
                // depends on the code.
                int type = (int) obj[0];
                if (type == FeastConstant.StatisticsType.Village) {
                    AreaInfo childArea = (AreaInfo) parent;
                    // An id of -1 selects the account's own village again; the account is re-read
                    // here rather than cached.
                    if (childArea.getId() == -1L) {
                        FeastAccount account = new FeastAccount(mContext);
                        // Refetches only when the chosen area differs from the current one, so
                        // picking the same area again sends no request.
                        if (!village_id.equals(String.valueOf(account.getVillageId()))) {
                            village_id = String.valueOf(account.getVillageId());
                            getStatistics();
                        }
                    } else {
                        if (!village_id.equals(String.valueOf(childArea.getId()))) {
                            village_id = String.valueOf(childArea.getId());
                            getStatistics();
                        }
                    }
                } else if (type == FeastConstant.StatisticsType.Record) {//备案
                    // Picking the check type already in use does nothing; switching types changes
                    // the endpoint getStatistics calls.
                    if (type != search_type) {
                        search_type = type;
                        getStatistics();
                    }
                } else if (type == FeastConstant.StatisticsType.Guide) {//引导
                    if (type != search_type) {
                        search_type = type;
                        getStatistics();
                    }
                } else if (type == FeastConstant.StatisticsType.Year) {//年
                    // show_type is set before the comparison so it applies on both paths: after a
                    // refetch it is applied when the data arrives, otherwise it is applied at once
                    // to the current list.
                    show_type = StatisticsAdapter.ShowType.Year;
                    String year_str = (String) obj[1];
                    if (!year_str.equals(search_time)) {
                        search_time = year_str;
                        getStatistics();
                    } else {
                        adapter.setShowType(show_type);
                        adapter.notifyDataSetChanged();
                    }
                } else if (type == FeastConstant.StatisticsType.Quarter) {//季
                    // The request carries only the year, so switching between quarters of the same
                    // year reuses the loaded list and only changes which columns the adapter
                    // shows. Any label other than the first three maps to Quarter4.
                    String year_str = (String) obj[1];
                    String quarter = (String) obj[2];
                    if (quarter.equals("一季度")) {
                        show_type = StatisticsAdapter.ShowType.Quarter1;
                    } else if (quarter.equals("二季度")) {
                        show_type = StatisticsAdapter.ShowType.Quarter2;
                    } else if (quarter.equals("三季度")) {
                        show_type = StatisticsAdapter.ShowType.Quarter3;
                    } else {
                        show_type = StatisticsAdapter.ShowType.Quarter4;
                    }
                    if (!year_str.equals(search_time)) {
                        search_time = year_str;
                        getStatistics();
                    } else {
                        adapter.setShowType(show_type);
                        adapter.notifyDataSetChanged();
                    }
                } else if (type == FeastConstant.StatisticsType.Month) {//月
                    // A month string differs from a year string, so moving from a year to a month,
                    // or back, always refetches.
                    show_type = StatisticsAdapter.ShowType.Month;
                    String month_str = (String) obj[1];
                    if (!month_str.equals(search_time)) {
                        search_time = month_str;
                        getStatistics();
                    } else {
                        adapter.setShowType(show_type);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object parent, Object... obj) {
                StatisticsInfoResp.StatisticsInfo info = (StatisticsInfoResp.StatisticsInfo) parent;
                // obj[0] is the row's child count as text, and the numeric check guards parseInt.
                // "3" opens the detail screen, while "0" or a non-numeric value makes the tap do
                // nothing.
                String hasChild = (String) obj[0];
                if (StringUtils.isNumeric(hasChild) && Integer.parseInt(hasChild) > 0) {
                    Intent intent = new Intent(mContext, StatisticsDetailActivity.class);
                    intent.putExtra("show_type", show_type);
                    intent.putExtra("search_time", search_time);
                    intent.putExtra("search_type", search_type);
                    intent.putExtra("village_id", info.getId());
                    // The detail title is the row name and the menu's current type label, joined
                    // by a dot.
                    intent.putExtra("title", info.getName() + "." + statisticsMenuView.getType());
                    startActivity(intent);
                }
            }
        });
        swipeRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getStatistics();
            }
        });
    }

    /**
     * Shows a loading dialog, then queries with the current search_time and village_id. Called on
     * first load, on every change to a query value and on pull-to-refresh.
     */
    private void getStatistics() {
        LoadingDialog.createDialog(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("search_time", search_time);
        map.put("village_id", village_id);
        HttpUtils.get(map, search_type == FeastConstant.StatisticsType.Record ? Urls.Feast.get_record_statistics : Urls.Feast.get_guide_statistics, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                // The dialog is dismissed before the isActive check so it never stays up. Views
                // and the adapter are touched only while the activity is active.
                LoadingDialog.dismissDialog();
                if (isActive) {
                    // finishRefresh runs on success and on error alike, so the pull indicator
                    // always stops.
                    swipeRecyclerView.finishRefresh();
                    // A body that is not a JSON object gets the generic error toast. A parsed
                    // reply with a failure flag shows the server's message instead.
                    if (JsonUtils.IsJSONObject(json)) {
                        StatisticsInfoResp resp = JsonUtils.parseObject(json, StatisticsInfoResp.class);
                        if (resp.isSuccess()) {
                            list = resp.getData();
                            // Applying show_type here is what makes a period change that needed a
                            // refetch take effect, together with the new list.
                            adapter.setShowType(show_type);
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(mContext, resp.getMsg());
                        }
                    } else {
                        ToastUtils.showError(mContext);
                    }
                }
            }

            @Override
            public void onError() {
                LoadingDialog.dismissDialog();
                if (isActive) {
                    swipeRecyclerView.finishRefresh();
                    ToastUtils.showError(mContext);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu and leaves the screen only when no menu is showing; the
        // back button takes the same path.
        if (statisticsMenuView.isShowing()) {
            statisticsMenuView.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

}
