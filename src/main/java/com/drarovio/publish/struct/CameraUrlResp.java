package com.drarovio.publish.struct;

/**
 * The camera platform's answer for a play address: code "0" on success, and data, a JSON text
 * read again as DataInfo.
 */
public class CameraUrlResp extends CommonResp {

    private String code;
    private String data;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }

    /**
     * The address to play.
     */
    public static class DataInfo {

        private String url;

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
