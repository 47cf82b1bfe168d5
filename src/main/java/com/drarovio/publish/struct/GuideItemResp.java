package com.drarovio.publish.struct;

import java.util.List;

/**
 * The guidance check contents the assistant may use (GuideConditionActivity).
 */
public class GuideItemResp extends CommonResp {

    private List<GuideItemInfo> data;

    public List<GuideItemInfo> getData() { return data; }
    public void setData(List<GuideItemInfo> data) { this.data = data; }

    /**
     * One check content: its id, its title, and the URL of the JSON file (a GuideCheckBean) that
     * lists its check items.
     */
    public static class GuideItemInfo {
        private int id;
        private String title;
        private String url;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
