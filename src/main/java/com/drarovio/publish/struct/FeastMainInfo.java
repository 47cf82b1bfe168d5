package com.drarovio.publish.struct;

/**
 * One card of the feast menu: what it opens (id), its texts and its icon (a drawable id).
 */
public class FeastMainInfo {

    private final int id;
    private final String title;
    private final String subtitle;
    private final int icon;

    public FeastMainInfo(int id, String title, String subtitle, int icon) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public int getIcon() { return icon; }
}
