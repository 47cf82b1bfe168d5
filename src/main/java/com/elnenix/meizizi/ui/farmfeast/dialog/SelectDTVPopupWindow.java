/*
 * A full-screen popup lets the user pick an administrative area at the district, town or village
 * level, then reports the chosen ID and a joined name through OnCallback. The constructor builds
 * the views and uses the stored account level and `type` to decide which level radio buttons
 * appear and which one is checked. It then loads the top list. A click on a row either finishes,
 * when that row's level button is checked, by calling back and dismissing, or it fetches the next
 * level's list on a background thread. mHandler applies each fetched result to its adapter. The
 * chosen row positions live in three public static fields, which are reset to -1 on creation, on
 * dismiss and whenever a shallower choice makes them stale.
 */
package com.elnenix.meizizi.ui.farmfeast.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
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
import com.elnenix.meizizi.keep.ManageAccountKeeper;
import com.elnenix.meizizi.ui.farmfeast.adapter.AreaAdapter;
import com.elnenix.meizizi.ui.farmfeast.adapter.TownAdapter;
import com.elnenix.meizizi.ui.farmfeast.adapter.VillageAdapter;
import com.elnenix.meizizi.ui.farmfeast.entity.AreaInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.AreaItem;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;
import com.elnenix.meizizi.ui.farmfeast.entity.TownInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.TownItem;
import com.elnenix.meizizi.ui.farmfeast.entity.VillageInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.VillageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectDTVPopupWindow extends PopupWindow implements
        PopupWindow.OnDismissListener {
    /**
     * Row position chosen in each of the three lists, or -1 for no choice. Being static, they are
     * shared by every instance and readable outside the class.
     */
    public static int areaChooesId = -1;
    public static int secondAreaChooesId = -1;
    public static int thirdAreaChooesId = -1;
    private String area_url = "http://api.example/API/V3/Village/DistrictList";
    private Context mContext;
    private LinearLayout mRootView;
    private RadioButton RBdistrict, RBtown, RBvillage;
    private ListView areaListView;
    private AreaItem areaItem;
    private List<AreaInfo> areaList = new ArrayList<>();
    private AreaAdapter areaAdapter;
    private ListView townListView;
    private TownAdapter townAdapter;
    private TownItem townItem;
    private String second_ares_url = "http://api.example/API/V3/Village/TownList";
    private ArrayList<TownInfo> townList = new ArrayList<>();
    private ListView villageListView;
    private VillageAdapter villageAdapter;
    private VillageItem villageItem;
    private String third_ares_url = "http://api.example/API/V3/Village/VillageList";
    private ArrayList<VillageInfo> villageList = new ArrayList<>();
    /**
     * Account level read in initViews. Only the values 1, 2 and 3 change which level buttons show.
     */
    private int mLevel;
    private LoadingDialog loadingDialog;
    /**
     * Used only when mLevel is 1: a value of 0 offers the district level, and any other value
     * starts at the town level.
     */
    private int type;

    private View mView;

    private OnCallback callback;

    public interface OnCallback {
        void onVillageClick(String VillageID, String name);
    }

    /**
     * The call order matters: the views and adapters must exist before listeners are bound, and
     * before getFirstAreaInfo shows loadingDialog and fills areaAdapter. `callback` is called
     * without a null check once a final row is clicked.
     */
    public SelectDTVPopupWindow(Context context, int type, OnCallback callback) {
        mContext = context;
        this.callback = callback;
        this.type = type;
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_selectdtc_layout, null);
        setContentView(mView);
        setParam();
        initViews();
        bindListeners();
        getFirstAreaInfo();
    }

    private void setParam() {
        // Fills the parent window. Focusable and outside-touchable with a transparent background,
        // so a touch outside the content dismisses the popup.
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
    /**
     * Title captured when the user drills from a district to towns. It is later prefixed to the
     * town or village name, so district "A", town "B" and village "C" report "ABC".
     */
    private String areaName;

    private String villageName;
    private String townName;

    private void initViews() {
        // Static selections may hold values from an earlier popup, so they are cleared before the
        // adapters are created.
        areaChooesId = -1;
        secondAreaChooesId = -1;
        thirdAreaChooesId = -1;
        loadingDialog = new LoadingDialog(mContext, R.style.LoadingDialog);
        mRootView = (LinearLayout) mView.findViewById(R.id.dialog_selectdtv_root);
        // Content height is three quarters of the screen height, so a 1920 px screen gives 1440
        // px.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, new CommonUtils(mContext).getScreenH() * 3 / 4);
        mRootView.setLayoutParams(params);
        RBdistrict = (RadioButton) mView.findViewById(R.id.dialog_selectdtv_level_district);
        RBtown = (RadioButton) mView.findViewById(R.id.dialog_selectdtv_level_town);
        RBvillage = (RadioButton) mView.findViewById(R.id.dialog_selectdtv_level_village);
        areaListView = (ListView) mView.findViewById(R.id.dialog_selectdtv_listview1);
        areaAdapter = new AreaAdapter(mContext, areaList, "nocount");
        areaListView.setAdapter(areaAdapter);
        townListView = (ListView) mView.findViewById(R.id.dialog_selectdtv_listview2);
        townAdapter = new TownAdapter(mContext, townList, "nocount");
        townListView.setAdapter(townAdapter);
        villageListView = (ListView) mView.findViewById(R.id.dialog_selectdtv_listview3);
        villageAdapter = new VillageAdapter(mContext, villageList, "nocount");
        villageListView.setAdapter(villageAdapter);
        // Level 1 shows all levels, or only town and village, depending on `type`. Level 2 starts
        // at towns, and level 3 allows only villages. Any other level leaves visibility and the
        // checked button as the layout defines them.
        mLevel = ManageAccountKeeper.readLevel(mContext);
        if (mLevel == 1) {
            if (type == 0) {
                RBdistrict.setVisibility(View.VISIBLE);
                RBtown.setVisibility(View.VISIBLE);
                RBvillage.setVisibility(View.VISIBLE);
                RBdistrict.setChecked(true);
            } else {
                RBdistrict.setVisibility(View.GONE);
                RBtown.setVisibility(View.VISIBLE);
                RBvillage.setVisibility(View.VISIBLE);
                RBtown.setChecked(true);
            }
        } else if (mLevel == 2) {
            RBdistrict.setVisibility(View.GONE);
            RBtown.setVisibility(View.VISIBLE);
            RBvillage.setVisibility(View.VISIBLE);
            RBtown.setChecked(true);
        } else if (mLevel == 3) {
            RBdistrict.setVisibility(View.GONE);
            RBtown.setVisibility(View.GONE);
            RBvillage.setVisibility(View.VISIBLE);
            RBvillage.setChecked(true);
        }
    }

    private void bindListeners() {
        // 弹出窗体消失监听
        setOnDismissListener(this);
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A new district invalidates any town or village choice made under the previous
                // one.
                areaChooesId = position;
                secondAreaChooesId = -1;
                thirdAreaChooesId = -1;
                areaAdapter.notifyDataSetChanged();
                //区
                if (RBdistrict.isChecked()) {
                    // At district level the district row itself is the result, so no towns are
                    // fetched.
                    callback.onVillageClick(areaList.get(position).getID(), areaList.get(position).getTitle());
                    dismiss();
                } else {
                    // Both deeper lists are emptied before the fetch, so towns from the previous
                    // district don't stay clickable while loading or after a failed request.
                    townList.clear();
                    townAdapter.notifyDataSetChanged();
                    villageList.clear();
                    villageAdapter.notifyDataSetChanged();
                    areaName = areaList.get(position).getTitle();
                    getSecondAreaInfo(areaList.get(position).getID());
                }
            }
        });
        townListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A new town invalidates the village choice. The district choice is kept.
                secondAreaChooesId = position;
                thirdAreaChooesId = -1;
                townAdapter.notifyDataSetChanged();
                //镇
                if (RBtown.isChecked()) {
                    // The town title is reported with the district title captured earlier as a
                    // prefix.
                    callback.onVillageClick(townList.get(position).getID(), areaName + townList.get(position).getTitle());
                    dismiss();
                } else {
                    villageList.clear();
                    villageAdapter.notifyDataSetChanged();
                    townName = townList.get(position).getTitle();
                    getThirdAreaInfo(townList.get(position).getID());
                }
            }
        });
        villageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A village is always final. Its name joins both captured titles.
                thirdAreaChooesId = position;
                villageAdapter.notifyDataSetChanged();
                //村
                villageName = villageList.get(position).getTitle();
                callback.onVillageClick(villageList.get(position).getID(), areaName + townName + villageName);
                dismiss();
            }
        });
        RBdistrict.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the district level drops every choice and empties the town and village
                // lists. The district list stays loaded, so the user picks again from the top.
                if (isChecked) {
                    areaChooesId = -1;
                    areaAdapter.notifyDataSetChanged();
                    secondAreaChooesId = -1;
                    townList.clear();
                    townAdapter.notifyDataSetChanged();
                    thirdAreaChooesId = -1;
                    villageList.clear();
                    villageAdapter.notifyDataSetChanged();
                }
            }
        });
        RBtown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the town level keeps the districts and towns loaded, but clears the
                // town choice and the village list.
                if (isChecked) {
                    secondAreaChooesId = -1;
                    townAdapter.notifyDataSetChanged();
                    thirdAreaChooesId = -1;
                    villageList.clear();
                    villageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the popup, and
     * results are applied to the adapters there. `what` is -1 for a failed request, or 1, 2 or 3
     * for the district, town or village level. The fetch thread stores the parsed item in a field
     * before sending the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadingDialog.dismiss();
            if (msg.what == -1) {
                Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1) {
                // A result string other than "true" shows the server's message and keeps the old
                // list. On success the field itself is reassigned, so the click handlers index the
                // same list the adapter displays.
                if (areaItem.getResult().equals("true")) {
                    areaList = areaItem.getList();
                    areaAdapter.setList(areaList);
                    areaAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, areaItem.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 2) {
                if (townItem.getResult().equals("true")) {
                    townList = townItem.getList();
                    townAdapter.setList(townList);
                    townAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, townItem.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 3) {
                if (villageItem.getResult().equals("true")) {
                    villageList = villageItem.getList();
                    villageAdapter.setList(villageList);
                    villageAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, villageItem.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Fetches the district list on a new thread with the stored token and an empty Type. Each call
     * starts another thread and shows loadingDialog again, and any message on mHandler dismisses
     * it.
     */
    private void getFirstAreaInfo() {
        loadingDialog.show();
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("Token", ManageAccountKeeper.readToken(mContext));
                map.put("Type", "");
                String contents = HttpUtils.post(map, area_url);
                // The literal reply "error" from HttpUtils.post is treated as a network failure.
                // Any other body is parsed.
                if (contents.equals("error")) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    areaItem = ParseFarmfeast.pAreaItem(contents);
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
        thread.start();
    }

    /**
     * The chosen district's ID is sent under the key "VillageID". The parsed towns reach mHandler
     * as message 2.
     */
    private void getSecondAreaInfo(final String DistrictID) {
        loadingDialog.show();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("VillageID", DistrictID);
                map.put("Token", ManageAccountKeeper.readToken(mContext));
                map.put("Type", "");
                String contents = HttpUtils.post(map, second_ares_url);
                if (contents.equals("error")) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    townItem = ParseFarmfeast.pTownItem(contents);
                    mHandler.sendEmptyMessage(2);
                }
            }
        });
        thread.start();
    }

    /**
     * Same request pattern one level down. The chosen town's ID is sent as "VillageID", and the
     * parsed villages reach mHandler as message 3.
     */
    private void getThirdAreaInfo(final String DistrictID) {
        loadingDialog.show();
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("VillageID", DistrictID);
                map.put("Token", ManageAccountKeeper.readToken(mContext));
                map.put("Type", "");
                String contents = HttpUtils.post(map, third_ares_url);
                if (contents.equals("error")) {
                    mHandler.sendEmptyMessage(-1);
                } else {
                    villageItem = ParseFarmfeast.pVillageItem(contents);
                    mHandler.sendEmptyMessage(3);
                }
            }
        });
        thread.start();
    }

    @Override
    public void onDismiss() {
        areaChooesId = -1;
        secondAreaChooesId = -1;
        thirdAreaChooesId = -1;
    }
}
