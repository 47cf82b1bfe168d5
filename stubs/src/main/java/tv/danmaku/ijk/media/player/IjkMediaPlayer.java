/*
 * Stand-in for ijkplayer's native player (tv.danmaku.ijk.media.player), which Maven Central does
 * not serve: the one member the app calls. No native library is loaded, so there is no profiling
 * to end.
 */
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {

    public static void native_profileEnd() {
    }
}
