/*
 * Wraps the configuration answer: success and message come from CommonResp, and data holds a
 * ConfigInfo whose only value is the privacy page address.
 */
package com.drarovio.publish.struct;

/**
 * The app's configuration file on the resource server.
 */
public class ConfigResp extends CommonResp {

    private ConfigInfo data;

    public ConfigInfo getData() { return data; }
    public void setData(ConfigInfo data) { this.data = data; }

    public static class ConfigInfo {
        private String privacy_url;

        public String getPrivacy_url() { return privacy_url; }
        public void setPrivacy_url(String privacy_url) { this.privacy_url = privacy_url; }
    }
}
