/*
 * Serializable bean for a registration-style request: name, subject, company, mobile, passwd and
 * smcode, plus the device, dtype, version and secret fields the other request beans share. Values
 * are set one by one through setters and read back unchanged. There are no checks, so any field
 * left unset stays null. toString includes every field in declaration order.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;

public class RegistModel implements Serializable {
    private String company;//某牙示范门诊
    private String device; //设备号
    private int dtype = 3; //0为浏览器,1为安卓,2为苹果,3为微信,4为其他
    private String mobile; //手机号(医生登录时填写的手机号)
    private String name;  //张三
    /**
     * Held as the plain string given to setPasswd; nothing in this class transforms it.
     */
    private String passwd;    //密码
    private String subject; //口腔科
    private String smcode;//验证码
    private String version; //    "V1"
    private String secret; //密钥

    @Override
    public String toString() {
        // Each string is wrapped in single quotes while dtype is printed bare, so an unset string
        // shows as 'null' and dtype shows 3 by default.
        return "RegistModel{" +
                "company='" + company + '\'' +
                ", device='" + device + '\'' +
                ", dtype=" + dtype +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", passwd='" + passwd + '\'' +
                ", subject='" + subject + '\'' +
                ", smcode='" + smcode + '\'' +
                ", version='" + version + '\'' +
                ", secret='" + secret + '\'' +
                '}';
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSmcode(String smcode) {
        this.smcode = smcode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getCompany() {
        return company;
    }

    public String getDevice() {
        return device;
    }

    public int getDtype() {
        return dtype;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getSubject() {
        return subject;
    }

    public String getSmcode() {
        return smcode;
    }

    public String getVersion() {
        return version;
    }

    public String getSecret() {
        return secret;
    }
}
