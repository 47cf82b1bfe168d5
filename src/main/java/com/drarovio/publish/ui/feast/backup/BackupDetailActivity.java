/*
 * Shows one filing record passed in the intent as JSON and, depending on the open type and the
 * record's status, lets the operator approve or reject it. initData parses the record, fills the
 * text fields, chooses which party to show as the filer, and builds read-only lists from the
 * record's date and material JSON arrays. Approve posts status "1"; reject first asks for a reason
 * in a dialog and posts "2" with it as the remark. On server success the screen returns RESULT_OK
 * to its caller and closes.
 */
package com.drarovio.publish.ui.feast.backup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.FeastDateAdapter;
import com.drarovio.publish.adapter.FeastSourceAdapter;
import com.drarovio.publish.common.base.BaseActivity;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.callback.OnDialogClickListener;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.common.keeper.FeastAccount;
import com.drarovio.publish.common.utils.HttpUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.utils.ToastUtils;
import com.drarovio.publish.common.view.ColorRecyclerView;
import com.drarovio.publish.common.view.ColorTextView;
import com.drarovio.publish.common.view.FormTextView;
import com.drarovio.publish.common.view.LinearLayoutDecoration;
import com.drarovio.publish.dialog.CommonEditDialog;
import com.drarovio.publish.dialog.LoadingDialog;
import com.drarovio.publish.struct.CommonResp;
import com.drarovio.publish.struct.FeastBackupResp;
import com.drarovio.publish.struct.FeastDateInfo;
import com.drarovio.publish.struct.FeastSourceInfo;
import com.drarovio.publish.ui.feast.FeastConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能: 备案详情界面
 */

public class BackupDetailActivity extends BaseActivity{
    @BindView(R.id.btn_back) ImageView btnBack;
    @BindView(R.id.txt_title) TextView txtTitle;
    @BindView(R.id.backup_backuperName) FormTextView mBackuperName;
    @BindView(R.id.backup_backuperPhone) FormTextView mBackuperPhone;
    @BindView(R.id.backup_backuperTime) TextView mBackuperTime;
    @BindView(R.id.backup_villagetown) ColorTextView mVillagetown;

    @BindView(R.id.backup_hostName) ColorTextView mHostName;
    @BindView(R.id.backup_hostPhone) ColorTextView mHostPhone;
    @BindView(R.id.backup_hostAddress) ColorTextView mHostAddress;
    @BindView(R.id.backup_hostTime) ColorRecyclerView mHostTime;
    @BindView(R.id.backup_hostReason) ColorTextView mHostReason;

    @BindView(R.id.backup_chefName) ColorTextView mChefName;
    @BindView(R.id.backup_chefPhone) ColorTextView mChefPhone;
    @BindView(R.id.backup_materialSource) ColorRecyclerView mMaterialSource;

    @BindView(R.id.backup_examine_layout) LinearLayout mExamineLayout;
    @BindView(R.id.backup_examine_btn_yes) Button mExamineBtnYes;
    @BindView(R.id.backup_examine_btn_no) Button mExamineBtnNo;

