package com.drarovio.publish.struct;

/**
 * One purchase record shown on an enterprise's page: its type and its title.
 */
public class PurchaseInfo {

    private String type;
    private String title;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
