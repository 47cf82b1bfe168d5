/*
 * A full-width dialog, four fifths of the screen tall, that requests the filings from the server
 * in onCreate and fills BackupListAdapter2 with them. The request answers asynchronously and may
 * arrive after the dialog has closed, so both callbacks check isShowing first. A row tap reaches
 * the adapter's listener, which dismisses and then forwards to the listener given to
 * show(listener). The empty view follows the size of the returned list.
 */
package com.drarovio.publish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.BackupListAdapter2;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.common.keeper.FeastAccount;
import com.drarovio.publish.common.utils.DisplayUtils;
import com.drarovio.publish.common.utils.HttpUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.utils.ToastUtils;
import com.drarovio.publish.common.view.LinearLayoutDecoration;
import com.drarovio.publish.struct.FeastBackupResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择未指导的备案记录
 * Lists the signed-in assistant's filings that have had no guidance yet. A pick is reported as
 * (the filing, its label "village　host") and closes the dialog.
 */
public class SelectBackupDialog extends Dialog {

    private final Context mContext;

    private RecyclerView mRecyclerView;
    private TextView mEmpty;
    private ImageButton mClose;

    private BackupListAdapter2 mAdapter;
    /**
     * Set only through show(listener). With plain show() it stays null, and a pick just closes the
     * dialog.
     */
    private OnItemClickListener mListener;

    public SelectBackupDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_backup);

        mRecyclerView = findViewById(R.id.dialog_recyclerview);
        mEmpty = findViewById(R.id.dialog_empty);
        mClose = findViewById(R.id.dialog_close);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Integer share of the screen height: a height of 2000 gives 1600.
        lp.height = DisplayUtils.getScreenH() * 4 / 5;
        window.setAttributes(lp);

        mAdapter = new BackupListAdapter2(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new LinearLayoutDecoration());
        mRecyclerView.setAdapter(mAdapter);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, Object... args) {
                // Relies on the adapter passing the row's FeastBackupInfo as the object; anything
                // else fails the cast.
                FeastBackupResp.FeastBackupInfo info = (FeastBackupResp.FeastBackupInfo) object;
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(info, mContext.getString(R.string.feast_backup_item, info.getVillage_name(), info.getHoster()));
                }
            }
        });

        // Loading starts only after the views exist, because the callback writes into mAdapter and
        // mEmpty.
        getList();
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        // The assistant id is read from the stored account at request time and sent as text.
        map.put("feast_assistant_id", String.valueOf(new FeastAccount(mContext).getAssisantId()));
        HttpUtils.get(map, Urls.Feast.backup_notguide_list_url, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                // Answers that come after the dialog has closed are dropped, so nothing updates or
                // toasts for a dismissed window.
                if (!isShowing()) return;
                // A body that is not a JSON object shows a generic error. A JSON object whose
                // success flag is off shows the server's message instead.
                if (JsonUtils.IsJSONObject(json)) {
                    FeastBackupResp resp = JsonUtils.parseObject(json, FeastBackupResp.class);
                    if (resp.isSuccess()) {
                        List<FeastBackupResp.FeastBackupInfo> list = resp.getData();
                        mAdapter.setList(list);
                        mAdapter.notifyDataSetChanged();
                        // Null or zero-length data shows the empty view; a list of three rows
                        // hides it.
                        mEmpty.setVisibility(list == null || list.size() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        ToastUtils.showShort(mContext, resp.getMsg());
                    }
                } else {
                    ToastUtils.showError(mContext);
                }
            }

            @Override
            public void onError() {
                // A network error shows a toast only while the dialog is still on screen.
                if (isShowing()) ToastUtils.showError(mContext);
            }
        });
    }

    /**
     * Use this instead of show() so the pick has a listener to report to.
     */
    public void show(OnItemClickListener listener) {
        mListener = listener;
        show();
    }
}
