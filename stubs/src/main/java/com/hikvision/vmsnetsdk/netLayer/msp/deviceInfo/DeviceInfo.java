/*
 * Stand-in for the Hikvision VMS SDK's device details (see com.hikvision.vmsnetsdk.VMSNetSDK),
 * filled in by getDeviceInfo: the login the device's stream asks for.
 */
package com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo;

public class DeviceInfo {

    private String loginName;
    private String loginPsw;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPsw() {
        return loginPsw;
    }

    public void setLoginPsw(String loginPsw) {
        this.loginPsw = loginPsw;
    }
}
