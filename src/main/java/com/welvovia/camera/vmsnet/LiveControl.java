package com.welvovia.camera.vmsnet;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceView;

/**
 * Plays one live stream (the RTSP address the platform made for a camera) on a SurfaceView with
 * the system's MediaPlayer. The device's login goes into the address. startLive blocks while the
 * stream is fetched, so it is called off the UI thread. What happens is reported to the
 * LiveCallBack with the MSG_* codes.
 */
public class LiveControl {
    // 已停止
    public static final int LIVE_STOP = 0;
    // 正在取流
    public static final int LIVE_INIT = 1;
    // 正在播放
    public static final int LIVE_PLAY = 2;

    // 取流成功
    public static final int MSG_GETSTREAM_SUCCESS = 10000;
    // 播放失败
    public static final int MSG_PLAY_FAILED = 10001;
    // 开始显示画面
    public static final int MSG_PLAY_START = 10002;
    // 已停止播放
    public static final int MSG_STOP_SUCCESS = 10003;
    // 取流失败
    public static final int MSG_GETSTREAM_FAILED = 10006;

    private LiveCallBack mLiveCallBack;
    private MediaPlayer mPlayer;
    private volatile int mLiveState = LIVE_STOP;
    private String mUrl;
    private String mName;
    private String mPassword;

    public void setLiveCallBack(LiveCallBack liveCallBack) {
        mLiveCallBack = liveCallBack;
    }

    public void setLiveParams(String url, String name, String password) {
        mUrl = url;
        mName = name;
        mPassword = password;
    }

    public int getLiveState() {
        return mLiveState;
    }

    public void startLive(SurfaceView surfaceView) {
        // 没有取流地址
        if (TextUtils.isEmpty(mUrl)) {
            sendMessage(MSG_GETSTREAM_FAILED);
            return;
        }

        mLiveState = LIVE_INIT;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(surfaceView.getContext(), getLiveUri());
            player.setDisplay(surfaceView.getHolder());
            player.prepare();
        } catch (Exception e) {
            player.release();
            synchronized (this) {
                if (mLiveState == LIVE_INIT) mLiveState = LIVE_STOP;
            }
            sendMessage(MSG_GETSTREAM_FAILED);
            return;
        }

        synchronized (this) {
            // 取流期间已被停止
            if (mLiveState != LIVE_INIT) {
                player.release();
                return;
            }
            sendMessage(MSG_GETSTREAM_SUCCESS);
            player.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
                    sendMessage(MSG_PLAY_START);
                return false;
            });
            player.setOnErrorListener((mp, what, extra) -> {
                stop();
                sendMessage(MSG_PLAY_FAILED);
                return true;
            });
            mPlayer = player;
            mPlayer.start();
            mLiveState = LIVE_PLAY;
        }
    }

    public synchronized void stop() {
        mLiveState = LIVE_STOP;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            sendMessage(MSG_STOP_SUCCESS);
        }
    }

    /**
     * The stream address with the device's login in it, unless it carries one already.
     */
    private Uri getLiveUri() {
        Uri uri = Uri.parse(mUrl);
        if (TextUtils.isEmpty(mName) || uri.getUserInfo() != null) return uri;

        String userInfo = Uri.encode(mName) + ":" + Uri.encode(mPassword == null ? "" : mPassword);
        return uri.buildUpon().encodedAuthority(userInfo + "@" + uri.getEncodedAuthority()).build();
    }

    private void sendMessage(int iType) {
        if (mLiveCallBack != null) mLiveCallBack.onMessageCallback(iType);
    }
}
