/*
 * Wraps a single VersionInfo as the data of a CommonResp. The VersionInfo holds the update's
 * version code and name, its description, the package size and the download URL, each with a
 * getter and setter.
 */
package com.drarovio.publish.struct;

/**
 * The version file the server keeps for the app update.
 */
public class VersionResp extends CommonResp {

    private VersionInfo data;
    public VersionInfo getData() { return data; }
    public void setData(VersionInfo data) { this.data = data; }

    public static class VersionInfo {
        private int versionCode;
        private String versionName;
        private String desc;
        /**
         * Held as a long so large sizes fit; this class does not state the unit.
         */
        private long appSize;
        private String appUrl;

        public int getVersionCode() { return versionCode; }
        public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
        public String getVersionName() { return versionName; }
        public void setVersionName(String versionName) { this.versionName = versionName; }
        public String getDesc() { return desc; }
        public void setDesc(String desc) { this.desc = desc; }
        public long getAppSize() { return appSize; }
        public void setAppSize(long appSize) { this.appSize = appSize; }
        public String getAppUrl() { return appUrl; }
        public void setAppUrl(String appUrl) { this.appUrl = appUrl; }
    }
}
