/*
 * Serializable request bean carrying a date string with the shared device, dtype, token, version
 * and secret fields.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;

public class RequestStringModel implements Serializable {

    /**
     * Starts as an empty string, so getDate returns "" rather than null until setDate is called
     * with another value, including null.
     */
    private String date = "";
    private String device;  //device 设备号
    private int dtype = 3; //0为浏览器 1为Andriod 2为iOS 3为微信 4 为其他
    private String token;
    private String version;
    private String secret;//secret

    /**
     * Accepts any string, including null; a null here replaces the empty default, and toString
     * then prints date='null'.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getDate() {
        return date;
    }

    public String getDevice() {
        return device;
    }

    public int getDtype() {
        return dtype;
    }

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }

    public String getSecret() {
        return secret;
    }

    @Override
    public String toString() {
        // Prints date first and then the shared fields in declaration order.
        return "RequestStringModel{" +
                "date='" + date + '\'' +
                ", device='" + device + '\'' +
                ", dtype=" + dtype +
                ", token='" + token + '\'' +
                ", version='" + version + '\'' +
                ", secret='" + secret + '\'' +
                '}';
    }
}
