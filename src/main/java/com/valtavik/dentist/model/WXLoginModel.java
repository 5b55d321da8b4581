/*
 * Serializable login request bean holding an openid with optional mobile and smcode, plus device,
 * dtype, version and secret. Setters store values unchanged and getters return them. If mobile and
 * smcode are never set they stay null, and toString prints them as 'null'.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;

public class WXLoginModel implements Serializable {
    private String device;//设备号
    /**
     * Defaults to 3, so only a caller that needs a different value has to call setDtype.
     */
    private int dtype = 3 ;//3
    private String version;
    private String openid;   //微信openid
    private String mobile; //手机号（非必须）
    private String smcode; //验证码（非必须）
    private String secret;   //密钥

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmcode(String smcode) {
        this.smcode = smcode;
    }

    public void setSecret(String secret) {
        this.secret = secret;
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

    public String getOpenid() {
        return openid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSmcode() {
        return smcode;
    }

    public String getSecret() {
        return secret;
    }

    @Override
    public String toString() {
        // Every field appears in declaration order; strings are quoted and dtype is printed as a
        // bare number.
        return "WXLoginModel{" +
                "device='" + device + '\'' +
                ", dtype=" + dtype +
                ", version='" + version + '\'' +
                ", openid='" + openid + '\'' +
                ", mobile='" + mobile + '\'' +
                ", smcode='" + smcode + '\'' +
                ", secret='" + secret + '\'' +
                '}';
    }
}