    private FeastDateAdapter dateAdapter;
    private FeastSourceAdapter sourceAdapter;
    private FeastAccount mAccount;
    /**
     * Read from the "Type" intent extra and compared only with FeastConstant.EditType.Show.
     */
    private int type;
    /**
     * The parsed record; examine later reads its id.
     */
    private FeastBackupResp.FeastBackupInfo info;
    private List<FeastDateInfo> dateList;
    private List<FeastSourceInfo> sourceList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feast_backup_detail;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(findViewById(R.id.toolbar)).statusBarDarkFont(true).init();
    }

    @Override
    public void initData() {
        txtTitle.setText(R.string.feast_backup_detail);
        mAccount = new FeastAccount(mContext);
        // Both extras are needed: with no extras at all getExtras returns null and the next line
        // throws NullPointerException.
        Bundle bundle = getIntent().getExtras();
        // A missing "Type" reads as 0.
        type = bundle.getInt("Type");

        info = JsonUtils.parseObject(bundle.getString("Json"), FeastBackupResp.FeastBackupInfo.class);
        // Type Show is view-only whatever the record's status is.
        if(type==FeastConstant.EditType.Show){
            //类型3只查看，不显示审核界面
            mExamineLayout.setVisibility(View.GONE);
        } else {
            // Outside Show mode, status 0 (not yet reviewed) shows both buttons, while 1 and 2
            // (already reviewed) hide the whole panel; any other value leaves the panel as the
            // layout file sets it.
            if(info.getStatus_flag()==0) {
                mExamineLayout.setVisibility(View.VISIBLE);
                mExamineBtnYes.setVisibility(View.VISIBLE);
                mExamineBtnNo.setVisibility(View.VISIBLE);
            }else if(info.getStatus_flag()==1) {
                mExamineLayout.setVisibility(View.GONE);
            }else if(info.getStatus_flag()==2){
                mExamineLayout.setVisibility(View.GONE);
            }
        }

        // The filer is the first party with a non-empty name: manager, then assistant, then the
        // plain name; if all three are empty, the field keeps its layout text.
        if(!TextUtils.isEmpty(info.getManager_name())) mBackuperName.setText(info.getManager_name());
        else if(!TextUtils.isEmpty(info.getFeast_assistant_name())) mBackuperName.setText(info.getFeast_assistant_name());
        else if(!TextUtils.isEmpty(info.getName())) mBackuperName.setText(info.getName());

        // The phone follows the same name tests, so it always belongs to the party whose name is
        // shown; for example, a manager name with an empty manager phone shows an empty phone
        // rather than falling back to the assistant's.
        if(!TextUtils.isEmpty(info.getManager_name())) mBackuperPhone.setText(info.getManager_phone());
        else if(!TextUtils.isEmpty(info.getFeast_assistant_name())) mBackuperPhone.setText(info.getFeast_assistant_phone());
        else if(!TextUtils.isEmpty(info.getName())) mBackuperPhone.setText(info.getPhone());

        mBackuperTime.setText(info.getLog_time());

        mVillagetown.setText(info.getVillage_name());
        mHostName.setText(info.getHoster());
        mHostPhone.setText(info.getHoster_phone());
        mHostAddress.setText(info.getHost_address());
        // This is the reason text that the filing form sends as "source".
        mHostReason.setText(info.getSource());

        mChefName.setText(info.getFeast_chef_name());
        mChefPhone.setText(info.getFeast_chef_phone());

        // extras holds the date entries sent by the filing form; if it is not a JSON array, the
        // list gets no adapter and shows nothing.
        if(JsonUtils.IsJSONArray(info.getExtras())){
            dateList = JsonUtils.parseArray(info.getExtras(), FeastDateInfo.class);
            // Show mode keeps the date rows read-only.
            dateAdapter = new FeastDateAdapter(mContext,FeastConstant.EditType.Show);
            dateAdapter.setList(dateList);
            mHostTime.setLayoutManager(new LinearLayoutManager(mContext));
            mHostTime.addItemDecoration(new LinearLayoutDecoration());
            // Nested scrolling is turned off so the list does not handle scroll gestures
            // separately from the rest of the screen.
            mHostTime.setNestedScrollingEnabled(false);
            mHostTime.setAdapter(dateAdapter);
        }

        // content holds the material sources sent by the filing form; as with the dates, the list
        // is built only from a JSON array.
        if(JsonUtils.IsJSONArray(info.getContent())){
            sourceList = JsonUtils.parseArray(info.getContent(),FeastSourceInfo.class);
            sourceAdapter = new FeastSourceAdapter(mContext,FeastConstant.EditType.Show);
            sourceAdapter.setList(sourceList);
            mMaterialSource.setLayoutManager(new LinearLayoutManager(mContext));
            mMaterialSource.addItemDecoration(new LinearLayoutDecoration());
            mMaterialSource.setNestedScrollingEnabled(false);
            mMaterialSource.setAdapter(sourceAdapter);
        }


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

        mExamineBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Approval sends status "1" with no remark.
               examine("1","");
            }
        });

        mExamineBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonEditDialog dialog = new CommonEditDialog(mContext);
                // Only the right button acts; its first value is taken as the reason text and sent
                // with status "2".
                dialog.init(R.string.input_examine_no_reason, new OnDialogClickListener() {
                    @Override
                    public void onLeftClick(Object... obj) {
                    }

                    @Override
                    public void onRightClick(Object... obj) {
                        examine("2",(String) obj[0]);
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * 提交审核
     * @param status 审核状态，"1"通过，"2"不通过
     * @param reason 不通过原因
     */
    private void examine(String status,String reason){
        LoadingDialog.createDialog(mContext);
        Map<String,String> map=new HashMap<>();
        // The request carries the operator's assistant id, the record id and the new status; a
        // remark is added only when rejecting.
        map.put("feast_assistant_id", String.valueOf(mAccount.getAssisantId()));
        map.put("id", String.valueOf(info.getId()));
        map.put("status_flag", status);
        if(status.equals("2")){
            map.put("remark", reason);
        }
        HttpUtils.postParams(map, Urls.Feast.examine_backup_url, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                LoadingDialog.dismissDialog();
                if (JsonUtils.IsJSONObject(json)) {
                    CommonResp resp = JsonUtils.parseObject(json, CommonResp.class);
                    // On success the caller gets RESULT_OK and the screen closes; otherwise the
                    // server message is shown and the buttons stay usable for another try.
                    if(resp.isSuccess()){
                        setResult(RESULT_OK);
                        finish();
                    }else ToastUtils.showShort(mContext,resp.getMsg());
                } else {
                    // A reply that is not a JSON object shows the generic error and leaves the
                    // screen open.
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
