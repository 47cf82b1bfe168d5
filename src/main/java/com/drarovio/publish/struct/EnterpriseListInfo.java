/*
 * Holds one enterprise, whether EnterpriseListResp lists it or EnterpriseDetailResp returns it
 * alone. Scalar details sit in fields and business details in the nested EnterpriseBusinessBean.
 * Cameras, purchase records and employees sit in three lists of CameraInfo, PurchaseInfo and
 * EmployeeInfo.
 */
package com.drarovio.publish.struct;

import java.util.ArrayList;
import java.util.List;

/**
 * One enterprise (or school): names, rating, certificate, business details and the lists of its
 * cameras, purchase records and employees.
 */
public class EnterpriseListInfo {

    /**
     * The id is a String here, unlike the numeric ids of ChefInfo and AssistantInfo, so compare it
     * with equals, not ==.
     */
    private String id;
    private String short_name;
    private String sub_bureau_name;
    /**
     * The rating is kept as text; nothing here converts it to a number or checks its range.
     */
    private String quantization_level;
    private String certificate_url;
    /**
     * Null until set, so code that reads display_address or phone through it must check it first.
     */
    private EnterpriseBusinessBean enterprise_business_bean;
    /**
     * This is the only list that starts empty, so getEnterprise_camera_beans returns a non-null
     * list unless the setter is given null; the other two lists start null.
     */
    private List<CameraInfo> enterprise_camera_beans = new ArrayList<>();
    private List<PurchaseInfo> display_record_beans;
    private List<EmployeeInfo> employee_beans;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getShort_name() { return short_name; }
    public void setShort_name(String short_name) { this.short_name = short_name; }
    public String getSub_bureau_name() { return sub_bureau_name; }
    public void setSub_bureau_name(String sub_bureau_name) { this.sub_bureau_name = sub_bureau_name; }
    public String getQuantization_level() { return quantization_level; }
    public void setQuantization_level(String quantization_level) { this.quantization_level = quantization_level; }
    public String getCertificate_url() { return certificate_url; }
    public void setCertificate_url(String certificate_url) { this.certificate_url = certificate_url; }
    public EnterpriseBusinessBean getEnterprise_business_bean() { return enterprise_business_bean; }
    public void setEnterprise_business_bean(EnterpriseBusinessBean enterprise_business_bean) { this.enterprise_business_bean = enterprise_business_bean; }
    /**
     * Returns the held list itself, not a copy, so adding to the result changes this object.
     */
    public List<CameraInfo> getEnterprise_camera_beans() { return enterprise_camera_beans; }
    public void setEnterprise_camera_beans(List<CameraInfo> enterprise_camera_beans) { this.enterprise_camera_beans = enterprise_camera_beans; }
    public List<PurchaseInfo> getDisplay_record_beans() { return display_record_beans; }
    public void setDisplay_record_beans(List<PurchaseInfo> display_record_beans) { this.display_record_beans = display_record_beans; }
    public List<EmployeeInfo> getEmployee_beans() { return employee_beans; }
    public void setEmployee_beans(List<EmployeeInfo> employee_beans) { this.employee_beans = employee_beans; }

    /**
     * The enterprise's business details: list thumbnail, address and phone.
     */
    public static class EnterpriseBusinessBean {

        private String list_thumb_url;
        private String display_address;
        private String phone;

        public String getList_thumb_url() { return list_thumb_url; }
        public void setList_thumb_url(String list_thumb_url) { this.list_thumb_url = list_thumb_url; }
        public String getDisplay_address() { return display_address; }
        public void setDisplay_address(String display_address) { this.display_address = display_address; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
    }
}
