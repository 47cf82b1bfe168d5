/*
 * Stand-in for the Hikvision VMS SDK's login result (see com.hikvision.vmsnetsdk.VMSNetSDK). The app
 * hands it between screens as fastjson JSON, so each property has a getter and a setter.
 */
package com.hikvision.vmsnetsdk;

public class ServInfo {

    private String sessionID;
    private MagServer magServer = new MagServer();
    private int appNetId;
    private int userAuthority;
    private boolean internet;
    private boolean tokenVerify;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public MagServer getMagServer() {
        return magServer;
    }

    public void setMagServer(MagServer magServer) {
        this.magServer = magServer;
    }

    public int getAppNetId() {
        return appNetId;
    }

    public void setAppNetId(int appNetId) {
        this.appNetId = appNetId;
    }

    public int getUserAuthority() {
        return userAuthority;
    }

    public void setUserAuthority(int userAuthority) {
        this.userAuthority = userAuthority;
    }

    public boolean isInternet() {
        return internet;
    }

    public void setInternet(boolean internet) {
        this.internet = internet;
    }

    public boolean isTokenVerify() {
        return tokenVerify;
    }

    public void setTokenVerify(boolean tokenVerify) {
        this.tokenVerify = tokenVerify;
    }
}
