package com.drarovio.publish.struct;

import java.util.List;

/**
 * An extra field of a guidance check, filled in on the result screen. type says how: "text" or
 * "number" is typed in, "single" picks one of options, "multiple" any of them (value then holds
 * the picked options joined with ","). The field named "remark" may stay empty.
 */
public class GuideExtraInfo {

    private String name;
    private String type;
    private String title;
    private String value;
    private List<String> options;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public List<String> getOptions() { return options; }
    public void setOptions(List<String> options) { this.options = options; }
}
