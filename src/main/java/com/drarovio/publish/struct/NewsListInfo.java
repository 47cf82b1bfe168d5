/*
 * Holds one news item as five strings, each with a getter and setter; NewsListResp carries a list
 * of these as its data.
 */
package com.drarovio.publish.struct;

/**
 * One news item: its list image, title and time, and the page it opens.
 */
public class NewsListInfo {

    private String id;
    private String title;
    private String list_image_url;
    private String direct_url;
    /**
     * Kept as the text the server sends; nothing in this class turns it into a date.
     */
    private String datetime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getList_image_url() { return list_image_url; }
    public void setList_image_url(String list_image_url) { this.list_image_url = list_image_url; }
    public String getDirect_url() { return direct_url; }
    public void setDirect_url(String direct_url) { this.direct_url = direct_url; }
    public String getDatetime() { return datetime; }
    public void setDatetime(String datetime) { this.datetime = datetime; }
}
