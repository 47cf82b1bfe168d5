/*
 * Stand-in for the Hikvision VMS SDK's camera details (see com.hikvision.vmsnetsdk.VMSNetSDK),
 * filled in by getCameraInfoEx.
 */
package com.hikvision.vmsnetsdk;

public class CameraInfoEx {

    private String id;
    private String deviceId;
    private int deviceNetId;
    private int cascadeFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceNetId() {
        return deviceNetId;
    }

    public int getCascadeFlag() {
        return cascadeFlag;
    }
}
