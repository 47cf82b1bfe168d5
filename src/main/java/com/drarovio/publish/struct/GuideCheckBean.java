package com.drarovio.publish.struct;

import java.util.List;

/**
 * The check items of one guidance check content, as its JSON file lists them: groups of check
 * points (fields), and the extra fields filled in on the result screen (extras).
 */
public class GuideCheckBean {

    private List<ListBean> fields;
    private ExtraBean extras;

    public List<ListBean> getFields() { return fields; }
    public void setFields(List<ListBean> fields) { this.fields = fields; }
    public ExtraBean getExtras() { return extras; }
    public void setExtras(ExtraBean extras) { this.extras = extras; }

    /**
     * A group of check points, e.g. "卫生".
     */
    public static class ListBean {
        private String name;
        private List<GuideCheckInfo> list;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public List<GuideCheckInfo> getList() { return list; }
        public void setList(List<GuideCheckInfo> list) { this.list = list; }
    }

    /**
     * The extra fields, sent with their own code as the result's is_extra detail.
     */
    public static class ExtraBean {
        private int code;
        private List<GuideExtraInfo> list;

        public int getCode() { return code; }
        public void setCode(int code) { this.code = code; }
        public List<GuideExtraInfo> getList() { return list; }
        public void setList(List<GuideExtraInfo> list) { this.list = list; }
    }
}
