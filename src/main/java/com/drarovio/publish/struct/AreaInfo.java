/*
 * A plain data holder with a no-argument constructor and an all-fields constructor; it is read and
 * written only through getters and setters. The accessors follow the snake_case field names, such
 * as getParent_id and getChef_count.
 */
package com.drarovio.publish.struct;

/**
 * An area (district, town or village), as the server sends it and as AreaInfoDao stores it in
 * table AREA_INFO. token marks the areas the signed-in assistant may switch to.
 */
public class AreaInfo {

    private long id;
    private String name;
    private int level;
    /**
     * parent_id is an int while id is a long, so a parent reference is limited to the int range.
     */
    private int parent_id;
    private int chef_count;
    private int assistant_count;
    private boolean token;

    public AreaInfo() {
    }

    /**
     * The arguments follow the field order. Swapping the int parameters, such as the two counts,
     * still compiles without error.
     */
    public AreaInfo(long id, String name, int level, int parent_id, int chef_count,
                    int assistant_count, boolean token) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.parent_id = parent_id;
        this.chef_count = chef_count;
        this.assistant_count = assistant_count;
        this.token = token;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getParent_id() { return parent_id; }
    public void setParent_id(int parent_id) { this.parent_id = parent_id; }
    public int getChef_count() { return chef_count; }
    public void setChef_count(int chef_count) { this.chef_count = chef_count; }
    public int getAssistant_count() { return assistant_count; }
    public void setAssistant_count(int assistant_count) { this.assistant_count = assistant_count; }
    public boolean getToken() { return token; }
    public void setToken(boolean token) { this.token = token; }
}
