/*
 * Runs the form where the signed-in operator files a feast record and sends it to the server.
 * initData shows the operator's name and phone, the time the screen opened, and the reason
 * choices. bindListener wires picker dialogs whose callbacks store ids, dates, counts and JSON
 * text in the activity's private fields. The submit button checks those fields and the edit boxes
 * in form order, then submit posts everything as string parameters. The screen closes only when
 * the server reports success.
 */
package com.drarovio.publish.ui.feast.backup;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseActivity;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.callback.NoDoubleClickListener;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.common.keeper.FeastAccount;
import com.drarovio.publish.common.utils.HttpUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.utils.LogUtils;
import com.drarovio.publish.common.utils.TimeUtils;
import com.drarovio.publish.common.utils.ToastUtils;
import com.drarovio.publish.common.view.ColorEditView;
import com.drarovio.publish.common.view.ColorSpinnerView;
import com.drarovio.publish.common.view.ColorTextView;
import com.drarovio.publish.common.view.FormTextView;
import com.drarovio.publish.dialog.LoadingDialog;
import com.drarovio.publish.dialog.SelectChefDialog;
import com.drarovio.publish.dialog.SelectFeastDateDialog;
import com.drarovio.publish.dialog.SelectSourceDialog;
import com.drarovio.publish.dialog.VillageTownDialog;
import com.drarovio.publish.struct.CommonResp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能: 操作员备案界面
 */

public class AssistantBackupActivity  extends BaseActivity{

    @BindView(R.id.btn_back) ImageView btnBack;
    @BindView(R.id.txt_title) TextView txtTitle;
    @BindView(R.id.backup_assistantName) FormTextView mOpName;
    @BindView(R.id.backup_assistantPhone) FormTextView mOpPhone;
    @BindView(R.id.backup_logTime) TextView mLogTime;
    @BindView(R.id.backup_villagetown) ColorTextView mVillagetown;
    @BindView(R.id.backup_hostName) ColorEditView mHostName;
    @BindView(R.id.backup_hostPhone) ColorEditView mHostPhone;

    @BindView(R.id.backup_hostAddress) ColorEditView mHostAddress;
    @BindView(R.id.backup_hostTime) ColorTextView mHostTime;
    @BindView(R.id.backup_hostReason) ColorSpinnerView mHostReason;

    @BindView(R.id.backup_chefName) ColorTextView mChefName;
    @BindView(R.id.backup_materialSource) ColorTextView mMaterialSource;
    @BindView(R.id.backup_submit)
    Button btnSubmit;

