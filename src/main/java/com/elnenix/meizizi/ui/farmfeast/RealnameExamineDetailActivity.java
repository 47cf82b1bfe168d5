/*
 * Shows one feast filing to a reviewer and lets them approve or return it. The filing arrives as a
 * serialized FilingInfo in the launching Intent, and its fields fill the text rows straight away.
 * A background thread posts the filing's ID to the detail endpoint and parses the reply into the
 * shared `item` field. It then signals `mHandler`, which fills the date list and the
 * material/source list on the UI thread. Approving or returning goes through ExamineDialog; on
 * success the edited FilingInfo is handed back to the caller with RESULT_OK and the screen closes.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.ui.farmfeast.adapter.DateListAdapter;
import com.elnenix.meizizi.ui.farmfeast.adapter.SourcesListAdapter;
import com.elnenix.meizizi.ui.farmfeast.dialog.ExamineDialog;
import com.elnenix.meizizi.ui.farmfeast.entity.DateListInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.FilingDetailItem;
import com.elnenix.meizizi.ui.farmfeast.entity.FilingInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;
import com.elnenix.meizizi.view.NoScrollListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealnameExamineDetailActivity extends Activity {
    // Handler message codes
    private static final int RESULT_FAIL = -1;
    private static final int RESULT_SUCC = 1;

    private Context mContext;
    private LoadingDialog loadingDialog;

    /**
     * The filing taken from the Intent extra "info". The examine callbacks change it in place and
     * return it as the activity result.
     */
    private FilingInfo info;
    private TextView filing_time, manage_name, manage_phone, manage_town, owner_name, owner_phone, owner_address,
            owner_reason, cook_name, cook_phone, examine_status;
    private NoScrollListView dateListView, materialListView;
    private ExamineDialog mExamineDialog;
    private Button btn_back, btn_examine_no, btn_examine_yes;

    /**
     * The endpoint that receives the filing's ID as a POST form field in getDetail.
     */
    private String detail_url = "http://api.feast-service.example/API/V1/FeastFarmExamine/Detail";
    /**
     * Written by the worker thread in getDetail before it sends RESULT_SUCC, and read only by
     * mHandler after that message arrives. The message order is what makes the value visible to
     * the handler.
     */
    private FilingDetailItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because it reads `info` and looks up the views. initData and
        // bindListeners both use those fields.
        setContentView(R.layout.activity_farmfeast_realname_examine_detail);
        initViews();
        initData();
        bindListeners();
        getDetail();
    }

    private void initViews() {
        mContext = this;
        loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
        mExamineDialog = new ExamineDialog(mContext);
        // The launching Intent must carry a FilingInfo under the key "info";
        // RealnameExamineListActivity puts it there.
        info = (FilingInfo) getIntent().getExtras().getSerializable("info");
        btn_back = findViewById(R.id.filingdetail_page_return);
        btn_examine_no = findViewById(R.id.filingdetail_page_examine_no);
        btn_examine_yes = findViewById(R.id.filingdetail_page_examine_yes);
        examine_status = findViewById(R.id.filingdetail_page_examine_status);
        // Only state flag 0 shows the approve and return buttons. Flags 1 and 2 show just their
        // status label, and any other value hides the label as well, so a filing that already has
        // a decision cannot be examined again from here.
        if (info.getStateFlag() == 0) {
            examine_status.setText("(待审)");
            examine_status.setVisibility(View.VISIBLE);
            btn_examine_no.setVisibility(View.VISIBLE);
            btn_examine_yes.setVisibility(View.VISIBLE);
        } else if (info.getStateFlag() == 1) {
            examine_status.setText("(退回)");
            examine_status.setVisibility(View.VISIBLE);
            btn_examine_no.setVisibility(View.GONE);
            btn_examine_yes.setVisibility(View.GONE);
        } else if (info.getStateFlag() == 2) {
            examine_status.setText("(已审)");
            examine_status.setVisibility(View.VISIBLE);
            btn_examine_no.setVisibility(View.GONE);
            btn_examine_yes.setVisibility(View.GONE);
        } else {
            examine_status.setVisibility(View.GONE);
            btn_examine_no.setVisibility(View.GONE);
            btn_examine_yes.setVisibility(View.GONE);
        }

        filing_time = findViewById(R.id.filingdetail_page_manage_time);
        manage_name = findViewById(R.id.filingdetail_page_manage_name);
        manage_phone = findViewById(R.id.filingdetail_page_manage_phone);
        manage_town = findViewById(R.id.filingdetail_page_manage_town);
        owner_name = findViewById(R.id.filingdetail_page_owner_name);
        owner_phone = findViewById(R.id.filingdetail_page_owner_phone);
        owner_address = findViewById(R.id.filingdetail_page_owner_address);
        owner_reason = findViewById(R.id.filingdetail_page_owner_reason);
        dateListView = findViewById(R.id.filingdetail_page_date_listview);
        materialListView = findViewById(R.id.filingdetail_page_sources_listview);
        cook_name = findViewById(R.id.filingdetail_page_cook_name);
        cook_phone = findViewById(R.id.filingdetail_page_cook_phone);
    }

    private void bindListeners() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_examine_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the filing ID and target state 2 to the dialog. The callback runs only
                // when the dialog reports success, so the local copy changes only after the dialog
                // has succeeded.
                mExamineDialog.init(info.getID(), 2, new ExamineDialog.Callback() {
                    @Override
                    public void onSuccess(String reason) {
                        // Updates the local copy instead of refetching so the list screen can
                        // replace its row by ID from the returned extra.
                        info.setStateFlag(2);
                        info.setOpinion(reason);
                        Intent intent = new Intent();
                        intent.putExtra("info", info);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                mExamineDialog.show();
            }
        });

        btn_examine_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as approval, but with target state 1. On success the reviewer's reason
                // is stored as the opinion.
                mExamineDialog.init(info.getID(), 1, new ExamineDialog.Callback() {
                    @Override
                    public void onSuccess(String reason) {
                        info.setStateFlag(1);
                        info.setOpinion(reason);
                        Intent intent = new Intent();
                        intent.putExtra("info", info);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                mExamineDialog.show();
            }
        });
    }

    /**
     * The Handler is created while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread. That is why the worker thread hands its results over
     * through messages instead of touching views itself.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The loading dialog shown in getDetail is dismissed for every message, whatever the
            // outcome.
            loadingDialog.dismiss();
            if(msg.what == RESULT_FAIL){
                Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
            }else if(msg.what == RESULT_SUCC){
                // The server marks success with the string "true" in the result field. Any other
                // value shows the server's message as a long toast.
                if(item.getResult().equals("true")){
                    List<DateListInfo> list = ParseFarmfeast.pDateList(item.getBean().getExtras());
                    DateListAdapter adapter = new DateListAdapter(mContext, list);
                    dateListView.setAdapter(adapter);

                    // Material types and feed sources arrive separated by semicolons and are
                    // turned into commas before pStringList parses them; for example "a;b" becomes
                    // "a,b". The two resulting lists go side by side into one adapter.
                    List<String> materialList = ParseFarmfeast.pStringList(item.getBean().getMaterialType().replace(";",","));
                    List<String> sourceslList = ParseFarmfeast.pStringList(item.getBean().getSourceFeed().replace(";",","));
                    SourcesListAdapter adapter2 = new SourcesListAdapter(mContext, materialList, sourceslList);
                    materialListView.setAdapter(adapter2);
                }else{
                    Toast.makeText(mContext, item.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * Shows the loading dialog and then runs the POST off the main thread. HttpUtils.post returns
     * the literal "error" on failure, which becomes RESULT_FAIL; any other reply is parsed into
     * `item` before RESULT_SUCC is sent.
     */
    private void getDetail() {
        loadingDialog.show();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("ID",info.getID());
                String s = HttpUtils.post(maps, detail_url);

                if(s.equals("error")){
                    mHandler.sendEmptyMessage(RESULT_FAIL);
                }else{
                    item = ParseFarmfeast.pFilingDetailItem(s);
                    mHandler.sendEmptyMessage(RESULT_SUCC);
                }
            }
        });
        thread.start();
    }

    /**
     * Each row is a small HTML fragment with a black label and a grey (#646464) value. Every value
     * passes through esc so that characters such as < or & in the data are shown as text instead
     * of being read as markup.
     */
    private void initData(){
        filing_time.setText(Html.fromHtml("<font color=#000000>报备日期："
                + "</font>"
                + "<font color=#646464>"
                + esc(info.getLogTime())
                + "</font>"));
        manage_name.setText(Html.fromHtml("<font color=#000000>报备人："
                + "</font>"
                + "<font color=#646464>"
                + esc(info.getAuthor())
                + "</font>"));
        manage_phone.setText(Html.fromHtml("<font color=#000000>报备人电话："
                + "</font>"
                + "<font color=#646464>"
                + esc(info.getAuthorPhone())
                + "</font>"));
        manage_town.setText(Html.fromHtml("<font color=#000000>负责村镇："
                + "</font>"
                + "<font color=#646464>"
                + esc(info.getVillage())
                + "</font>"));
        owner_name.setText(Html.fromHtml("<font color=#000000>举办者："
                + "</font>"
                + "<font color=#646464>"
                + esc(info.getHoster())
                + "</font>"));
        owner_phone.setText(Html.fromHtml("<font color=#000000>举办者电话："
                + "</font>"
                + "<font color=#646464>"
                + esc(info.getPhone())
                + "</font>"));
        owner_address.setText(Html.fromHtml("<font color=#000000>举办地点："
                + "</font>"
                + "<font color=#646464>"
                + esc(info.getAddress())
                + "</font>"));
        owner_reason.setText(Html.fromHtml("<font color=#000000>聚餐事由："
                + "</font>"
                + "<font color=#646464>"
                + esc(info.getReason())
                + "</font>"));
        cook_name.setText(Html.fromHtml("<font color=#000000>承办者："
                + "</font>"
                + "<font color=#646464>"
                + esc(info.getChef())
                + "</font>"));
        cook_phone.setText(Html.fromHtml("<font color=#000000>承办者电话："
                + "</font>"
                + "<font color=#646464>"
                + esc(info.getChefPhone())
                + "</font>"));
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog in case the activity is destroyed while a request is still
        // pending.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    /**
     * String.valueOf turns a null field into the text "null" before escaping. For example, "A&B"
     * becomes "A&amp;B" and is displayed as "A&B".
     */
    private static String esc(Object value) {
        return Html.escapeHtml(String.valueOf(value));
    }
}
