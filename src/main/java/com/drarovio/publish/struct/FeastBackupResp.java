/*
 * Holds a list of banquet filings as the server returns them. Each FeastBackupInfo keeps its day
 * list and food sources as raw JSON text in extras and content, so a reader parses those strings
 * again as FeastDateInfo and FeastSourceInfo arrays before use. status_flag and log_time carry
 * coded values described on those fields; every other field holds text or an id that the accessors
 * pass through unchanged.
 */
package com.drarovio.publish.struct;

import java.util.List;

/**
 * A list of banquet filings (feast records) from the server.
 */
public class FeastBackupResp extends CommonResp {

    private List<FeastBackupInfo> data;

    public List<FeastBackupInfo> getData() { return data; }
    public void setData(List<FeastBackupInfo> data) { this.data = data; }

    /**
     * One filing. Whoever filed it is the manager, the feast assistant or, for a real-name filing,
     * name and phone. extras is a JSON array of FeastDateInfo, content one of FeastSourceInfo.
     */
    public static class FeastBackupInfo {
        private int id;
        /** 0 pending, 1 approved, 2 rejected. */
        private int status_flag;
        /**
         * Three name-and-phone pairs record the filer; nothing in this type makes them exclusive,
         * so a reader picks the pair that is filled in.
         */
        private String manager_name;
        private String manager_phone;
        private String feast_assistant_name;
        private String feast_assistant_phone;
        private String name;
        private String phone;
        /** "yyyy-MM-dd HH:mm" */
        private String log_time;
        private int village_id;
        private String village_name;
        private String hoster;
        private String hoster_phone;
        private String host_address;
        private String source;
        /**
         * This is an int, while ChefInfo's id is a long, so a chef id above Integer.MAX_VALUE
         * would not fit here.
         */
        private int feast_chef_id;
        private String feast_chef_name;
        private String feast_chef_phone;
        /**
         * Raw JSON text that is not parsed here. A two-day banquet gives a two-element array, each
         * element with its own desk and people counts, so 10 and 12 desks over the two days add up
         * to 22.
         */
        private String extras;
        /**
         * Also raw JSON text. Each element carries its own is_select flag, so an element's
         * presence does not mean its source was chosen; the flag says so.
         */
        private String content;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        /**
         * Returns the raw code; turning 0, 1 and 2 into text is left to the caller, and any other
         * value passes through unchanged.
         */
        public int getStatus_flag() { return status_flag; }
        public void setStatus_flag(int status_flag) { this.status_flag = status_flag; }
        public String getManager_name() { return manager_name; }
        public void setManager_name(String manager_name) { this.manager_name = manager_name; }
        public String getManager_phone() { return manager_phone; }
        public void setManager_phone(String manager_phone) { this.manager_phone = manager_phone; }
        public String getFeast_assistant_name() { return feast_assistant_name; }
        public void setFeast_assistant_name(String feast_assistant_name) { this.feast_assistant_name = feast_assistant_name; }
        public String getFeast_assistant_phone() { return feast_assistant_phone; }
        public void setFeast_assistant_phone(String feast_assistant_phone) { this.feast_assistant_phone = feast_assistant_phone; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getLog_time() { return log_time; }
        public void setLog_time(String log_time) { this.log_time = log_time; }
        public int getVillage_id() { return village_id; }
        public void setVillage_id(int village_id) { this.village_id = village_id; }
        public String getVillage_name() { return village_name; }
        public void setVillage_name(String village_name) { this.village_name = village_name; }
        public String getHoster() { return hoster; }
        public void setHoster(String hoster) { this.hoster = hoster; }
        public String getHoster_phone() { return hoster_phone; }
        public void setHoster_phone(String hoster_phone) { this.hoster_phone = hoster_phone; }
        public String getHost_address() { return host_address; }
        public void setHost_address(String host_address) { this.host_address = host_address; }
        public String getSource() { return source; }
        public void setSource(String source) { this.source = source; }
        public int getFeast_chef_id() { return feast_chef_id; }
        public void setFeast_chef_id(int feast_chef_id) { this.feast_chef_id = feast_chef_id; }
        public String getFeast_chef_name() { return feast_chef_name; }
        public void setFeast_chef_name(String feast_chef_name) { this.feast_chef_name = feast_chef_name; }
        public String getFeast_chef_phone() { return feast_chef_phone; }
        public void setFeast_chef_phone(String feast_chef_phone) { this.feast_chef_phone = feast_chef_phone; }
        public String getExtras() { return extras; }
        public void setExtras(String extras) { this.extras = extras; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
    }
}
