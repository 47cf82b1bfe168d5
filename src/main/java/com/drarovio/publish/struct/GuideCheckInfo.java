package com.drarovio.publish.struct;

/**
 * A check point: its code and title, whether it was found (is_select), the group it belongs to
 * (father_item, stamped in when the result is built) and the inspector's remark.
 */
public class GuideCheckInfo {

    private int code;
    private String title;
    private boolean is_select;
    private String father_item;
    private String remark;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isIs_select() { return is_select; }
    public void setIs_select(boolean is_select) { this.is_select = is_select; }
    public String getFather_item() { return father_item; }
    public void setFather_item(String father_item) { this.father_item = father_item; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
}
