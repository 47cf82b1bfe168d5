/*
 * Stand-in for the ijkplayer video view module (tv.danmaku.ijk.media.ijkplayerview), which Maven
 * Central does not serve: the members the app calls. It is a plain view that can be inflated from
 * XML. There is no decoder behind it, so it opens no connection: start() reports to the error
 * listener, on the main thread, that the video cannot be played, and no frame is ever rendered.
 */
package tv.danmaku.ijk.media.ijkplayerview.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {

    private String mPath;
    private int mRender;
    private int mAspectRatio;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;

    private final Runnable mReportError = () -> {
        // no player exists behind this view, so none is handed on
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(null, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    };

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRender(int render) {
        mRender = render;
    }

    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    public void setVideoPath(String path, int playerType) {
        mPath = path;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void start() {
        if (mPath != null) {
            removeCallbacks(mReportError);
            post(mReportError);
        }
    }

    public void pause() {
    }

    public void stopPlayback() {
        removeCallbacks(mReportError);
        mPath = null;
    }

    public void release(boolean clearTargetState) {
        removeCallbacks(mReportError);
    }

    public void stopBackgroundPlay() {
    }

    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    public void enterBackground() {
    }
}
