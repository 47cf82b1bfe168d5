/*
 * Collects the conditions for a supervision check and opens GuideCheckActivity with them. On start
 * it shows the signed-in assistant's name and requests the check categories for that assistant.
 * The response fills a spinner, and the first category becomes the default guideId and jsonUrl.
 * The user either picks a saved feast record, which supplies village, chef and host, or enters
 * those details by hand. Two radio buttons choose the mode and show one input area while hiding
 * the other. The submit button validates the chosen mode and packs the extra keys that
 * GuideCheckActivity reads.
 */
package com.drarovio.publish.ui.feast.guide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseActivity;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.common.keeper.FeastAccount;
import com.drarovio.publish.common.utils.ActivityUtils;
import com.drarovio.publish.common.utils.HttpUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.utils.JumpUtils;
import com.drarovio.publish.common.utils.TimeUtils;
import com.drarovio.publish.common.utils.ToastUtils;
import com.drarovio.publish.common.view.ColorEditView;
import com.drarovio.publish.common.view.ColorSpinnerView;
import com.drarovio.publish.common.view.ColorTextView;
import com.drarovio.publish.dialog.LoadingDialog;
import com.drarovio.publish.dialog.SelectBackupDialog;
import com.drarovio.publish.dialog.SelectChefDialog;
import com.drarovio.publish.dialog.VillageTownDialog;
import com.drarovio.publish.struct.FeastBackupResp;
import com.drarovio.publish.struct.GuideItemResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择督导检查的条件
 */

