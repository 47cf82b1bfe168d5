/*
 * Shows a supervision checklist and records which items the user ticks. initData reads the record,
 * village, chef, host and checklist URL passed in by GuideConditionActivity, sets up a group list
 * and a child list, and calls getCheckContent. That method downloads the checklist JSON and fills
 * both lists. Clicking a group shows that group's items, and clicking an item toggles its selected
 * flag. The Next button gathers the ticked items from all groups with getOpinionList and passes
 * them, with the checklist extras and the incoming fields, to GuideResultActivity.
 */
package com.drarovio.publish.ui.feast.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.GuideCheckChildAdapter;
import com.drarovio.publish.adapter.GuideCheckGroupAdapter;
import com.drarovio.publish.common.base.BaseActivity;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.utils.ActivityUtils;
import com.drarovio.publish.common.utils.HttpUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.utils.JumpUtils;
import com.drarovio.publish.common.utils.ToastUtils;
import com.drarovio.publish.common.view.LinearLayoutDecoration;
import com.drarovio.publish.dialog.LoadingDialog;
import com.drarovio.publish.struct.GuideCheckBean;
import com.drarovio.publish.struct.GuideCheckInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 督导检查Activity
 */

public class GuideCheckActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.check_groupRv)
    RecyclerView checkGroupRv;
    @BindView(R.id.check_childRv)
    RecyclerView checkChildRv;

    /**
     * groupAdapter lists the check groups and reports which one is selected; childAdapter lists
     * the items of the group currently shown.
     */
    private GuideCheckGroupAdapter groupAdapter;
    private GuideCheckChildAdapter childAdapter;

    private int guideId;
    private String jsonUrl;
    private int recordId;
    private String villageId;
    private String villageName;
    private String chefId;
    private String startTime;
    /**
     * The checklist's extras, turned back into JSON after loading; it stays null if loading
     * failed, and is forwarded as CheckExtras.
     */
    private String extrasJson;
    /**
     * childList is set from one group's getList(); toggles made through it change the
     * GuideCheckInfo objects that getOpinionList later reads back through groupList.
     */
    private List<GuideCheckBean.ListBean> groupList;
    private List<GuideCheckInfo> childList;
    private String hostName, hostPhone, hostAddress;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(findViewById(R.id.toolbar)).statusBarDarkFont(true).keyboardEnable(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feast_guide_check;
    }

    @Override
    public void initData() {
        ActivityUtils.addActivity(this);
        Intent intent = getIntent();
        // RecordId and GuideId default to 0 when absent; the manual-entry path of
        // GuideConditionActivity puts no RecordId, so it arrives here as 0.
        recordId = intent.getIntExtra("RecordId", 0);
        guideId = intent.getIntExtra("GuideId", 0);
        villageId = intent.getStringExtra("VillageId");
        villageName = intent.getStringExtra("VillageName");
        chefId = intent.getStringExtra("ChefId");
        jsonUrl = intent.getStringExtra("Json");
        startTime = intent.getStringExtra("StartTime");
        hostName = intent.getStringExtra("HostName");
        hostPhone = intent.getStringExtra("HostPhone");
        hostAddress = intent.getStringExtra("HostAddress");

        txtTitle.setText(R.string.feast_titles_6);
        txtRight.setText(R.string.button_next);

        checkGroupRv.setLayoutManager(new LinearLayoutManager(mContext));
        checkGroupRv.addItemDecoration(new LinearLayoutDecoration());
        groupAdapter = new GuideCheckGroupAdapter(mContext);
        // groupList and childList are still null at this point; the adapters get their real lists
        // in getCheckContent's callback and are notified then.
        groupAdapter.setList(groupList);
        checkGroupRv.setAdapter(groupAdapter);

        checkChildRv.setLayoutManager(new LinearLayoutManager(mContext));
        checkChildRv.addItemDecoration(new LinearLayoutDecoration());
        childAdapter = new GuideCheckChildAdapter(mContext);
        childAdapter.setList(childList);
        checkChildRv.setAdapter(childAdapter);

        // Loading starts only after both adapters exist, because the success callback writes into
        // them.
        getCheckContent();
    }

    @Override
    public void bindListener() {
        super.bindListener();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("RecordId", recordId);
                bundle.putInt("GuideId", guideId);
                bundle.putString("VillageId", villageId);
                bundle.putString("VillageName", villageName);
                bundle.putString("ChefId", chefId);
                bundle.putString("HostName", hostName);
                bundle.putString("HostPhone", hostPhone);
                bundle.putString("HostAddress", hostAddress);
                bundle.putString("StartTime", startTime);
                // Opinions are collected at click time, so they include every toggle made across
                // all groups so far; the checklist URL itself is not forwarded.
                bundle.putString("CheckOpinions", JsonUtils.toString(getOpinionList()));
                bundle.putString("CheckExtras", extrasJson);
                JumpUtils.toSpecActivity(mContext, GuideResultActivity.class, bundle);
            }
        });
        groupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, Object... values) {
                // obj carries the clicked group's position; the child list becomes that group's
                // items, with any flags toggled on them earlier.
                int position = (int) obj;
                childList = groupList.get(position).getList();
                childAdapter.setList(childList);
                childAdapter.notifyDataSetChanged();
            }
        });
        childAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, Object... values) {
                int position = (int) obj;
                // The flag is flipped on the item object itself, so an item ticked in one group is
                // still ticked after switching to another group and back.
                boolean b = childList.get(position).isIs_select();
                childList.get(position).setIs_select(!b);
                childAdapter.setList(childList);
                childAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 根据url获取检查记录 title 以及检查的各个项目
     */
    private void getCheckContent() {
        LoadingDialog.createDialog(mContext);

        HttpUtils.get(jsonUrl, new HttpCallback() {
            @Override
            public void onSuccess(String resp) {
                LoadingDialog.dismissDialog();
                if (JsonUtils.IsJSONObject(resp)) {
                    GuideCheckBean checkBean = JsonUtils.parseObject(resp, GuideCheckBean.class);
                    groupList = checkBean.getFields();
                    groupAdapter.setList(groupList);
                    groupAdapter.notifyDataSetChanged();

                    if (groupList != null && !groupList.isEmpty()) {
                        // The first child list follows the group the adapter reports as selected,
                        // so the two lists agree after loading.
                        childList = groupList.get(groupAdapter.getSelectItem()).getList();
                        childAdapter.setList(childList);
                        childAdapter.notifyDataSetChanged();
                    }

                    extrasJson = JsonUtils.toString(checkBean.getExtras());
                } else {
                    // On a non-JSON body groupList stays null, and Next then sends an empty
                    // opinion list and no extras.
                    ToastUtils.showError(mContext);
                }
            }

            @Override
            public void onError() {
                LoadingDialog.dismissDialog();
                ToastUtils.showError(mContext);
            }
        });
    }

    /**
     * 获取督导检查中选中的条目
     */
    private List<GuideCheckInfo> getOpinionList() {
        // Walks every group and item, not just the visible ones, and treats null lists as empty.
        // Each item, ticked or not, gets its group's name as father_item before its flag is
        // tested. Example: group A holds a1 and a2, group B holds b1; with a2 and b1 ticked, the
        // result is [a2 (father A), b1 (father B)].
        List<GuideCheckInfo> list = new ArrayList<>();
        int size = groupList == null ? 0 : groupList.size();
        for (int i = 0; i < size; i++) {
            List<GuideCheckInfo> childlist = groupList.get(i).getList();
            int childSize = childlist == null ? 0 : childlist.size();
            for (int j = 0; j < childSize; j++) {
                GuideCheckInfo info = childlist.get(j);
                info.setFather_item(groupList.get(i).getName());
                if (info.isIs_select()) {
                    list.add(info);
                }
            }
        }
        return list;
    }
}
