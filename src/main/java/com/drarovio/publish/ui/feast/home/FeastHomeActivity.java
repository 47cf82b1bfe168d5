/*
 * Shows a two-column grid of four feast menu cards to a signed-in assistant and a phone and
 * password form to anyone else. An assistant id above 0 in FeastAccount counts as signed in. The
 * form posts to the login URL, stores the returned assistant fields in FeastAccount, broadcasts
 * FeastConstant.DataAction.Token to FeastReceiver and then swaps the form for the grid. A tap on a
 * card maps the card's id to the screen it opens.
 */
package com.drarovio.publish.ui.feast.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.FeastMainAdapter;
import com.drarovio.publish.common.base.BaseActivity;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.common.keeper.FeastAccount;
import com.drarovio.publish.common.utils.HttpUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.utils.ToastUtils;
import com.drarovio.publish.dialog.LoadingDialog;
import com.drarovio.publish.struct.CommonResp;
import com.drarovio.publish.struct.FeastMainInfo;
import com.drarovio.publish.ui.feast.FeastConstant;
import com.drarovio.publish.ui.feast.FeastReceiver;
import com.drarovio.publish.ui.feast.backup.AssistantBackupActivity;
import com.drarovio.publish.ui.feast.backup.BackupExamineActivity;
import com.drarovio.publish.ui.feast.guide.GuideConditionActivity;
import com.drarovio.publish.ui.feast.statistic.StatisticsActivity;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rural-banquet menu: one card for each feast screen, which a tap opens.
 */
public class FeastHomeActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.feast_login)
    LinearLayout mLoginLayout;
    @BindView(R.id.feast_login_phone)
    EditText mLoginPhone;
    @BindView(R.id.feast_login_password)
    EditText mLoginPassword;
    @BindView(R.id.feast_login_submit)
    Button mLoginSubmit;

    /** The ids the menu cards report. */
    private static final int MENU_BACKUP = 1, MENU_GUIDE = 2, MENU_STATISTICS = 3, MENU_EXAMINE = 4;

    private FeastMainAdapter adapter;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(findViewById(R.id.toolbar))
                .statusBarDarkFont(true).init();
    }

    @Override
    public void initData() {
        txtTitle.setText(R.string.home_feast);

        List<FeastMainInfo> menus = new ArrayList<>();
        menus.add(new FeastMainInfo(MENU_BACKUP, getString(R.string.feast_titles_5), getString(R.string.feast_menu_backup_sub), R.drawable.feast_menu_backup));
        menus.add(new FeastMainInfo(MENU_GUIDE, getString(R.string.feast_titles_6), getString(R.string.feast_menu_guide_sub), R.drawable.feast_menu_guide));
        menus.add(new FeastMainInfo(MENU_STATISTICS, getString(R.string.feast_titles_10), getString(R.string.feast_menu_statistics_sub), R.drawable.feast_menu_statistics));
        menus.add(new FeastMainInfo(MENU_EXAMINE, getString(R.string.feast_menu_examine), getString(R.string.feast_menu_examine_sub), R.drawable.feast_menu_examine));

        adapter = new FeastMainAdapter(mContext);
        adapter.setList(menus);
        // Two columns, so the four cards form a two-by-two grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerView.setAdapter(adapter);
        // An id of 0 or less shows the sign-in form instead of the menu.
        showSignedIn(new FeastAccount(mContext).getAssisantId() > 0);
    }

    /** The menu for a signed-in assistant, else the sign-in form. */
    private void showSignedIn(boolean signedIn) {
        // The two views are always set opposite, so exactly one of the grid and the form is
        // visible.
        mRecyclerView.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        mLoginLayout.setVisibility(signedIn ? View.GONE : View.VISIBLE);
    }

    /**
     * Signs the assistant in, keeps the answer in FeastAccount and has FeastReceiver mark the
     * assistant's areas, chefs and assistants (action.token).
     */
    private void login() {
        // The phone is trimmed but the password is not, so spaces in a password are sent as typed.
        String phone = mLoginPhone.getText().toString().trim();
        String password = mLoginPassword.getText().toString();
        // The empty checks run in order, so only the first missing field is reported, and no
        // request is sent.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showEmpty(mContext, R.string.feast_login_phone);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showEmpty(mContext, R.string.feast_login_password);
            return;
        }
        LoadingDialog.createDialog(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        HttpUtils.postParams(map, Urls.Feast.assistant_login_url, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                LoadingDialog.dismissDialog();
                // If the screen is no longer active the answer is dropped, and nothing is saved to
                // FeastAccount.
                if (!isActive) return;
                if (!JsonUtils.IsJSONObject(json)) {
                    ToastUtils.showError(mContext);
                    return;
                }
                // The body is parsed twice: once as CommonResp for the status and message, and
                // once as a raw JSONObject to read the data fields.
                CommonResp resp = JsonUtils.parseObject(json, CommonResp.class);
                JSONObject data = JsonUtils.parseObject(json, JSONObject.class).getJSONObject("data");
                // A success with no data object counts as a failure and shows the server's
                // message.
                if (!resp.isSuccess() || data == null) {
                    ToastUtils.showShort(mContext, resp.getMsg());
                    return;
                }
                // getIntValue gives 0 for a missing number, so a missing id stores 0, which
                // initData would read as signed out. The arguments go in the order id, village
                // level, name, phone, village id.
                new FeastAccount(mContext).setAccount(data.getIntValue("id"), data.getIntValue("village_level"),
                        data.getString("name"), data.getString("phone"), data.getIntValue("village_id"));
                // An explicit intent to FeastReceiver, sent only after setAccount, so the account
                // is already stored when the broadcast goes out.
                sendBroadcast(new Intent(mContext, FeastReceiver.class).setAction(FeastConstant.DataAction.Token));
                // Swaps the form for the grid in place, without reloading the screen.
                showSignedIn(true);
            }

            @Override
            public void onError() {
                LoadingDialog.dismissDialog();
                if (isActive) ToastUtils.showError(mContext);
            }
        });
    }

    @Override
    public void bindListener() {
        super.bindListener();
        btnBack.setOnClickListener(v -> onBackPressed());
        mLoginSubmit.setOnClickListener(v -> login());
        adapter.setOnItemClickListener((object, args) -> {
            // The cast needs the adapter to report the card's id as an Integer; any other object
            // throws ClassCastException.
            int id = (int) object;
            // An id that matches none of the four constants opens nothing.
            if (id == MENU_BACKUP) {
                startActivity(new Intent(mContext, AssistantBackupActivity.class));
            } else if (id == MENU_GUIDE) {
                startActivity(new Intent(mContext, GuideConditionActivity.class));
            } else if (id == MENU_STATISTICS) {
                startActivity(new Intent(mContext, StatisticsActivity.class));
            } else if (id == MENU_EXAMINE) {
                startActivity(new Intent(mContext, BackupExamineActivity.class));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feast_home;
    }
}
