/*
 * Carries one assistant record between AssistantInfoResp's list and local storage. The full
 * constructor rebuilds a record field by field, and the empty one leaves every field to the
 * setters.
 */
package com.drarovio.publish.struct;

/**
 * A banquet assistant, as the server sends it and as AssistantInfoDao stores it in table
 * ASSISTANT_INFO.
 */
public class AssistantInfo {

    /**
     * After the no-arg constructor, id and village_id are 0, token is false and every string is
     * null, so an unset field reads as these defaults.
     */
    private long id;
    private String name;
    private String phone;
    private String duty;
    private int village_id;
    private String village_name;
    private boolean token;

    public AssistantInfo() {
    }

    /**
     * Arguments follow the field order; swapping phone and duty, both Strings, still compiles but
     * stores them crosswise.
     */
    public AssistantInfo(long id, String name, String phone, String duty, int village_id,
                         String village_name, boolean token) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.duty = duty;
        this.village_id = village_id;
        this.village_name = village_name;
        this.token = token;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getDuty() { return duty; }
    public void setDuty(String duty) { this.duty = duty; }
    public int getVillage_id() { return village_id; }
    public void setVillage_id(int village_id) { this.village_id = village_id; }
    public String getVillage_name() { return village_name; }
    public void setVillage_name(String village_name) { this.village_name = village_name; }
    public boolean getToken() { return token; }
    public void setToken(boolean token) { this.token = token; }
}
