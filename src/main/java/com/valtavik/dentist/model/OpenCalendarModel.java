/*
 * Serializable request bean that carries one calendar opening: a clinic id, begin and end times in
 * btime and etime, specific, moraft and the caller's device, dtype, token, version and secret.
 * Callers fill it through the setters and read it back through the getters. Nothing is validated,
 * so any string, including null, is stored as given. toString prints every field, and a null
 * string shows as the word null inside its quotes.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;

public class OpenCalendarModel implements Serializable {
    private String btime;  //时间段包含如下格式"2017-06-26 12:00:00"或"12:10"
    /**
     * Plain int, so an unset clinic id reads back as 0 rather than null.
     */
    private int clinicid;  //门诊id
    private String device; //设备号
    /**
     * Starts at 3, so a request built without calling setDtype still carries 3.
     */
    private int dtype = 3;
    private String etime; //时间段包含如下格式"2017-06-26 12:00:00"或"12:10"
    private String moraft;
    private String secret;    //密钥
    private String specific; //指定时间,下一个字段指定为具体时间段时用该字段。
    private String token;
    private String version; //当前版本号

    @Override
    public String toString() {
        return "OpenCalendarModel{" +
                "btime='" + btime + '\'' +
                ", clinicid=" + clinicid +
                ", device='" + device + '\'' +
                ", dtype=" + dtype +
                ", etime='" + etime + '\'' +
                ", moraft='" + moraft + '\'' +
                ", secret='" + secret + '\'' +
                ", specific='" + specific + '\'' +
                ", token='" + token + '\'' +
                ", version='" + version + '\'' +
                '}';
    }

    /**
     * Stored as-is; nothing here checks that the value matches either of the two formats described
     * on the field, or that it comes before etime.
     */
    public void setBtime(String btime) {
        this.btime = btime;
    }

    public void setClinicid(int clinicid) {
        this.clinicid = clinicid;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setMoraft(String moraft) {
        this.moraft = moraft;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setSpecific(String specific) {
        this.specific = specific;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBtime() {
        return btime;
    }

    public int getClinicid() {
        return clinicid;
    }

    public String getDevice() {
        return device;
    }

    public int getDtype() {
        return dtype;
    }

    public String getEtime() {
        return etime;
    }

    public String getMoraft() {
        return moraft;
    }

    public String getSecret() {
        return secret;
    }

    public String getSpecific() {
        return specific;
    }

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }
}