public class GuideConditionActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.check_assistantName)
    ColorTextView mAssistantName;
    @BindView(R.id.check_villagetown)
    ColorTextView mVillageTown;
    @BindView(R.id.check_content)
    ColorSpinnerView mGuideContent;
    @BindView(R.id.check_chef)
    ColorTextView mChefName;
    @BindView(R.id.option_history)
    RadioButton mOptionHistory;
    @BindView(R.id.option_input)
    RadioButton mOptionInput;
    @BindView(R.id.check_history)
    ColorTextView mHistory;
    @BindView(R.id.input_layout)
    LinearLayout mInputLayout;
    @BindView(R.id.check_hostAddress)
    ColorEditView mHostAddress;
    @BindView(R.id.check_hostName)
    ColorEditView mHostName;
    @BindView(R.id.check_hostPhone)
    ColorEditView mHostPhone;
    @BindView(R.id.check_submit)
    Button btnSubmit;

    private FeastAccount mAccount;
    /**
     * Categories from the last successful response, in the same order as the spinner titles, so a
     * spinner position indexes this list directly.
     */
    private List<GuideItemResp.GuideItemInfo> list;
    /**
     * villageId, villageName and chefId are set only by the village and chef dialogs and are read
     * only on the manual-entry path.
     */
    private String villageId;
    private String villageName;
    private String chefId;

    /**
     * Stays 0 until a category arrives, and submit treats 0 as no category chosen.
     */
    private int guideId;//当前督导检查的ID，用于获取具体的检查内容

    private String jsonUrl;//根据jsonUrl获取检查项目的title，检查内容的title以及检查的内容

    /**
     * The saved record picked in the backup dialog; it is read only when the history option is
     * checked.
     */
    private FeastBackupResp.FeastBackupInfo backupInfo;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(findViewById(R.id.toolbar)).statusBarDarkFont(true).keyboardEnable(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feast_guide_condition;
    }

    @Override
    public void initData() {
        ActivityUtils.addActivity(this);
        txtTitle.setText(R.string.feast_titles_6);
        mAccount = new FeastAccount(mContext);
        mAssistantName.setText(mAccount.getName());
        getList();

        // History is the default mode: its picker is shown and the manual fields are hidden,
        // matching the checked radio button.
        mOptionHistory.setChecked(true);
        mHistory.setVisibility(View.VISIBLE);
        mInputLayout.setVisibility(View.GONE);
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
        mOptionHistory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Acts only when this button becomes checked, so each mode change is handled by
                // the listener of the newly checked button.
                if (b) {
                    mHistory.setVisibility(View.VISIBLE);
                    mInputLayout.setVisibility(View.GONE);
                }
            }
        });
        mHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectBackupDialog mBackupDialog = new SelectBackupDialog(mContext);
                mBackupDialog.show(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object obj, Object... values) {
                        // The record and its display text are set in the same callback; submit
                        // checks the text before reading backupInfo.
                        backupInfo = (FeastBackupResp.FeastBackupInfo) obj;
                        mHistory.setText(values[0].toString());
                    }
                });
            }
        });
        mOptionInput.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mHistory.setVisibility(View.GONE);
                    mInputLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        mVillageTown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog returns the village name in values[0] and its id in values[1]; both
                // are kept for the manual path.
                VillageTownDialog mVillageDialog = new VillageTownDialog(mContext, "action.token", false);
                mVillageDialog.show(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object obj, Object... values) {
                        villageName = (String) values[0];
                        mVillageTown.setText(villageName);
                        villageId = (String) values[1];
                    }
                });
            }
        });
        mChefName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chef dialog returns the display name in values[0] and the chef id in
                // values[1]; only the id is kept in a field.
                SelectChefDialog mChefDialog = new SelectChefDialog(mContext, "action.all.chef");
                mChefDialog.show(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object obj, Object... values) {
                        String name = (String) values[0];
                        mChefName.setText(name);
                        chefId = (String) values[1];
                    }
                });
            }
        });

        mGuideContent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Replaces the defaults set in getList with the chosen category; the position
                // matches list because the spinner titles were built from it in order.
                guideId = list.get(position).getId();
                jsonUrl = list.get(position).getUrl();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 here means no category was ever loaded, for example when the category request
                // failed or returned no items.
                if (guideId == 0) {
                    ToastUtils.showEmpty(mContext, R.string.guide_content);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("GuideId", guideId);
                bundle.putString("Json", jsonUrl);
                // The start time is taken when the user submits, not when the screen opened.
                bundle.putString("StartTime", TimeUtils.getCurrentTime());
                if (mOptionHistory.isChecked()) {
                    // History path: every field comes from the saved record. Numeric ids become
                    // strings because GuideCheckActivity reads them with getStringExtra, and
                    // RecordId carries the record's id.
                    if (TextUtils.isEmpty(mHistory.getText())) {
                        ToastUtils.showEmpty(mContext, R.string.feast_record);
                        return;
                    }
                    bundle.putInt("RecordId", backupInfo.getId());
                    bundle.putString("VillageId", String.valueOf(backupInfo.getVillage_id()));
                    bundle.putString("VillageName", backupInfo.getVillage_name());
                    bundle.putString("ChefId", String.valueOf(backupInfo.getFeast_chef_id()));
                    bundle.putString("HostName", backupInfo.getHoster());
                    bundle.putString("HostPhone", backupInfo.getHoster_phone());
                    bundle.putString("HostAddress", backupInfo.getHost_address());
                } else {
                    // Manual path: checks run in a fixed order (village, address, name, phone,
                    // chef) and stop at the first empty one, so only one message shows at a time.
                    // No RecordId is put here, so the next screen reads 0.
                    if (TextUtils.isEmpty(villageId)) {
                        ToastUtils.showEmpty(mContext, R.string.villagetown);
                        return;
                    }
                    if (TextUtils.isEmpty(mHostAddress.getText())) {
                        // The address label can hold a line break, which is removed before the
                        // text goes into the toast.
                        String editHint = mContext.getString(R.string.hostAddress);
                        ToastUtils.showEmpty(mContext, editHint.replace("\n", ""));
                        return;
                    }
                    if (TextUtils.isEmpty(mHostName.getText())) {
                        ToastUtils.showEmpty(mContext, R.string.hostName);
                        return;
                    }
                    if (TextUtils.isEmpty(mHostPhone.getText())) {
                        ToastUtils.showEmpty(mContext, R.string.hostPhone);
                        return;
                    }
                    if (TextUtils.isEmpty(chefId)) {
                        ToastUtils.showEmpty(mContext, R.string.feast_chef);
                        return;
                    }
                    bundle.putString("VillageId", villageId);
                    bundle.putString("VillageName", villageName);
                    bundle.putString("ChefId", chefId);
                    bundle.putString("HostName", mHostName.getText());
                    bundle.putString("HostPhone", mHostPhone.getText());
                    bundle.putString("HostAddress", mHostAddress.getText());
                }
                // Both paths put the same keys (GuideId, Json, StartTime, village, chef and host),
                // which GuideCheckActivity reads by name.
                JumpUtils.toSpecActivity(mContext, GuideCheckActivity.class, bundle);
            }
        });
    }

    /**
     * 获取督导检查的列表 检查记录id 检查记录content
     */
    private void getList() {
        // The loading dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        LoadingDialog.createDialog(mContext);
        Map<String, String> queryMap = new HashMap<>();
        // Categories are requested for the current assistant's id.
        queryMap.put("feast_assistant_id", String.valueOf(mAccount.getAssisantId()));
        HttpUtils.get(queryMap, Urls.Feast.guide_category_list_url, new HttpCallback() {
            @Override
            public void onSuccess(String resp) {
                LoadingDialog.dismissDialog();
                if (JsonUtils.IsJSONObject(resp)) {
                    GuideItemResp itemResp = JsonUtils.parseObject(resp, GuideItemResp.class);
                    if (itemResp.isSuccess()) {
                        // A null data list counts as zero items, which leaves the spinner with no
                        // titles and guideId unchanged.
                        list = itemResp.getData();
                        List<String> arrays = new ArrayList<>();
                        int size = list == null ? 0 : list.size();
                        // The defaults always come from the first item and are set only when at
                        // least one item exists. Example: items titled A, B and C give spinner
                        // titles [A, B, C] and take their defaults from A.
                        for (int i = 0; i < size; i++) {
                            //设置默认的检查的ID
                            guideId = list.get(0).getId();
                            jsonUrl = list.get(0).getUrl();
                            arrays.add(list.get(i).getTitle());
                        }
                        mGuideContent.attachDataSource(arrays);
                    } else {
                        // A well-formed response flagged as unsuccessful shows the server's
                        // message instead of the generic error.
                        ToastUtils.showShort(mContext, itemResp.getMsg());
                    }
                } else {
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
}
