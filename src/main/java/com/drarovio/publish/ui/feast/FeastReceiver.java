/*
 * A broadcast receiver that refreshes the local area, chef and assistant tables. On "action.all"
 * it requests the three full lists, and on "action.token" it requests the three lists for the
 * current assistant id. Each HTTP success is posted as a coded Message to a handler on a
 * background thread. That handler parses the JSON and passes the data to insertDB, which writes it
 * in a greenDAO async transaction. The handler is created before the requests are sent, because
 * their callbacks post to it. Broadcasts with any other action are ignored.
 */
package com.drarovio.publish.ui.feast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.drarovio.publish.App;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.common.keeper.FeastAccount;
import com.drarovio.publish.common.utils.HttpUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.dao.AreaInfoUtils;
import com.drarovio.publish.dao.AssistantInfoUtils;
import com.drarovio.publish.dao.ChefInfoUtils;
import com.drarovio.publish.struct.AreaInfoResp;
import com.drarovio.publish.struct.AssistantInfoResp;
import com.drarovio.publish.struct.ChefInfoResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeastReceiver extends BroadcastReceiver {
    /**
     * Overwritten on each onReceive; the token requests use it to read FeastAccount.
     */
    private Context mContext;
    /**
     * Recreated on each broadcast of the matching action, each time bound to the looper of the
     * shared static thread.
     */
    private Handler dataHandler, tokenHandler;
    /**
     * Static, so each thread is started once per process and reused by every later receiver
     * instance.
     */
    private static HandlerThread dataThread, tokenThread;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.mContext = context;

        if (intent == null) return;
        String action = intent.getAction();
        if (action == null) return;

        // Exact match only, so "action.all.chef" and the other suffixed actions do nothing here,
        // even though isShowAll accepts them.
        if (action.equals(FeastConstant.DataAction.All)) {

            // Must run before the requests, because their success callbacks send to dataHandler.
            createDataHandler();
            getAllAreas();
            getAllChefs();
            getAllAssistants();

        } else if (action.equals(FeastConstant.DataAction.Token)) {

            createTokenHandler();
            getTokenAreas();
            getTokenChefs();
            getTokenAssistants();
        }
    }

    private void getAllAreas() {
        HttpUtils.get(Urls.Feast.area_all_url, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Message msg = new Message();
                // The code 1001 tells the handler to parse an area response and tells insertDB to
                // use AreaInfoUtils.insert.
                msg.what = 1001;
                msg.obj = result;
                dataHandler.sendMessage(msg);
            }

            // A failed request is dropped with no retry or message, so that table keeps its
            // earlier contents.
            @Override
            public void onError() {
            }
        });
    }

    private void getAllChefs() {
        HttpUtils.get(Urls.Feast.chef_all_url, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Message msg = new Message();
                msg.what = 1002;
                msg.obj = result;
                dataHandler.sendMessage(msg);
            }

            @Override
            public void onError() {
            }
        });
    }

    private void getAllAssistants() {
        HttpUtils.get(Urls.Feast.assistant_all_url, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Message msg = new Message();
                msg.what = 1003;
                msg.obj = result;
                dataHandler.sendMessage(msg);
            }

            @Override
            public void onError() {
            }
        });
    }

    private void createDataHandler() {
        // All broadcasts share one background thread, so JSON parsing and inserts run off the main
        // thread.
        if (dataThread == null) {
            dataThread = new HandlerThread("DataThread");
            dataThread.start();
        }

        dataHandler = new Handler(dataThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 1001) {

                    // In each branch, a non-JSON reply or one whose isSuccess is false is skipped
                    // and nothing is inserted.
                    String result = msg.obj.toString();
                    if (JsonUtils.IsJSONObject(result)) {
                        AreaInfoResp resp = JsonUtils.parseObject(result, AreaInfoResp.class);
                        if (resp.isSuccess()) {
                            insertDB(resp.getData(), msg.what);
                        }
                    }

                } else if (msg.what == 1002) {

                    String result = msg.obj.toString();
                    if (JsonUtils.IsJSONObject(result)) {
                        ChefInfoResp resp = JsonUtils.parseObject(result, ChefInfoResp.class);
                        if (resp.isSuccess()) {
                            insertDB(resp.getData(), msg.what);
                        }
                    }

                } else if (msg.what == 1003) {

                    String result = msg.obj.toString();
                    if (JsonUtils.IsJSONObject(result)) {
                        AssistantInfoResp resp = JsonUtils.parseObject(result, AssistantInfoResp.class);
                        if (resp.isSuccess()) {
                            insertDB(resp.getData(), msg.what);
                        }
                    }
                }
            }
        };
    }

    private void getTokenAreas() {
        Map<String, String> map = new HashMap<>();
        // Every token request filters by the assistant id stored in FeastAccount, sent as a
        // string.
        map.put("feast_assistant_id", String.valueOf(new FeastAccount(mContext).getAssisantId()));
        HttpUtils.get(map, Urls.Feast.area_token_url, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Message msg = new Message();
                msg.what = 2001;
                msg.obj = result;
                tokenHandler.sendMessage(msg);
            }

            @Override
            public void onError() {
            }
        });
    }

    private void getTokenChefs() {
        // When the village level is 1, the chef list is not requested, so code 2002 is never
        // posted and chef token rows are left as they were.
        if (new FeastAccount(mContext).getVillageLevel() == 1)  return;

        Map<String, String> map = new HashMap<>();
        map.put("feast_assistant_id", String.valueOf(new FeastAccount(mContext).getAssisantId()));
        HttpUtils.get(map, Urls.Feast.chef_token_url, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Message msg = new Message();
                msg.what = 2002;
                msg.obj = result;
                tokenHandler.sendMessage(msg);
            }

            @Override
            public void onError() {
            }
        });
    }

    private void getTokenAssistants() {
        Map<String, String> map = new HashMap<>();
        map.put("feast_assistant_id", String.valueOf(new FeastAccount(mContext).getAssisantId()));
        HttpUtils.get(map, Urls.Feast.assistant_token_url, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Message msg = new Message();
                msg.what = 2003;
                msg.obj = result;
                tokenHandler.sendMessage(msg);
            }

            @Override
            public void onError() {
            }
        });
    }

    private void createTokenHandler() {
        if (tokenThread == null) {
            tokenThread = new HandlerThread("TokenThread");
            tokenThread.start();
        }

        // Codes 2001–2003 are handled here; they mirror 1001–1003 but lead to the insertToken
        // methods in insertDB.
        tokenHandler = new Handler(tokenThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 2001) {

                    String result = msg.obj.toString();
                    if (JsonUtils.IsJSONObject(result)) {
                        AreaInfoResp resp = JsonUtils.parseObject(result, AreaInfoResp.class);
                        if (resp.isSuccess()) {
                            insertDB(resp.getData(), msg.what);
                        }
                    }

                } else if (msg.what == 2002) {

                    String result = msg.obj.toString();
                    if (JsonUtils.IsJSONObject(result)) {
                        ChefInfoResp resp = JsonUtils.parseObject(result, ChefInfoResp.class);
                        if (resp.isSuccess()) {
                            insertDB(resp.getData(), msg.what);
                        }
                    }

                } else if (msg.what == 2003) {

                    String result = msg.obj.toString();
                    if (JsonUtils.IsJSONObject(result)) {
                        AssistantInfoResp resp = JsonUtils.parseObject(result, AssistantInfoResp.class);
                        if (resp.isSuccess()) {
                            insertDB(resp.getData(), msg.what);
                        }
                    }
                }
            }
        };
    }

    /**
     * Queues the write on a greenDAO async session inside one transaction, so the handler thread
     * does not wait for it. The code picks the DAO helper: 1001–1003 call insert and 2001–2003
     * call insertToken, for area, chef and assistant in that order. The raw List cast depends on
     * the code matching the response type parsed for it, and any other code writes nothing.
     */
    private void insertDB(List<?> data, int what) {
        App.getInstances().getDaoSession().startAsyncSession().runInTx(() -> {
            if (what == 1001)
                new AreaInfoUtils().insert((List) data);
            else if (what == 1002)
                new ChefInfoUtils().insert((List) data);
            else if (what == 1003)
                new AssistantInfoUtils().insert((List) data);
            else if (what == 2001)
                new AreaInfoUtils().insertToken((List) data);
            else if (what == 2002)
                new ChefInfoUtils().insertToken((List) data);
            else if (what == 2003)
                new AssistantInfoUtils().insertToken((List) data);
        });
    }
}
