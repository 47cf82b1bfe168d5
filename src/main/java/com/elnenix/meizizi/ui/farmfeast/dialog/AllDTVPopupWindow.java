/*
 * Full-screen popup that lets the user pick a district, then a town, then a village from three
 * side-by-side lists, and reports the choice through OnCallback. A single background GET, carrying
 * the stored token and filtered by type and time range, loads the whole tree. Town and village
 * lists are then taken from the nested lists of the chosen parent, with no further requests. Radio
 * buttons decide at which level a tap finishes the selection, and the account level hides the
 * levels above it. The chosen row of each column lives in static fields that
 * StatisticsVillageAdapter reads for highlighting, so these are reset on creation and on dismiss.
 */
package com.elnenix.meizizi.ui.farmfeast.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.CommonUtils;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.common.utils.JsonUtils;
import com.elnenix.meizizi.keep.ManageAccountKeeper;
import com.elnenix.meizizi.ui.farmfeast.adapter.StatisticsVillageAdapter;
import com.elnenix.meizizi.ui.farmfeast.entity.StatisticsVillageInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.StatisticsVillageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllDTVPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    //左侧区县选择的id
    public static int areaChooesId = -1;
    //中间乡镇选择的id
    public static int secondAreaChooesId = -1;
    //右侧的村id
    public static int thirdAreaChooesId = -1;

    private Context mContext;
    private View mView;
    private RadioButton RBdistrict, RBtown, RBvillage;
    private LinearLayout mRootView;
    /**
     * Account level read from ManageAccountKeeper; the values 1, 2 and 3 decide which level
     * buttons stay visible.
     */
    private int mLevel;
    private OnCallback callback;
    private LoadingDialog loadingDialog;

    private ListView areaListView, townListView, villageListView;
    private StatisticsVillageAdapter areaAdapter, townAdapter, villageAdapter;
    /**
     * Each list is the data currently shown in its column; the town and village lists are whatever
     * getList returns for the chosen parent entry.
     */
    private List<StatisticsVillageInfo> areaList = new ArrayList<StatisticsVillageInfo>(), townList = new ArrayList<StatisticsVillageInfo>(), villageList = new ArrayList<StatisticsVillageInfo>();
    /**
     * Names of the chosen district and town, joined in front of the lower level's name when the
     * callback fires.
     */
    private String areaName, townName, villageName;

    private StatisticsVillageItem mStatisticsItem;
    private String type;//报备或指导
    private String startTime;
    private String endTime;

    private String feastFarmCount_url = "http://api.feast-stats.example/API/V1/FeastFarmCount/Count";

    //选中地区后的回调
    public interface OnCallback {
        void onVillageClick(String villageId, String villageName);
    }

    /**
     * Order matters: the content view must exist before initViews looks up its children, listeners
     * need those views, and the request starts last so its handler finds the adapters in place.
     */
    public AllDTVPopupWindow(Context context, String type, String startTime, String endTime, OnCallback callback) {
        mContext = context;
        this.callback = callback;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;

        LayoutInflater inflater = LayoutInflater.from(context);
        mView = inflater.inflate(R.layout.dialog_alldtc_layout, null);
        setContentView(mView);
        setParam();

        initViews();
        bindListeners();

        getAreaInfo();

    }

    private void setParam() {
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);                //设置宽
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);            //设置高
        setFocusable(true);                                            //设置对话框可点击
        setOutsideTouchable(true);                                    //设置对话框外可点击
        setBackgroundDrawable(new ColorDrawable(0));            //设置背景为透明
    }

    private void initViews() {
        // These fields are static and shared by every popup and adapter, so a new popup clears any
        // selection left behind.
        areaChooesId = -1;
        secondAreaChooesId = -1;
        thirdAreaChooesId = -1;

        loadingDialog = new LoadingDialog(mContext, R.style.LoadingDialog);

        // The root keeps full width and gets three quarters of the screen height by integer
        // arithmetic, e.g. 1440 px on a 1920 px screen.
        mRootView = (LinearLayout) mView.findViewById(R.id.dialog_selectdtv_root);
        //设置对话框布局占屏幕的3/4
        mRootView.setLayoutParams(new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, new CommonUtils(mContext).getScreenH() * 3 / 4));

        RBdistrict = (RadioButton) mView.findViewById(R.id.dialog_selectdtv_level_district);
        RBtown = (RadioButton) mView.findViewById(R.id.dialog_selectdtv_level_town);
        RBvillage = (RadioButton) mView.findViewById(R.id.dialog_selectdtv_level_village);

        areaListView = (ListView) mView.findViewById(R.id.dialog_selectdtv_listview1);
        areaAdapter = new StatisticsVillageAdapter(mContext, 1);
        areaListView.setAdapter(areaAdapter);

        townListView = (ListView) mView.findViewById(R.id.dialog_selectdtv_listview2);
        townAdapter = new StatisticsVillageAdapter(mContext, 2);
        townListView.setAdapter(townAdapter);

        villageListView = (ListView) mView.findViewById(R.id.dialog_selectdtv_listview3);
        villageAdapter = new StatisticsVillageAdapter(mContext, 3);
        villageListView.setAdapter(villageAdapter);

        mLevel = ManageAccountKeeper.readLevel(mContext);
        // The village button starts checked, so by default taps drill down through all three
        // columns and only a village tap finishes; a level other than 1, 2 or 3 leaves the buttons
        // as the layout defines them.
        RBvillage.setChecked(true);
        if (mLevel == 1) {//显示
            RBdistrict.setVisibility(View.VISIBLE);
            RBtown.setVisibility(View.VISIBLE);
            RBvillage.setVisibility(View.VISIBLE);
        } else if (mLevel == 2) {//隐藏区县
            RBdistrict.setVisibility(View.GONE);
            RBtown.setVisibility(View.VISIBLE);
            RBvillage.setVisibility(View.VISIBLE);
        } else if (mLevel == 3) {//隐藏区县、乡镇
            RBdistrict.setVisibility(View.GONE);
            RBtown.setVisibility(View.GONE);
            RBvillage.setVisibility(View.VISIBLE);
        }

    }

    private void bindListeners() {
        // Any dismissal, including dismiss() after a callback, reaches onDismiss and clears the
        // static selections.
        this.setOnDismissListener(this);
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //改变选中的样式
                areaChooesId = position;
                // The lower columns lose their selection because their contents are about to
                // change.
                secondAreaChooesId = -1;
                thirdAreaChooesId = -1;
                areaAdapter.notifyDataSetChanged();

                //市+区县(也就是区县级别)
                if (RBdistrict.isChecked()) {
                    // With the district button checked, a district tap ends the choice and passes
                    // that district's id and name.
                    callback.onVillageClick(areaList.get(position).getVillageID(), areaList.get(position).getVillageName());
                    dismiss();
                } else {
                    //换成空列表，不清空原数据里的列表
                    townList = new ArrayList<StatisticsVillageInfo>();
                    // A fresh empty list is assigned instead of clearing townList, because
                    // townList may be the very list object held by the previously chosen district,
                    // and clearing it would erase loaded data.
                    townAdapter.setList(townList);
                    townAdapter.notifyDataSetChanged();
                    villageList = new ArrayList<StatisticsVillageInfo>();
                    villageAdapter.setList(villageList);
                    villageAdapter.notifyDataSetChanged();
                    // Stored so that a later town or village tap can prefix it to the reported
                    // name.
                    areaName = areaList.get(position).getVillageName();

                    getSecondAreaInfo(position);//显示乡镇列表
                }
            }
        });
        townListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //改变中间栏的点击样式
                secondAreaChooesId = position;
                thirdAreaChooesId = -1;
                townAdapter.notifyDataSetChanged();

                //选的是市+区县+乡镇
                if (RBtown.isChecked()) {
                    // The reported name is the district plus the town, e.g. A and B give AB with
                    // no separator.
                    callback.onVillageClick(townList.get(position).getVillageID(), areaName + townList.get(position).getVillageName());
                    dismiss();
                } else {
                    // Again a new empty list rather than a clear, so the previously chosen town's
                    // nested list stays intact.
                    villageList = new ArrayList<StatisticsVillageInfo>();
                    villageAdapter.setList(villageList);
                    villageAdapter.notifyDataSetChanged();
                    townName = townList.get(position).getVillageName();
                    getThirdAreaInfo(position);// 显示村列表
                }

            }
        });
        villageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //改变选中的样式
                thirdAreaChooesId = position;
                villageAdapter.notifyDataSetChanged();

                // All three names are joined without separators for the callback; areaName and
                // townName come from earlier taps in the other columns.
                villageName = villageList.get(position).getVillageName();
                //选了市+区县+乡镇 + 村 的那一级
                callback.onVillageClick(villageList.get(position).getVillageID(), areaName + townName + villageName);
                dismiss();
            }
        });

        RBdistrict.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching to district level drops every selection; the lists are not redrawn
                // here, so highlights change on their next redraw.
                if (isChecked) {
                    areaChooesId = -1;
                    secondAreaChooesId = -1;
                    thirdAreaChooesId = -1;
                }
            }
        });
        RBtown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching to town level keeps the district choice but drops the town and village
                // selections.
                if (isChecked) {
                    secondAreaChooesId = -1;
                    thirdAreaChooesId = -1;
                }
            }
        });
    }

    //第一次加载，下面会加载区县，乡镇都不会有数据
    private void getAreaInfo() {
        // The dialog stays up until mHandler receives one of the result messages.
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Request parameters are the stored token, the report or guidance type, and the
                // time range.
                Map<String, String> map = new HashMap<String, String>();
                map.put("Token", ManageAccountKeeper.readToken(mContext));
                map.put("Type",type);

                map.put("Starttime", startTime);
                map.put("Endtime", endTime);

                // A returned string equal to "error", or any text that is not a JSON object, is
                // reported as message -1; only a parsed JSON object sends 1.
                String contents = HttpUtils.get(map, feastFarmCount_url);
                if (contents.equals("error")) {
                    mHandler.sendEmptyMessage(-1);
                } else if (JsonUtils.IsJSONObject(contents)) {
                    // Assigned before the message is sent, so the handler reads the parsed item.
                    mStatisticsItem = JsonUtils.parseJSONObject(contents, StatisticsVillageItem.class);
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(-1);
                }

            }
        }).start();
    }

    private void getSecondAreaInfo(int position) {
        // No request is made here: the town column shows the nested list stored on the chosen
        // district, and a null list just shows no rows.
        townList = areaList.get(position).getList();
        townAdapter.setList(townList);
        townAdapter.notifyDataSetChanged();
    }

    private void getThirdAreaInfo(int position) {
        // Villages come the same way, from the chosen town entry in townList.
        villageList = townList.get(position).getList();
        villageAdapter.setList(villageList);
        villageAdapter.notifyDataSetChanged();
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the popup, and list and toast updates run there rather than on the worker
     * thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Hidden for both outcomes before anything else runs.
            loadingDialog.dismiss();
            if (msg.what == -1) {
                Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1) {
                // A parsed reply whose result flag is false shows the server's message and leaves
                // the lists unchanged.
                if (mStatisticsItem.isResult()) {
                    areaList = mStatisticsItem.getList();
                    areaAdapter.setList(areaList);
                    areaAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, mStatisticsItem.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Resetting here keeps a later popup's adapters from highlighting rows chosen in this one.
     */
    @Override
    public void onDismiss() {
        //退出时选中状态置为小于0的数
        areaChooesId = -1;
        secondAreaChooesId = -1;
        thirdAreaChooesId = -1;
    }
}
