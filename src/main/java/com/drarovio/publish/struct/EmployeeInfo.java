package com.drarovio.publish.struct;

/**
 * One employee of an enterprise, with a health certificate: name, sex, certificate number and the
 * date of the health check-up.
 */
public class EmployeeInfo {

    private String name;
    private String sex;
    private String health_certificate;
    private String checkup_date;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getHealth_certificate() { return health_certificate; }
    public void setHealth_certificate(String health_certificate) { this.health_certificate = health_certificate; }
    public String getCheckup_date() { return checkup_date; }
    public void setCheckup_date(String checkup_date) { this.checkup_date = checkup_date; }
}
