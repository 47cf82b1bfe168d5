/*
 * Stand-in for the Hikvision VMS SDK's stream server entry of ServInfo (see
 * com.hikvision.vmsnetsdk.VMSNetSDK): the address and port live video is fetched from.
 */
package com.hikvision.vmsnetsdk;

public class MagServer {

    private String magStreamSerAddr;
    private int magStreamSerPort;

    public String getMagStreamSerAddr() {
        return magStreamSerAddr;
    }

    public void setMagStreamSerAddr(String magStreamSerAddr) {
        this.magStreamSerAddr = magStreamSerAddr;
    }

    public int getMagStreamSerPort() {
        return magStreamSerPort;
    }

    public void setMagStreamSerPort(int magStreamSerPort) {
        this.magStreamSerPort = magStreamSerPort;
    }
}
