package com.yz.vmslib;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.hikvision.vmsnetsdk.LineInfo;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.yz.vmslib.live.VMSPlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's entry: logs in to the camera platform (iVMS 3.1.1, or iVMS 4.0 by its internet
 * line) and opens the live view of the camera set before. A failed login is shown as a toast.
 */
public class VMSLib {
    private static final int MSG_LINE = 1001;
    private static final int MSG_LOGIN = 1002;
    /** client type of the line login */
    private static final int CLIENT_TYPE = 3;

    private Context mContext;
    private String mCameraId;
    private String mServerAddr;
    private final ServInfo mServInfo = new ServInfo();
    private final List<LineInfo> mLineList = new ArrayList<LineInfo>();
    private String mUserName;
    private String mPassword;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            boolean result = (Boolean) msg.obj;
            if (msg.what == MSG_LOGIN) {
                LoadingDialog.dismissDialog();
                if (result) {
                    Intent intent = new Intent(mContext, VMSPlayActivity.class);
                    intent.putExtra("CameraId", mCameraId);
                    intent.putExtra("ServerAddr", mServerAddr);
                    intent.putExtra("ServInfo", JsonUtils.toString(mServInfo));
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.camera_login_failed, VMSUtils.getErrorDesc()),
                            Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == MSG_LINE) {
                if (result) {
                    // the internet line, else line 1
                    int lineId = 1;
                    for (LineInfo line : mLineList) {
                        if (line.lineName.contains("外网")) {
                            lineId = line.lineID;
                            break;
                        }
                    }
                    loginByLine(lineId);
                } else {
                    LoadingDialog.dismissDialog();
                    Toast.makeText(mContext, R.string.camera_getline_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    public VMSLib(Context context) {
        mContext = context;
    }

    public void setCameraId(String cameraId) {
        mCameraId = cameraId;
    }

    /** iVMS 3.1.1: one login with the device's MAC and the platform's host. */
    public void login_3_1_1(final String addr, final String user, final String pwd) {
        LoadingDialog.createDialog(mContext);
        mServerAddr = addr;
        final String mac = VMSUtils.getMacAddr(mContext);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = VMSNetSDK.getInstance().login(addr, user, pwd, mac, mServInfo,
                        VMSUtils.clearDomainAddress(addr));
                mHandler.obtainMessage(MSG_LOGIN, result).sendToTarget();
            }
        }).start();
    }

    /** iVMS 4.0: the platform's lines first, then the login by line. */
    public void login_4_0(final String addr, String user, String pwd) {
        LoadingDialog.createDialog(mContext);
        mServerAddr = addr;
        mUserName = user;
        mPassword = pwd;
        new Thread(new Runnable() {
            @Override
            public void run() {
                mLineList.clear();
                boolean result = VMSNetSDK.getInstance().getLineList(addr, mLineList);
                mHandler.obtainMessage(MSG_LINE, result).sendToTarget();
            }
        }).start();
    }

    private void loginByLine(final int lineId) {
        final String mac = VMSUtils.getMacAddr(mContext);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = VMSNetSDK.getInstance().login(mServerAddr, mUserName, mPassword, lineId, mac,
                        CLIENT_TYPE, mServInfo);
                mHandler.obtainMessage(MSG_LOGIN, result).sendToTarget();
            }
        }).start();
    }
}
