package com.drarovio.publish.struct;

/**
 * Where a banquet's food comes from: a kind of source (title), whether it is used, and what the
 * filer wrote about it (content, e.g. the market or supplier).
 */
public class FeastSourceInfo {

    private String title;
    private String content = "";
    private boolean is_select;

    public FeastSourceInfo() {
    }

    public FeastSourceInfo(String title) {
        this.title = title;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public boolean isIs_select() { return is_select; }
    public void setIs_select(boolean is_select) { this.is_select = is_select; }
}
