/*
 * Serializable bean that holds a person's profile details (name, subject, company, mobile and
 * openid) together with the device, dtype, version and secret fields these request beans share.
 * Each setter stores its argument unchanged and each getter returns it, so nothing here checks the
 * format of the mobile number or the openid.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;

public class PerfectInforModel implements Serializable {
    private String company;	 //某某公司
    private String device;  //device 设备号
    /**
     * The field starts at 3 and only setDtype changes it; the codes listed on this line are not
     * enforced, so any int is accepted.
     */
    private int dtype = 3;  //0为浏览器 1为Andriod 2为iOS 3为微信 4 为其他
    private String mobile; //电话
    private String name; //姓名
    private String openid;  //开放id
    private String secret;
    private String subject;
    private String version;

    @Override
    public String toString() {
        // Fields are printed in a different order from their declaration, starting with device; a
        // null string appears as null inside its quotes.
        return "PerfectInforModel{" +
                "device='" + device + '\'' +
                ", dtype=" + dtype +
                ", version='" + version + '\'' +
                ", secret='" + secret + '\'' +
                ", name='" + name + '\'' +
                ", subject='" + subject + '\'' +
                ", company='" + company + '\'' +
                ", mobile='" + mobile + '\'' +
                ", openid='" + openid + '\'' +
                '}';
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getDevice() {
        return device;
    }

    public int getDtype() {
        return dtype;
    }

    public String getVersion() {
        return version;
    }

    public String getSecret() {
        return secret;
    }

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }

    public String getCompany() {
        return company;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOpenid() {
        return openid;
    }
}
