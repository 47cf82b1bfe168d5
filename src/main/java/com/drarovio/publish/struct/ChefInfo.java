/*
 * Carries one chef record between ChefInfoResp's list and local storage, with AssistantInfo's
 * fields plus photo, certificate, address, license, check-up date and an invalid flag. The
 * twelve-argument constructor rebuilds a record in field order, and the empty one leaves fields to
 * the setters.
 */
package com.drarovio.publish.struct;

/**
 * A banquet chef, as the server sends it and as ChefInfoDao stores it in table CHEF_INFO.
 */
public class ChefInfo {

    /**
     * Unset primitives default to 0 and false, so an is_invalid of false can also mean the value
     * was never set.
     */
    private long id;
    private String name;
    private String phone;
    private String photo_url;
    private String health_certificate;
    private String address;
    private int village_id;
    private String village_name;
    private String license;
    /**
     * Kept as a String, so no date format is checked or parsed here; whatever text is set is
     * returned as it is.
     */
    private String checkup_date;
    /**
     * Exposed as getIs_invalid and setIs_invalid, from which JavaBeans naming derives the property
     * name is_invalid, matching the field.
     */
    private boolean is_invalid;
    private boolean token;

    public ChefInfo() {
    }

    /**
     * Eight of the twelve arguments are Strings, so the compiler cannot catch two of them swapped;
     * keep to the order of the field list.
     */
    public ChefInfo(long id, String name, String phone, String photo_url, String health_certificate,
                    String address, int village_id, String village_name, String license,
                    String checkup_date, boolean is_invalid, boolean token) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.photo_url = photo_url;
        this.health_certificate = health_certificate;
        this.address = address;
        this.village_id = village_id;
        this.village_name = village_name;
        this.license = license;
        this.checkup_date = checkup_date;
        this.is_invalid = is_invalid;
        this.token = token;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getPhoto_url() { return photo_url; }
    public void setPhoto_url(String photo_url) { this.photo_url = photo_url; }
    public String getHealth_certificate() { return health_certificate; }
    public void setHealth_certificate(String health_certificate) { this.health_certificate = health_certificate; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public int getVillage_id() { return village_id; }
    public void setVillage_id(int village_id) { this.village_id = village_id; }
    public String getVillage_name() { return village_name; }
    public void setVillage_name(String village_name) { this.village_name = village_name; }
    public String getLicense() { return license; }
    public void setLicense(String license) { this.license = license; }
    public String getCheckup_date() { return checkup_date; }
    public void setCheckup_date(String checkup_date) { this.checkup_date = checkup_date; }
    public boolean getIs_invalid() { return is_invalid; }
    public void setIs_invalid(boolean is_invalid) { this.is_invalid = is_invalid; }
    public boolean getToken() { return token; }
    public void setToken(boolean token) { this.token = token; }
}