    /**
     * These stay null until their picker dialog returns: the village and chef ids, the start date
     * and date JSON from the date dialog, and the material JSON from the source dialog; the submit
     * checks test them to see which pickers have run.
     */
    private String villageId,startDate,materialJson,extrasJson,chefId;
    /**
     * These stay 0 until the date dialog returns; submit sends them with String.valueOf.
     */
    private int hostDuration,deskCount,peopleCount;
    private FeastAccount mAccount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feast_backup;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // keyboardEnable(true) has the bar handling also manage the soft keyboard, which the edit
        // boxes on this form use; the detail screen leaves it out.
        mImmersionBar.titleBar(findViewById(R.id.toolbar)).statusBarDarkFont(true).keyboardEnable(true).init();
    }

    @Override
    public void initData() {
        txtTitle.setText(R.string.feast_titles_5);

        mAccount = new FeastAccount(mContext);
        mOpName.setText(mAccount.getName());
        mOpPhone.setText(mAccount.getPhone());
        // The time is shown only; submit does not send it, so the server's own record time
        // applies.
        mLogTime.setText(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm"));

        // The spinner's choices come from a string array resource; the chosen text is later sent
        // as "source".
        List<String> list = Arrays.asList(mContext.getResources().getStringArray(R.array.feast_backup_reason));
        mHostReason.attachDataSource(list);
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

        mVillagetown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback passes the display name in obj[0] and the village id in obj[1];
                // only the id is submitted.
                new VillageTownDialog(mContext, "action.token", false).show(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object object, Object... obj) {
                        mVillagetown.setText((String) obj[0]);
                        villageId = (String) obj[1];
                    }
                });
            }
        });

        mChefName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the village picker: obj[0] is the chef's name for display,
                // obj[1] the id that is submitted.
                new SelectChefDialog(mContext,"action.all.chef").show(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object object, Object... obj) {
                        mChefName.setText((String) obj[0]);
                        chefId = (String) obj[1];
                    }
                });
            }
        });

        mHostTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gives the date entries as JSON in value and, in objects, the start
                // date, end date, day count, desk count and people count. A single-day choice
                // shows one date; a range shows "start-end".
                new SelectFeastDateDialog(mContext).show((value, objects) -> {
                    extrasJson = (String) value;
                    LogUtils.e(extrasJson);
                    startDate = (String) objects[0];
                    // The end date is used only for the label; submit sends the start date and day
                    // count instead.
                    String endDate = (String) objects[1];
                    mHostTime.setText(startDate.equals(endDate) ? startDate : (startDate+"-"+ endDate));
                    // These casts expect boxed Integer values; any other type throws
                    // ClassCastException inside the callback.
                    hostDuration = (int) objects[2];
                    deskCount = (int) objects[3];
                    peopleCount = (int) objects[4];
                });
            }
        });

        mMaterialSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // value is the material sources as JSON, which submit sends as "content";
                // objects[0] is only the summary text shown in the field.
                new SelectSourceDialog(mContext).show((value, objects) -> {
                    materialJson = (String) value;
                    mMaterialSource.setText((String) objects[0]);
                });
            }
        });

        btnSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The checks stop at the first gap and show one "empty" toast naming that field;
                // submit runs only when all seven pass. The reason spinner is not checked.
                if(TextUtils.isEmpty(villageId)){
                    ToastUtils.showEmpty(mContext,R.string.villagetown);
                }else if(TextUtils.isEmpty(mHostName.getText())){
                    ToastUtils.showEmpty(mContext,R.string.hostName);
                }else if(TextUtils.isEmpty(mHostPhone.getText())){
                    ToastUtils.showEmpty(mContext,R.string.hostPhone);
                }else if(TextUtils.isEmpty(mHostAddress.getText())){
                    ToastUtils.showEmpty(mContext,R.string.hostAddress);
                }else if(TextUtils.isEmpty(extrasJson)){
                    ToastUtils.showEmpty(mContext,R.string.hostTime);
                }else if(TextUtils.isEmpty(chefId)){
                    ToastUtils.showEmpty(mContext,R.string.chefName);
                }else if(TextUtils.isEmpty(materialJson)){
                    ToastUtils.showEmpty(mContext,R.string.materialSource);
                }else{
                    submit();
                }
            }
        });
    }

    private void submit(){
        // The loading dialog opened here is dismissed in both callbacks, so each path that ends
        // the request must dismiss it.
        LoadingDialog.createDialog(mContext);
        Map<String,String> map=new HashMap<>();
        // All parameters are strings; the assistant id comes from the stored account, not from the
        // form.
        map.put("feast_assistant_id", String.valueOf(mAccount.getAssisantId()));
        map.put("village_id", villageId);

        map.put("feastchef_id", chefId);

        map.put("hoster", mHostName.getText());
        map.put("hoster_phone", mHostPhone.getText());
        map.put("host_address", mHostAddress.getText());
        map.put("host_time", startDate);
        map.put("host_days", String.valueOf(hostDuration));
        // The spinner's reason text is sent under "source", while the material JSON goes under
        // "content".
        map.put("source", mHostReason.getText());

        map.put("content", materialJson);
        map.put("extras", extrasJson);
        map.put("desk_count", String.valueOf(deskCount));
        map.put("people_count", String.valueOf(peopleCount));

        HttpUtils.postParams(map, Urls.Feast.backup_assistant_save_url, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                LoadingDialog.dismissDialog();
                // The server message is shown whether or not the call succeeded; the screen closes
                // only on success, so a rejected submission keeps the form filled in.
                if (JsonUtils.IsJSONObject(json)) {
                    CommonResp resp = JsonUtils.parseObject(json, CommonResp.class);
                    ToastUtils.showShort(mContext, resp.getMsg());
                    if(resp.isSuccess()){
                        finish();
                    }
                } else {
                    ToastUtils.showError(mContext);
                }
            }

            @Override
            public void onError() {
                // A failed request leaves the form as it was, so the user can submit again.
                LoadingDialog.dismissDialog();
                ToastUtils.showError(mContext);
            }
        });
    }
}
