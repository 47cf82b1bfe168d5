/*
 * Shows a live camera stream through VMSNetSDK, RtspClient and LiveControl, using the camera id,
 * server, serialized ServInfo and preferred stream type that PlayUtils puts in the intent. The
 * work is a chain of background threads that post to a main-looper Handler. getCameraDetailInfo
 * fetches camera and device info, then message 10011 runs getPlayUrl, which builds the RTSP URL
 * and posts 10012. playStream then gives the URL and the device login to LiveControl. LiveControl
 * reports progress through onMessageCallback into the same Handler. A stream failure stops
 * playback and loops back to 10011 with the next stream type from getStreamType, for up to three
 * attempts. mUrl, mName, mPassword, cameraInfoEx and deviceInfo are written on worker threads and
 * read after the next message arrives.
 */
package com.welvovia.camera.vmsnet;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.BarHide;
import com.hik.mcrsdk.rtsp.LiveInfo;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hikvision.vmsnetsdk.CameraInfoEx;
import com.hikvision.vmsnetsdk.RealPlayURL;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;
import com.welvovia.camera.BaseActivity;
import com.welvovia.camera.CommonUtils;
import com.welvovia.camera.R;

public class LiveActivity extends BaseActivity implements SurfaceHolder.Callback, LiveCallBack {
    private LiveControl mLiveControl;
    private SurfaceView mSurfaceView;
    /**
     * This is the portrait surface height: a 16:9 frame across the screen width. It is set once in
     * initData and reused by l2p.
     */
    private int mScreenHeight;
    private ProgressBar mProgressBar;
    private ImageView btnBack;
    private ImageView btnEnlarge;
    private TextView hintView;

    private String mCameraId = null;
    private String mServerUrl = null;
    private ServInfo mServInfo = null;

    private VMSNetSDK mVmsNetSDK = null;

    private CameraInfoEx cameraInfoEx;
    private RealPlayURL mRealPlayURL;
    private RtspClient mRtspClient = null;

