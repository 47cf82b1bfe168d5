/*
 * Plays one camera's live video full-screen on a SurfaceView, using intent extras that give the
 * camera id, the server address and a JSON server-session object. Startup is a chain of worker
 * threads and handler messages: camera and device details are fetched and message 10011 is posted;
 * the handler picks a stream type and starts a worker that builds the RTSP URL and posts 10012;
 * the handler then passes the URL and login to LiveControl and starts playback on a third thread.
 * LiveControl's status codes come back through onMessageCallback into the same handler, so a
 * failed stream fetch loops back to 10011 until six tries are used. Fields such as cameraInfoEx,
 * deviceInfo, mUrl, mName and mPassword are filled by one step and read by the next.
 */
package com.yz.vmslib.live;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hik.mcrsdk.rtsp.LiveInfo;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hikvision.vmsnetsdk.CameraInfoEx;
import com.hikvision.vmsnetsdk.RealPlayURL;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;
import com.welvovia.camera.vmsnet.LiveCallBack;
import com.welvovia.camera.vmsnet.LiveControl;
import com.yz.vmslib.JsonUtils;
import com.yz.vmslib.R;

public class VMSPlayActivity extends Activity implements SurfaceHolder.Callback, LiveCallBack {
    private final String TAG = "PlayLib";
    private Context mContext;
    private ImageButton btnBack;
    private SurfaceView mSurfaceView;
    private ProgressBar mProgressBar;
    private TextView hintView;
    private String mCameraId;
    private String mServerAddr;
    private ServInfo mServInfo;
    private LiveControl mLiveControl;
    private VMSNetSDK mVmsNetSDK;
    private RtspClient mRtspClient;
    private CameraInfoEx cameraInfoEx;
    /**
     * Created up front so the worker can fill it in place, and so it is non-null when its login
     * fields are read.
     */
    private DeviceInfo deviceInfo = new DeviceInfo();
    private String mDeviceId;
    private RealPlayURL mRealPlayURL;
    private String mUrl;
    private String mName;
    private String mPassword;
    /**
     * Never reset; it grows by one for each 10011 message handled and decides both the stream type
     * and when retrying stops.
     */
    private int tryCount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_vmsplay_layout);
        initView();
        bindListener();
    }

    private void initView() {
        mContext = this;
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        hintView = (TextView) findViewById(R.id.hintView);

        // The intent must carry extras with these keys; the ServInfo extra is a JSON string parsed
        // below, and its session id is used by every later SDK call.
        mCameraId = getIntent().getExtras().getString("CameraId");
        mServerAddr = getIntent().getExtras().getString("ServerAddr");
        Log.e(TAG, "mCameraId=" + mCameraId + ",mServerAddr=" + mServerAddr);
        mServInfo = JsonUtils
                .parseJSONObject(getIntent().getExtras().getString("ServInfo"), ServInfo.class);

        mLiveControl = new LiveControl();
        // Registers this activity so LiveControl's status codes arrive through onMessageCallback.
        mLiveControl.setLiveCallBack(this);

        //注册SurfaceView状态回调
        mSurfaceView.getHolder().addCallback(this);

        // camera id
        cameraInfoEx = new CameraInfoEx();
        // The id is set first so the SDK call in getCameraDetailInfo can fill the rest of this
        // object in place.
        cameraInfoEx.setId(mCameraId);

        mRealPlayURL = new RealPlayURL();
        mVmsNetSDK = VMSNetSDK.getInstance();
        mRtspClient = RtspClient.getInstance();
        // Starts the chain last, after the SDK singletons and cameraInfoEx it uses are in place.
        getCameraDetailInfo();
    }

    private void bindListener() {
        //返回键
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // playing
        if (LiveControl.LIVE_PLAY == mLiveControl.getLiveState()) {
            // Only a session in LIVE_PLAY is stopped; in any other state the default back handling
            // runs at once.
            mLiveControl.stop();
        }
        super.onBackPressed();
    }

    //使用ServInfo.getSessionID()获取CameraInfoEx对象
    private void getCameraDetailInfo() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                // Fills cameraInfoEx in place; its device id then picks the device whose login is
                // fetched into deviceInfo.
                mVmsNetSDK.getCameraInfoEx(mServerAddr, mServInfo.getSessionID(), mCameraId, cameraInfoEx);
                mDeviceId = cameraInfoEx.getDeviceId();
                boolean ret = mVmsNetSDK.getDeviceInfo(mServerAddr, mServInfo.getSessionID(), mDeviceId, deviceInfo);
                // If the lookup fails or gives a null or empty name or password, both are replaced
                // by a fixed default pair, so a login is always set before the URL request.
                if (!ret || deviceInfo == null
                        || deviceInfo.getLoginName() == null
                        || deviceInfo.getLoginPsw() == null
                        || deviceInfo.getLoginName().equals("")
                        || deviceInfo.getLoginPsw().equals("")) {
                    deviceInfo.setLoginName("admin");
                    deviceInfo.setLoginPsw("12345");
                }
                mName = deviceInfo.getLoginName();
                mPassword = deviceInfo.getLoginPsw();

                // 10011: request a stream url
                mHandler.sendEmptyMessage(10011);
            }
        });
        thread.start();
    }

    //获取camera rtsp取流地址
    private void getPlayUrl(final int stream) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String mToken = null;
                // A token is fetched only when the server requires token verification; otherwise
                // liveInfo carries none.
                if (mServInfo != null && mServInfo.isTokenVerify()) {
                    mToken = mVmsNetSDK.getPlayToken(mServInfo.getSessionID());
                }
                LiveInfo liveInfo = new LiveInfo();
                liveInfo.setMagIp(mServInfo.getMagServer().getMagStreamSerAddr());
                liveInfo.setMagPort(mServInfo.getMagServer().getMagStreamSerPort());
                liveInfo.setCameraIndexCode(cameraInfoEx.getId());
                if (mToken != null) {
                    liveInfo.setToken(mToken);
                }
                liveInfo.setStreamType(stream);
                liveInfo.setMcuNetID(mServInfo.getAppNetId());
                liveInfo.setDeviceNetID(cameraInfoEx.getDeviceNetId());
                liveInfo.setiPriority(mServInfo.getUserAuthority());
                liveInfo.setCascadeFlag(cameraInfoEx.getCascadeFlag());
                if (deviceInfo != null) {
                    // Cascaded cameras (flag 1) always use the fixed default login, overriding
                    // what was fetched earlier; these values are copied into mName and mPassword
                    // below.
                    if (cameraInfoEx.getCascadeFlag() == 1) {
                        deviceInfo.setLoginName("admin");
                        deviceInfo.setLoginPsw("12345");
                    }
                }

                // Over the internet two URLs are built from the same liveInfo, differing only in
                // the transcode flag: url1 plain, url2 transcoded. Otherwise url2 is empty.
                if (mServInfo.isInternet()) {
                    liveInfo.setIsInternet(1);
                    liveInfo.setbTranscode(false);
                    mRealPlayURL.setUrl1(mRtspClient.generateLiveUrl(liveInfo));
                    liveInfo.setbTranscode(true);
                    mRealPlayURL.setUrl2(mRtspClient.generateLiveUrl(liveInfo));
                } else {
                    liveInfo.setIsInternet(0);
                    liveInfo.setbTranscode(false);
                    mRealPlayURL.setUrl1(mRtspClient.generateLiveUrl(liveInfo));
                    mRealPlayURL.setUrl2("");
                }

                mUrl = mRealPlayURL.getUrl1();
                // For example, stream 2 over the internet picks the transcoded url2, stream 2 on a
                // local network finds url2 empty and keeps url1, and streams 0 and 1 always use
                // url1.
                if (stream == 2 && mRealPlayURL.getUrl2() != null
                        && mRealPlayURL.getUrl2().length() > 0) {
                    mUrl = mRealPlayURL.getUrl2();
                }

                mName = deviceInfo.getLoginName();
                mPassword = deviceInfo.getLoginPsw();

                // 10012: start playing
                mHandler.sendEmptyMessage(10012);
            }
        });
        thread.start();
    }

    private void playStream() {
        Log.e(TAG, mName + "," + mUrl);

        // Parameters are set before any stop. A playing session is stopped, and playback
        // starts on a worker thread only if the state is idle.
        mLiveControl.setLiveParams(mUrl, mName, mPassword);
        // playing
        if (LiveControl.LIVE_PLAY == mLiveControl.getLiveState()) {
            mLiveControl.stop();
        }
        //启动播放
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (LiveControl.LIVE_STOP == mLiveControl.getLiveState()) { // 空闲中
                    // startLive is handed the SurfaceView to draw into and runs off the handler's
                    // thread.
                    mLiveControl.startLive(mSurfaceView);
                }
            }
        });
        thread.start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops whatever the state, since playback draws into the surface that is going away.
        if (mLiveControl != null) {
            mLiveControl.stop();
        }
    }

    @Override
    public void onMessageCallback(int message) {
        // The status code is reposted as a message so the switch below, which touches views, runs
        // on the handler's thread.
        Message msg = Message.obtain();
        msg.what = message;
        mHandler.sendMessage(msg);
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs the activity; it
     * handles both the internal codes 10011 and 10012 and LiveControl's codes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 10011: // request a stream url, lowering the stream type on later tries
                    tryCount++;
                    int stream = 0;
                    // Tries 1 and 2 use stream 0, tries 3 and 4 use stream 1, and try 5 onward
                    // uses stream 2.
                    if (tryCount >= 1 && tryCount <= 2) {
                        stream = 0;
                    } else if (tryCount >= 3 && tryCount <= 4) {
                        stream = 1;
                    } else {
                        stream = 2;
                    }

                    getPlayUrl(stream);
                    break;
                case 10012: // stream url ready
                    playStream();
                    break;
                case LiveControl.MSG_GETSTREAM_SUCCESS: // stream obtained
                    Toast.makeText(mContext, R.string.camera_getstream_success, Toast.LENGTH_SHORT).show();
                    break;
                case LiveControl.MSG_GETSTREAM_FAILED: // getting the stream failed
                    if (mLiveControl != null) {
                        mLiveControl.stop();
                    }
                    Log.e(TAG, "tryCount=" + tryCount);
                    // After the sixth try fails tryCount is 6, so no new 10011 is sent: six
                    // attempts in all, two per stream type.
                    if (tryCount < 6) {
                        if (hintView != null) {
                            hintView.setVisibility(View.VISIBLE);
                            // The retry text is formatted with the current try count.
                            hintView.setText(getString(R.string.camera_getstream_retry, tryCount));
                        }
                        mHandler.sendEmptyMessage(10011);
                    } else {
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        if (hintView != null) {
                            hintView.setVisibility(View.VISIBLE);
                            hintView.setText(R.string.camera_getstream_failed);
                        }
                    }
                    break;
                // Both playback starting and a successful stop hide the progress bar and the hint.
                case LiveControl.MSG_PLAY_START:
                case LiveControl.MSG_STOP_SUCCESS:
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    if (hintView != null) {
                        hintView.setVisibility(View.GONE);
                    }
                    break;
                case LiveControl.MSG_PLAY_FAILED: // playback failed
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    if (hintView != null) {
                        hintView.setVisibility(View.VISIBLE);
                        hintView.setText(R.string.camera_playso_failed);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token matches every message, so queued retries and play requests are dropped and
        // not handled after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
