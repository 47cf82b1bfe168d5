/*
 * Holds a list of banquet guidance results as the server returns them. Each FeastGuideInfo carries
 * who guided, the banquet's host and chef, the advice text in result, a list of GuideAdviceInfo
 * details and a list of GuideAttachInfo photos. Unlike FeastBackupInfo, its details come as typed
 * lists rather than JSON text. It names the place address instead of host_address and has no
 * village_id.
 */
package com.drarovio.publish.struct;

import java.util.List;

/**
 * A list of banquet guidance results (home visits) from the server.
 */
public class FeastGuideResp extends CommonResp {

    /**
     * Null until set, like both nested lists of each entry; none of them is initialised here.
     */
    private List<FeastGuideInfo> data;

    public List<FeastGuideInfo> getData() { return data; }
    public void setData(List<FeastGuideInfo> data) { this.data = data; }

    /**
     * One guidance result: who guided (manager or feast assistant), the banquet, the advice text,
     * the checked points and the photos.
     */
    public static class FeastGuideInfo {
        private int id;
        private String manager_name;
        private String manager_phone;
        private String feast_assistant_name;
        private String feast_assistant_phone;
        /** "yyyy-MM-dd HH:mm" */
        private String log_time;
        private String village_name;
        private String hoster;
        private String hoster_phone;
        private String address;
        private String feast_chef_name;
        private String feast_chef_phone;
        /**
         * This is the visit's own advice text; each GuideAdviceInfo also has a result field, so do
         * not confuse the two when reading details.
         */
        private String result;
        /**
         * Holds both kinds of detail in one list: ordinary check points and, with is_extra set,
         * the extra-field entry, so code that iterates it must branch on isIs_extra.
         */
        private List<GuideAdviceInfo> feast_guidance_result_detail_beans;
        /**
         * Each element holds only a file URL, so nothing in an element records whether it is the
         * agreement, the cookbook or a scene photo.
         */
        private List<GuideAttachInfo> feast_guidance_result_attachment_beans;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getManager_name() { return manager_name; }
        public void setManager_name(String manager_name) { this.manager_name = manager_name; }
        public String getManager_phone() { return manager_phone; }
        public void setManager_phone(String manager_phone) { this.manager_phone = manager_phone; }
        public String getFeast_assistant_name() { return feast_assistant_name; }
        public void setFeast_assistant_name(String feast_assistant_name) { this.feast_assistant_name = feast_assistant_name; }
        public String getFeast_assistant_phone() { return feast_assistant_phone; }
        public void setFeast_assistant_phone(String feast_assistant_phone) { this.feast_assistant_phone = feast_assistant_phone; }
        public String getLog_time() { return log_time; }
        public void setLog_time(String log_time) { this.log_time = log_time; }
        public String getVillage_name() { return village_name; }
        public void setVillage_name(String village_name) { this.village_name = village_name; }
        public String getHoster() { return hoster; }
        public void setHoster(String hoster) { this.hoster = hoster; }
        public String getHoster_phone() { return hoster_phone; }
        public void setHoster_phone(String hoster_phone) { this.hoster_phone = hoster_phone; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getFeast_chef_name() { return feast_chef_name; }
        public void setFeast_chef_name(String feast_chef_name) { this.feast_chef_name = feast_chef_name; }
        public String getFeast_chef_phone() { return feast_chef_phone; }
        public void setFeast_chef_phone(String feast_chef_phone) { this.feast_chef_phone = feast_chef_phone; }
        public String getResult() { return result; }
        public void setResult(String result) { this.result = result; }
        public List<GuideAdviceInfo> getFeast_guidance_result_detail_beans() { return feast_guidance_result_detail_beans; }
        public void setFeast_guidance_result_detail_beans(List<GuideAdviceInfo> feast_guidance_result_detail_beans) { this.feast_guidance_result_detail_beans = feast_guidance_result_detail_beans; }
        public List<GuideAttachInfo> getFeast_guidance_result_attachment_beans() { return feast_guidance_result_attachment_beans; }
        public void setFeast_guidance_result_attachment_beans(List<GuideAttachInfo> feast_guidance_result_attachment_beans) { this.feast_guidance_result_attachment_beans = feast_guidance_result_attachment_beans; }
    }

    /**
     * One entry of the result's details, as GuideResultActivity sends it: a checked point (result,
     * its group content_item and remark) or, with is_extra, the filled-in extra fields.
     */
    public static class GuideAdviceInfo {
        /**
         * For the is_extra entry, this carries GuideCheckBean.ExtraBean's code rather than a check
         * point's code.
         */
        private int code;
        private String result;
        /**
         * Carries the group name, the value that GuideCheckInfo keeps in father_item.
         */
        private String content_item;
        private String remark;
        /**
         * The accessor isIs_extra gives the property name is_extra under JavaBeans naming,
         * matching the field.
         */
        private boolean is_extra;
        /**
         * Filled for the is_extra entry; for a "multiple" field, value joins the picked options
         * with ",", so picking A and C yields "A,C".
         */
        private List<GuideExtraInfo> extra;

        public int getCode() { return code; }
        public void setCode(int code) { this.code = code; }
        public String getResult() { return result; }
        public void setResult(String result) { this.result = result; }
        public String getContent_item() { return content_item; }
        public void setContent_item(String content_item) { this.content_item = content_item; }
        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
        public boolean isIs_extra() { return is_extra; }
        public void setIs_extra(boolean is_extra) { this.is_extra = is_extra; }
        public List<GuideExtraInfo> getExtra() { return extra; }
        public void setExtra(List<GuideExtraInfo> extra) { this.extra = extra; }
    }

    /**
     * A photo of the result: the agreement, the cookbook or a scene photo.
     */
    public static class GuideAttachInfo {
        private String file_url;

        public String getFile_url() { return file_url; }
        public void setFile_url(String file_url) { this.file_url = file_url; }
    }
}
