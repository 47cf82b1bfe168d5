/*
 * Stand-in for the Hikvision MCRSDK's RTSP client (com.hik.mcrsdk.rtsp): the members the app calls.
 * A live address is made from the stream server that the camera platform names at login; there is
 * no camera platform here, so no address is made (null) and no connection is opened.
 */
package com.hik.mcrsdk.rtsp;

public class RtspClient {

    private static final RtspClient INSTANCE = new RtspClient();

    public static void initLib() {
    }

    public static RtspClient getInstance() {
        return INSTANCE;
    }

    public String generateLiveUrl(LiveInfo liveInfo) {
        return null;
    }
}
