/*
 * Plays a stream URL, taken from the intent extra "url", in an IjkVideoView. A progress bar shows
 * until the first frame renders, and on any error a hint view appears that restarts playback when
 * tapped. The enlarge button switches between portrait and a full-screen landscape layout through
 * p2l and l2p, and the back key leaves landscape before it closes the screen. onStop releases the
 * player unless background play is enabled, and onRestart reopens the same URL.
 */
package com.welvovia.camera.iSecure;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gyf.barlibrary.BarHide;
import com.welvovia.camera.BaseActivity;
import com.welvovia.camera.R;

import tv.danmaku.ijk.media.ijkplayerview.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayActivity extends BaseActivity {
    private IjkVideoView mVideoPlayer;
    private ImageButton btnBack;
    private ProgressBar loadingBar;
    private ImageButton btnEnlarge;
    private TextView hintView;
    /**
     * Kept so that the error retry and onRestart can reopen the same stream.
     */
    private String mUrl;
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
        return R.layout.activity_camera_play;
    }

    @Override
    public void initData() {
        mVideoPlayer = findViewById(R.id.videoPlayer);
        btnBack = findViewById(R.id.btn_back);
        TextView title = findViewById(R.id.txt_title);
        loadingBar = findViewById(R.id.progressBar);
        hintView = findViewById(R.id.hintView);
        btnEnlarge = findViewById(R.id.btn_enlarge);

        title.setText(getIntent().getStringExtra("title"));
        mUrl = getIntent().getStringExtra("url");
        mVideoPlayer.setRender(1);
        mVideoPlayer.setAspectRatio(0);
        // Playback starts asynchronously, and the progress bar stays visible until the info
        // listener sees the first rendered frame.
        mVideoPlayer.setVideoPath(mUrl, 1);
        mVideoPlayer.start();
    }

    @Override
    public void bindListener() {
        super.bindListener();

        btnBack.setOnClickListener(a -> {
            onBackPressed();
        });

        // Only MEDIA_INFO_RENDERING_START is acted on: once the first frame is drawn, the spinner
        // hides and the enlarge button becomes usable. All other info codes are ignored.
        mVideoPlayer.setOnInfoListener((mp, what, extra) -> {
            switch (what)
            {
                case IMediaPlayer.MEDIA_INFO_RENDERING_START:
                    loadingBar.setVisibility(View.GONE);
                    btnEnlarge.setVisibility(View.VISIBLE);
                    break;
            }
            return false;
        });

        // Every error, whatever its code, shows the same tappable hint. The retry is left to the
        // user.
        mVideoPlayer.setOnErrorListener((mp, what, extra) -> {
            loadingBar.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
            return false;
        });

        // This reverses the error state (spinner on, hint off) and reloads mUrl from the start,
        // not from where playback stopped.
        hintView.setOnClickListener(a -> {
            loadingBar.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);

            mVideoPlayer.setVideoPath(mUrl, 1);
            mVideoPlayer.start();
        });

        btnEnlarge.setOnClickListener(a -> {
            // Only the two defined orientations are handled; any other configuration value leaves
            // the layout as it is.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                p2l();
            else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                l2p();
        });
    }

    /**
     * The null check covers calls made before initData has assigned the player.
     */
    public void start() {
        if (mVideoPlayer != null) {
            mVideoPlayer.start();
        }
    }

    public void pause() {
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
    }

    /**
     * The order is: stop playback, release the player, then stop background play.
     */
    public void release() {
        if (mVideoPlayer != null) {
            // release players
            mVideoPlayer.stopPlayback();
            mVideoPlayer.release(true);
            mVideoPlayer.stopBackgroundPlay();
        }
    }

    // 竖屏切换为横屏（切换为全屏）
    private void p2l() {
        //竖屏变横屏
        btnEnlarge.setImageResource(R.drawable.ic_player_shrink);
        // Bars are hidden and full screen is set before landscape is requested, so the rotated
        // layout does not keep the title bar.
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
                .fullScreen(true)
                .init();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        //横屏填充父容器
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT on both sides makes the video fill the container. l2p puts back a
        // wrap-content height centred in the frame.
        mVideoPlayer.setLayoutParams(params);
    }

    // 横屏切换为竖屏
    private void l2p() {
        //横屏变竖屏
        btnEnlarge.setImageResource(R.drawable.ic_player_enlarge);
        // This shows the bars again and restores light status-bar text, undoing what p2l set.
        mImmersionBar.hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarDarkFont(false)
                .init();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //竖屏
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mVideoPlayer.setLayoutParams(params);
    }

    /**
     * In landscape the first press only returns to portrait; a second press in portrait closes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        // 当前如果是全屏则先退出到竖屏
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            l2p();
        else
            super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // When background play is off, the player is fully released here, and onRestart must
        // rebuild it from mUrl. When it is on, enterBackground keeps the session alive instead.
        if (!mVideoPlayer.isBackgroundPlayEnabled()) {
            release();
        } else {
            mVideoPlayer.enterBackground();
        }
        // This runs on every stop, whichever branch was taken above.
        IjkMediaPlayer.native_profileEnd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // A reload is needed only when onStop released the player, which is the same
        // background-play-off condition. The spinner is reset because the hint may still be
        // showing from an earlier error.
        if (!mVideoPlayer.isBackgroundPlayEnabled()) {
            loadingBar.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);

            mVideoPlayer.setVideoPath(mUrl, 1);
            mVideoPlayer.start();
        }
    }
}
