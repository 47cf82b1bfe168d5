/*
 * Lists the filings assigned to the signed-in reviewer and opens the review screen for the one
 * tapped. A background GET sends the stored token, and its parsed reply is handed to `mHandler`
 * through the shared `filingItem` field, which fills the adapter. Tapping a row starts
 * RealnameExamineDetailActivity for a result. When that returns RESULT_OK, the updated filing
 * replaces the entry with the same ID, so the list reflects the decision without a reload.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.ManageAccountKeeper;
import com.elnenix.meizizi.ui.farmfeast.adapter.RealnameHistoryAdapter;
import com.elnenix.meizizi.ui.farmfeast.entity.FilingInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.FilingItem;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;
import com.elnenix.meizizi.view.RefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RealnameExamineListActivity extends Activity {
    // Handler message codes
    private static final int RESULT_FAIL = -1;
    private static final int RESULT_FIRST = 0;
    // Request code for the detail screen
    private static final int RESULT_LOAD = 2017;

    private Context mContext;
    private LoadingDialog loadingDialog;
    private RefreshListView listView;
    private String list_url = "http://api.feast-service.example/API/V1/FeastFarmExamine/ListByWarden";
    private RealnameHistoryAdapter adapter;
    /**
     * Backing data for both the adapter and the click handler. It is replaced wholesale when the
     * load succeeds.
     */
    private ArrayList<FilingInfo> list = new ArrayList<FilingInfo>();
    /**
     * Set by the worker thread before RESULT_FIRST is sent, and read only in mHandler.
     */
    private FilingItem filingItem;
    private Button btn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmfeast_realname_examine_list);
        initViews();
        bindListeners();
        getHistory();
    }

    private void initViews(){
        mContext = this;
        loadingDialog = new LoadingDialog(mContext, R.style.LoadingDialog);
        listView = findViewById(R.id.examine_list_listview);
        btn_back = findViewById(R.id.examine_list_return);

        adapter = new RealnameHistoryAdapter(mContext);
        listView.setAdapter(adapter);
    }

    private void bindListeners(){
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The list may have header views that take up the first adapter positions, so they
                // are subtracted. For example, with one header a tap at position 3 opens
                // list.get(2).
                int headCount = listView.getHeaderViewsCount();
                Intent intent = new Intent();
                intent.setClass(mContext, RealnameExamineDetailActivity.class);
                intent.putExtra("info", (Serializable) list.get(arg2 - headCount));
                startActivityForResult(intent, RESULT_LOAD);
            }
        });
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The handler runs on the main thread, and the loading dialog is dismissed for every
            // outcome.
            loadingDialog.dismiss();
            if(msg.what == RESULT_FAIL){
                Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
            }else if(msg.what == RESULT_FIRST){
                // Only a result of "true" replaces the list; otherwise the server's message is
                // toasted and the old rows stay.
                if(filingItem.getResult().equals("true")){
                    list = filingItem.getList();
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(mContext, filingItem.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    private void getHistory() {
        loadingDialog.show();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> maps = new HashMap<String, String>();
                // The list is scoped by the saved account token. HttpUtils.get returns "error" on
                // failure, which is reported as RESULT_FAIL.
                maps.put("Token", ManageAccountKeeper.readToken(mContext));
                String s = HttpUtils.get(maps, list_url);
                if(s.equals("error")){
                    mHandler.sendEmptyMessage(RESULT_FAIL);
                }else{
                    filingItem = ParseFarmfeast.pFilingItem(s);
                    mHandler.sendEmptyMessage(RESULT_FIRST);
                }
            }
        });
        thread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the detail screen carries an updated filing. A back press leaves
        // the list untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_LOAD) {
                FilingInfo info = (FilingInfo) data.getExtras().getSerializable("info");
                // Every entry whose ID matches is replaced. If no entry matches, the list stays
                // unchanged, but the adapter is still refreshed.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getID().equals(info.getID())) {
                        list.set(i, info);
                    }
                }
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
