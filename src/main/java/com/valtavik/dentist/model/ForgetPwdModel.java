/*
 * Serializable holder for device, dtype, mobile, version, secret, passwd and smcode, set and read
 * through plain accessors. The string fields stay null until set, dtype starts at 3 (the same
 * default as GetProjectModel and LoginModel), and smcode starts at 0.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;

public class ForgetPwdModel implements Serializable {

    private String device;
    /**
     * The default of 3 holds unless setDtype changes it; nothing here checks the range of dtype or
     * smcode.
     */
    private int dtype = 3;
    private String mobile;
    private String version;
    private String secret;
    private String passwd;
    private int smcode = 0;

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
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

    public String getVersion() {
        return version;
    }

    public String getSecret() {
        return secret;
    }

    public String getPasswd() {
        return passwd;
    }

    public int getSmcode() {
        return smcode;
    }

    public void setSmcode(int smcode) {
        this.smcode = smcode;
    }

    @Override
    public String toString() {
        // Prints every field as stored, passwd and secret included; a null string appears as
        // 'null' in quotes.
        return "ForgetPwdModel{" +
                "device='" + device + '\'' +
                ", dtype=" + dtype +
                ", mobile='" + mobile + '\'' +
                ", version='" + version + '\'' +
                ", secret='" + secret + '\'' +
                ", passwd='" + passwd + '\'' +
                ", smcode=" + smcode +
                '}';
    }
}
