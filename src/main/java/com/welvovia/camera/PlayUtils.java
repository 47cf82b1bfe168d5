/*
 * Starts camera playback screens in two ways: loadUrl opens PlayActivity straight away with a
 * stream URL, while loadYZLT and loadHDYD first log in to a VMSNetSDK platform on a background
 * thread and then open LiveActivity. Each worker thread reports to a main-looper Handler with a
 * message whose obj is a Boolean. Code 1001 comes after the line list is fetched and leads into
 * loadHDYD2. Code 1002 comes after login; it dismisses the loading dialog and, on success, starts
 * LiveActivity. The camera name, id and stream type sit in fields between the request and the
 * Handler callback, and loginInfo is filled by the SDK login and then serialized into the intent.
 */
package com.welvovia.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hik.mcrsdk.MCRSDK;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hikvision.vmsnetsdk.LineInfo;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.welvovia.camera.iSecure.PlayActivity;
import com.welvovia.camera.vmsnet.LiveActivity;

import java.util.ArrayList;
import java.util.List;

public class PlayUtils {
    private Context mContext;
    private String mCameraID;
    private String mCameraName;
    private int mStreamType;
    /**
     * Shared with the worker threads: login fills it off the main thread, and the Handler only
     * reads it after the 1002 message, so it is read once the login call has returned.
     */
    private final ServInfo loginInfo = new ServInfo();
    /**
     * Filled by getLineList on the worker thread in loadHDYD, then scanned on the main thread when
     * message 1001 arrives.
     */
    private final List<LineInfo> lineList = new ArrayList<LineInfo>();
    /**
     * Bound to the main looper, so the dialog, Toast and startActivity calls run on the UI thread
     * whichever worker thread posted the message.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1002: 登录结果
            if(msg.what == 1002)
            {
                LoadingDialog.dismissDialog();
                // The worker boxes its boolean result into msg.obj, and this cast unboxes it. A
                // failed login only closes the dialog and shows nothing.
                boolean result = (boolean) msg.obj;
                if(result)
                {
                    Intent intent = new Intent(mContext, LiveActivity.class);
                    intent.putExtra("title", mCameraName);
                    intent.putExtra("camera_id", mCameraID);
                    intent.putExtra("server", "http://203.0.113.10");
                    // The filled ServInfo travels as a fastjson string, and LiveActivity turns it
                    // back into a ServInfo with JSON.parseObject.
                    intent.putExtra("info", JSON.toJSONString(loginInfo));
                    intent.putExtra("stream_type", mStreamType);
                    mContext.startActivity(intent);
                }
            }
            // 1001: 获取线路列表结果
            else if(msg.what == 1001)
            {
                boolean result = (boolean) msg.obj;

                if(result)
                {
                    // 获取外网线路id并登录
                    int lineID = 1;
                    // The search starts from lineID 1, and login only goes ahead when at least one
                    // line came back. For example, with lines [X, Y] where only Y's name holds the
                    // matched text, Y's id is used; if no name matches, 1 is used.
                    if(lineList.size() > 0)
                    {
                        for (int i = 0; i < lineList.size(); i++) {
                            LineInfo tmpLine = lineList.get(i);

                            // The break makes the first matching line win when several names
                            // contain the text.
                            if (tmpLine.lineName.contains("外网")) {
                                lineID = tmpLine.lineID;
                                break;
                            }
                        }

                        loadHDYD2(lineID);
                    }
                }
                else
                {
                    LoadingDialog.dismissDialog();
                    Toast.makeText(mContext, R.string.camera_getline_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    public PlayUtils(Context context) {
        this.mContext = context;
    }

    public void loadUrl(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        Intent toIntent = new Intent(mContext, PlayActivity.class);
        toIntent.putExtras(bundle);
        mContext.startActivity(toIntent);
    }

    /**
     * Static and stateless: it sets up MCRSDK and the RTSP client library, sets MCRSDK printing,
     * and turns VMSNetSDK logging off.
     */
    public static void initSDK() {
        MCRSDK.init();
        RtspClient.initLib();
        MCRSDK.setPrint(1, null);
        VMSNetSDK.getInstance().openLog(false);
    }

    /**
     * 登录平台并打开实时预览
     */
    public void loadYZLT(String name, String id, int streamType)
    {
        // The dialog opens before the thread starts and closes in the Handler's 1002 branch, on
        // both success and failure.
        LoadingDialog.createDialog(mContext);
        mCameraName = name;
        mCameraID = id;
        mStreamType = streamType;

        // The blocking network login runs off the main thread, because Android does not allow
        // network calls on the UI thread.
        Thread getLine = new Thread(() -> {
            String serverAddr = "http://203.0.113.10";
            String addr = CommonUtils.clearDomainAddress(serverAddr);
            boolean result = VMSNetSDK.getInstance().login(serverAddr, "platform_user_a", "PASSWORD_PLACEHOLDER_A", "0:0:0:0", loginInfo, addr);
            Message msg = new Message();
            msg.what = 1002;
            msg.obj = result;
            mHandler.sendMessage(msg);
        });
        getLine.start();
    }

    /**
     * 获取平台线路列表
     */
    public void loadHDYD(String name, String id, int streamType)
    {
        // This is the first of two steps: it fetches the line list here, and the 1001 branch then
        // calls loadHDYD2 with the chosen line.
        LoadingDialog.createDialog(mContext);
        mCameraName = name;
        mCameraID = id;
        mStreamType = streamType;

        Thread getLine = new Thread(() -> {
            boolean result = VMSNetSDK.getInstance().getLineList("http://203.0.113.20:82/msp", lineList);
            Message msg = new Message();
            msg.what = 1001;
            msg.obj = result;
            mHandler.sendMessage(msg);
        });
        getLine.start();
    }

    /**
     * 按线路登录平台
     */
    private void loadHDYD2(int lineId)
    {
        // When reached from the 1001 branch, the dialog from loadHDYD is still open, so this check
        // stops a second dialog from being stacked.
        if(!LoadingDialog.isShowing())
            LoadingDialog.createDialog(mContext);

        Thread login = new Thread(() -> {
            // This fills the same loginInfo and posts 1002 just as loadYZLT does, so both paths
            // end in the same Handler branch that opens LiveActivity.
            boolean result = VMSNetSDK.getInstance().login("http://203.0.113.20:82/msp", "platform_user_b", "PASSWORD_PLACEHOLDER_B", lineId, "0:0:0:0", 3, loginInfo);
            Message msg = new Message();
            msg.what = 1002;
            msg.obj = result;
            mHandler.sendMessage(msg);
        });
        login.start();
    }
}
