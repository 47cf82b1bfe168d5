package com.drarovio.publish.struct;

/**
 * One entry of a filter menu: its id for the request and its name for the menu.
 */
public class CameraCategoryInfo {

    private String id;
    private String name;

    public CameraCategoryInfo() {
    }

    public CameraCategoryInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
