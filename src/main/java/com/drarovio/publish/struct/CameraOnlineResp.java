package com.drarovio.publish.struct;

import java.util.List;

/**
 * The camera platform's answer for online states: code "0" on success, and data, a JSON text read
 * again as DataInfo.
 */
public class CameraOnlineResp extends CommonResp {

    private String code;
    private String data;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }

    /**
     * How many cameras were found, and their states.
     */
    public static class DataInfo {

        private int total;
        private List<ListInfo> list;

        public int getTotal() { return total; }
        public void setTotal(int total) { this.total = total; }
        public List<ListInfo> getList() { return list; }
        public void setList(List<ListInfo> list) { this.list = list; }
    }

    /**
     * One camera's number on the platform and its state ("1" = online).
     */
    public static class ListInfo {

        private String indexCode;
        private String online;

        public String getIndexCode() { return indexCode; }
        public void setIndexCode(String indexCode) { this.indexCode = indexCode; }
        public String getOnline() { return online; }
        public void setOnline(String online) { this.online = online; }
    }
}
