/*
 * Stand-in for ijkplayer's player interface (tv.danmaku.ijk.media.player), a native player that
 * Maven Central does not serve: the constants and listeners the app uses (see
 * tv.danmaku.ijk.media.ijkplayerview.widget.media.IjkVideoView).
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    int MEDIA_INFO_RENDERING_START = 3;

    int MEDIA_ERROR_UNKNOWN = 1;

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
