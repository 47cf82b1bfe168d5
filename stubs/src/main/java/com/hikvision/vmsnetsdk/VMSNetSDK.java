/*
 * Stand-in for the Hikvision VMS client SDK (com.hikvision.vmsnetsdk), a vendor jar with native
 * libraries that Maven Central does not serve: the members the app calls. There is no camera
 * platform here, so it opens no connection: every call that would ask the platform fails the way
 * the SDK reports failure (false or null), and getLastErrorCode/getLastErrorDesc say why.
 */
package com.hikvision.vmsnetsdk;

import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;

import java.util.List;

public class VMSNetSDK {

    /** Error code of every call that needs the camera platform. */
    public static final int ERROR_NO_PLATFORM = -1;

    private static final VMSNetSDK INSTANCE = new VMSNetSDK();

    private volatile int lastErrorCode;
    private volatile String lastErrorDesc = "";

    public static VMSNetSDK getInstance() {
        return INSTANCE;
    }

    public void openLog(boolean open) {
    }

    public boolean login(String servAddr, String userName, String password, String macAddr,
                         ServInfo servInfo, String domainAddr) {
        return noPlatform();
    }

    public boolean login(String servAddr, String userName, String password, int lineId, String macAddr,
                         int clientType, ServInfo servInfo) {
        return noPlatform();
    }

    public boolean getLineList(String servAddr, List<LineInfo> lineList) {
        return noPlatform();
    }

    public boolean getCameraInfoEx(String servAddr, String sessionId, String cameraId, CameraInfoEx cameraInfoEx) {
        return noPlatform();
    }

    public boolean getDeviceInfo(String servAddr, String sessionId, String deviceId, DeviceInfo deviceInfo) {
        return noPlatform();
    }

    public String getPlayToken(String sessionId) {
        noPlatform();
        return null;
    }

    public int getLastErrorCode() {
        return lastErrorCode;
    }

    public String getLastErrorDesc() {
        return lastErrorDesc;
    }

    private boolean noPlatform() {
        lastErrorCode = ERROR_NO_PLATFORM;
        lastErrorDesc = "no camera platform here";
        return false;
    }
}
