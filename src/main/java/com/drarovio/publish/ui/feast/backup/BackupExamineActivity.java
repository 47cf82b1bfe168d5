/*
 * Loads the filings awaiting review for the assistant id stored in FeastAccount and lists them.
 * Tapping a row starts BackupDetailActivity for a result, with the row as JSON, and an OK result
 * triggers a full reload. There is no paging: each load replaces the whole adapter list. Both
 * network callbacks check isActive before showing anything.
 */
package com.drarovio.publish.ui.feast.backup;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.BackupExamineAdapter;
import com.drarovio.publish.common.base.BaseActivity;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.entity.RCodes;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.common.keeper.FeastAccount;
import com.drarovio.publish.common.utils.HttpUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.utils.ToastUtils;
import com.drarovio.publish.common.view.LinearLayoutDecoration;
import com.drarovio.publish.common.view.SwipeRecyclerView;
import com.drarovio.publish.dialog.LoadingDialog;
import com.drarovio.publish.struct.FeastBackupResp;
import com.drarovio.publish.ui.feast.FeastConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 备案审核：the filings awaiting review in the signed-in assistant's area. A row opens the filing's
 * detail for review; a decided filing leaves the list.
 */
public class BackupExamineActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView swipeRecyclerView;

    private BackupExamineAdapter adapter;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(findViewById(R.id.toolbar)).statusBarDarkFont(true).init();
    }

    @Override
    public int getLayoutId() {
        // Reuses the assistant-list layout, which must contain the toolbar, title, back button and
        // swipe list bound above.
        return R.layout.activity_feast_assistant_list;
    }

    @Override
    public void initData() {
        txtTitle.setText(R.string.feast_menu_examine);
        adapter = new BackupExamineAdapter(mContext);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        swipeRecyclerView.addItemDecoration(new LinearLayoutDecoration());
        swipeRecyclerView.setAdapter(adapter);
        // bindListener dereferences adapter, so it depends on initData having created it first.
        loadData();
    }

    @Override
    public void bindListener() {
        super.bindListener();
        btnBack.setOnClickListener(v -> onBackPressed());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, Object... args) {
                Intent intent = new Intent(mContext, BackupDetailActivity.class);
                // The detail screen opens in Edit mode, with the filing's JSON under "Json".
                intent.putExtra("Type", FeastConstant.EditType.Edit);
                intent.putExtra("Json", JsonUtils.toString(object));
                // The request code lets onActivityResult recognise this return.
                startActivityForResult(intent, RCodes.Feast.EditBackup);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK from the detail screen reloads; a cancel or back press keeps the list as it
        // is.
        if (requestCode == RCodes.Feast.EditBackup && resultCode == RESULT_OK) loadData();
    }

    private void loadData() {
        LoadingDialog.createDialog(mContext);
        Map<String, String> params = new HashMap<>();
        // The assistant id is read from FeastAccount on every load, so a change of signed-in
        // assistant shows on the next reload.
        params.put("feast_assistant_id", String.valueOf(new FeastAccount(mContext).getAssisantId()));
        HttpUtils.get(params, Urls.Feast.examine_backup_list_url, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                // The dialog is dismissed before the isActive check, so it never stays open even
                // when the screen has gone.
                LoadingDialog.dismissDialog();
                // Once the screen is inactive, the answer is dropped without a toast or a list
                // update.
                if (!isActive) return;
                if (!JsonUtils.IsJSONObject(json)) {
                    ToastUtils.showError(mContext);
                    return;
                }
                FeastBackupResp resp = JsonUtils.parseObject(json, FeastBackupResp.class);
                if (resp.isSuccess()) {
                    // Replaces the whole list with the server's data as it arrives.
                    adapter.setList(resp.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(mContext, resp.getMsg());
                }
            }

            @Override
            public void onError() {
                LoadingDialog.dismissDialog();
                if (isActive) ToastUtils.showError(mContext);
            }
        });
    }
}