    private int mStreamType;
    /**
     * Holds the device login name and password for LiveControl. It is filled by getDeviceInfo and
     * may be overwritten with fallback values in getCameraDetailInfo and getPlayUrl.
     */
    private final DeviceInfo deviceInfo = new DeviceInfo();
    private String mDeviceId;
    private String mUrl;
    private String mName;
    private String mPassword;
    /**
     * Counts play-URL requests. getStreamType increments it, and the MSG_GETSTREAM_FAILED branch
     * compares it with 3.
     */
    private int tryCount = 0;
    /**
     * Takes both this class's own codes, 10011 (build URL) and 10012 (URL ready), and
     * LiveControl's status codes forwarded by onMessageCallback, and handles them on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 已取得播放地址
                case 10012:
                    // getPlayUrl posts 10012 only after mUrl, mName and mPassword are set, so
                    // playStream reads finished values.
                    playStream();
                    break;

                case LiveControl.MSG_PLAY_START:
                    btnEnlarge.setVisibility(View.VISIBLE);
                    if(mProgressBar != null) mProgressBar.setVisibility(View.GONE);
                    if(hintView != null)hintView.setVisibility(View.GONE);
                    break;

                case LiveControl.MSG_STOP_SUCCESS:
                    if(mProgressBar != null) mProgressBar.setVisibility(View.GONE);
                    if(hintView != null)hintView.setVisibility(View.GONE);
                    break;

                // 取流失败，换码流重试
                case LiveControl.MSG_GETSTREAM_FAILED:
                    // Playback is stopped first because playStream's worker only calls startLive
                    // when the state is LIVE_STOP.
                    if(mLiveControl != null) mLiveControl.stop();
                    if(tryCount < 3)
                    {
                        if(hintView != null)
                        {
                            hintView.setVisibility(View.VISIBLE);
                            // The hint shows the number of attempts made so far; for example,
                            // after the first failure tryCount is 1.
                            hintView.setText(getString(R.string.camera_getstream_retry, tryCount));
                        }
                        // Trace: the first failure has tryCount 1, so it retries and tryCount
                        // becomes 2; the second failure retries and tryCount becomes 3; on the
                        // third failure 3 < 3 is false, so the error text is shown. That makes
                        // three attempts in all.
                        mHandler.sendEmptyMessage(10011);
                    }
                    else
                    {
                        if(mProgressBar != null) mProgressBar.setVisibility(View.GONE);
                        if(hintView != null)
                        {
                            hintView.setVisibility(View.VISIBLE);
                            hintView.setText(R.string.camera_getstream_failed);
                        }
                    }
                    break;

                // 获取播放地址
                case 10011:
                    // getStreamType is called here on the main thread, so tryCount is only read
                    // and written on the UI thread.
                    getPlayUrl(getStreamType());
                    break;

                case LiveControl.MSG_GETSTREAM_SUCCESS:
                    Toast.makeText(mContext, R.string.camera_getstream_success, Toast.LENGTH_SHORT).show();
                    break;

                case LiveControl.MSG_PLAY_FAILED:
                    if(mProgressBar != null) mProgressBar.setVisibility(View.GONE);
                    if(hintView != null)
                    {
                        hintView.setVisibility(View.VISIBLE);
                        hintView.setText(R.string.camera_playso_failed);
                    }
                    break;
            }
        }
    };
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(findViewById(R.id.toolbar))
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_livedetail;
    }

    @Override
    public void initData() {
        TextView title = findViewById(R.id.txt_title);
        mSurfaceView = findViewById(R.id.surfaceView);
        btnBack = findViewById(R.id.btn_back);
        mProgressBar = findViewById(R.id.progressBar);
        hintView = findViewById(R.id.hintView);
        btnEnlarge = findViewById(R.id.btn_enlarge);

        title.setText(getIntent().getStringExtra("title"));
        mCameraId = getIntent().getStringExtra("camera_id");
        mServerUrl = getIntent().getStringExtra("server");
        // This parses back the JSON string that PlayUtils wrote from the logged-in ServInfo; the
        // session id and stream-server data used later come from this object.
        mServInfo = JSON.parseObject(getIntent().getStringExtra("info"), ServInfo.class);
        // The stream type is 0 when the extra is missing.
        mStreamType = getIntent().getIntExtra("stream_type", 0);

        // Integer arithmetic: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607.
        mScreenHeight = CommonUtils.getScreenW(this) * 9 / 16;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mScreenHeight);
        params.gravity = Gravity.CENTER;
        mSurfaceView.setLayoutParams(params);
        // LiveControl is created and its callback registered before the chain starts, so no status
        // message is lost.
        mLiveControl = new LiveControl();
        mLiveControl.setLiveCallBack(this);
        // With this registration, surfaceDestroyed can stop the stream when the surface goes away.
        mSurfaceView.getHolder().addCallback(this);

        cameraInfoEx = new CameraInfoEx();
        cameraInfoEx.setId(mCameraId);

        mRealPlayURL = new RealPlayURL();
        mVmsNetSDK = VMSNetSDK.getInstance();
        mRtspClient = RtspClient.getInstance();

        // This starts the chain: camera info, then 10011, then URL, then 10012, then play.
        getCameraDetailInfo();
    }

    @Override
    public void bindListener() {
        super.bindListener();

        btnBack.setOnClickListener(a -> {
            onBackPressed();
        });

        btnEnlarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                    p2l();
                else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    l2p();
            }
        });
    }

    // 竖屏切换为横屏（切换为全屏）
    private void p2l() {
        //竖屏变横屏
        btnEnlarge.setImageResource(R.drawable.ic_player_shrink);
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
                .fullScreen(true)
                .init();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        //横屏填充父容器
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSurfaceView.setLayoutParams(params);
    }

    // 横屏切换为竖屏
    private void l2p() {
        //横屏变竖屏
        btnEnlarge.setImageResource(R.drawable.ic_player_enlarge);
        // This undoes p2l and gives the surface back its fixed 16:9 height, not wrap-content as in
        // PlayActivity.
        mImmersionBar.hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarDarkFont(false)
                .init();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //竖屏
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mScreenHeight);
        params.gravity = Gravity.CENTER;
        mSurfaceView.setLayoutParams(params);
    }

    /**
     * In landscape the first press only returns to portrait. In portrait, an active stream is
     * stopped before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        // 当前如果是全屏则先退出到竖屏
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            l2p();
        else
        {
            // 正在播放
            if (LiveControl.LIVE_PLAY == mLiveControl.getLiveState()) {
                mLiveControl.stop();
            }
            super.onBackPressed();
        }
    }

    private void getCameraDetailInfo() {
        //必须在非UI线程中获取相机详细信息
        Thread getCameraInfo = new Thread(() -> {
                // A blank camera info leaves mDeviceId and the device lookup to whatever
                // cameraInfoEx holds, and the fallback below covers a failed lookup.
                mVmsNetSDK.getCameraInfoEx(mServerUrl, mServInfo.getSessionID(), mCameraId, cameraInfoEx);
                mDeviceId = cameraInfoEx.getDeviceId();
                boolean bRet = mVmsNetSDK.getDeviceInfo(mServerUrl, mServInfo.getSessionID(), mDeviceId, deviceInfo);
                // The fixed fallback login is used when getDeviceInfo returns false or when the
                // name or password is null or empty; otherwise the device's own values are kept.
                if(!bRet || (deviceInfo.getLoginName() == null || deviceInfo.getLoginPsw() == null
                        || "".equals(deviceInfo.getLoginName()) || "".equals(deviceInfo.getLoginPsw())))
                {
                    deviceInfo.setLoginName("admin");
                    deviceInfo.setLoginPsw("12345");
                }
                mName = deviceInfo.getLoginName();
                mPassword = deviceInfo.getLoginPsw();
                // 10011 is posted whatever the device lookup returned, so the URL step always
                // follows.
                mHandler.sendEmptyMessage(10011);
        });
        getCameraInfo.start();
    }

    private void getPlayUrl(int streamType) {
        Thread getPlayUrl = new Thread(() -> {
            String playTocken = null;
            // A play token is requested only when the session says token verification is on;
            // otherwise the LiveInfo carries no token.
            if (mServInfo != null && mServInfo.isTokenVerify()) {
                //主要使用isTokenVerify 与 PlayTocken组合判定
                playTocken = mVmsNetSDK.getPlayToken((mServInfo.getSessionID()));

            }
            LiveInfo liveInfo = new LiveInfo();
            liveInfo.setMagIp(mServInfo.getMagServer().getMagStreamSerAddr());
            liveInfo.setMagPort(mServInfo.getMagServer().getMagStreamSerPort());
            liveInfo.setCameraIndexCode(cameraInfoEx.getId());
            if (null != playTocken) {
                liveInfo.setToken(playTocken);
            }

            liveInfo.setStreamType(streamType);
            liveInfo.setMcuNetID(mServInfo.getAppNetId());
            liveInfo.setDeviceNetID(cameraInfoEx.getDeviceNetId());
            liveInfo.setiPriority(mServInfo.getUserAuthority());
            liveInfo.setCascadeFlag(cameraInfoEx.getCascadeFlag());
            // For a cascade device (flag 1), the stored device login is replaced with fixed
            // values, and those values reach mName and mPassword below.
            if (cameraInfoEx.getCascadeFlag() == 1)//级联设备设定用户名密码admin 12345
            {
                deviceInfo.setLoginName("admin");
                deviceInfo.setLoginPsw("12345");
            }

            // On the internet branch, two URLs are built from the same LiveInfo: url1 without
            // transcoding and url2 with transcoding. Otherwise url2 is set to an empty string.
            if (mServInfo.isInternet()) {
                //转码码流:focus_NetworkType_Internet==true, bTranscode=true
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
            // URL choice: url2 is used only when streamType is 2 and url2 is non-empty. For
            // example, internet with streamType 2 gives the transcoded url2, while a non-internet
            // session with streamType 2 falls back to url1.
            mUrl = mRealPlayURL.getUrl1();
            if (streamType == 2 && mRealPlayURL.getUrl2() != null &&
                    mRealPlayURL.getUrl2().length() > 0) {
                mUrl = mRealPlayURL.getUrl2();
            }

            // The login is read again here so that the cascade override above takes effect.
            mName = deviceInfo.getLoginName();
            mPassword = deviceInfo.getLoginPsw();

            mHandler.sendEmptyMessage(10012);
        });
        getPlayUrl.start();
    }

    /**
     * This method runs on the main thread. It sets the parameters, stops any stream that is
     * playing, then starts the new one on a worker thread.
     */
    private void playStream() {
        mLiveControl.setLiveParams(mUrl, mName, mPassword);
        // 正在播放
        if (LiveControl.LIVE_PLAY == mLiveControl.getLiveState()) {
            mLiveControl.stop();
        }

        Thread play = new Thread(() -> {
            // 已停止
            if (mLiveControl.getLiveState() == LiveControl.LIVE_STOP) {
                // startLive is only called if the state read on the worker is LIVE_STOP; in any
                // other state this attempt does nothing.
                mLiveControl.startLive(mSurfaceView);
            }

        });
        play.start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // When the surface is destroyed, the stream stops. surfaceCreated does not restart it.
        if (null != mLiveControl) {
            mLiveControl.stop();
        }
    }

    @Override
    public void onMessageCallback(int iType) {
        // LiveControl may call this from its own threads. Forwarding through the main-looper
        // Handler moves all status handling to the UI thread, and Message.obtain takes the message
        // from the shared pool.
        Message msg = Message.obtain();
        msg.what = iType;
        mHandler.sendMessage(msg);
    }

    /**
     * 码流重试
     * @return 需要尝试的码流类型
     */
    private int getStreamType()
    {
        // This is incremented before the lookup, so the first call uses tryCount 1.
        tryCount ++;

        // Order of stream types tried: preferred 0 gives 0, 1, 2; preferred 1 gives 1, 0, 2; any
        // other value gives 2, 0, 1. Any tryCount of 3 or more returns the last entry.
        if(mStreamType == 0)
        {
            if(tryCount == 1) return 0;
            else if(tryCount == 2) return 1;
            else return 2;
        }
        else if(mStreamType == 1)
        {
            if(tryCount == 1) return 1;
            else if(tryCount == 2) return 0;
            else return 2;
        }
        else
        {
            if(tryCount == 1) return 2;
            else if(tryCount == 2) return 0;
            else return 1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears Handler messages that are already queued, so none of them reaches the views
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
