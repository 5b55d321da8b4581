/*
 * Serializable bean holding only the shared device, dtype, token, version and secret fields, the
 * same set as RequestStringModel but without its date. It is a plain field holder with one setter
 * and one getter per field and a toString that prints them all.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;

public class RequestStringModelTest implements Serializable {
    private String device;  //device 设备号
    private int dtype = 3; //0为浏览器 1为Andriod 2为iOS 3为微信 4 为其他
    private String token;
    private String version;
    private String secret;//secret

    /**
     * Stored as given; no field here has a default other than dtype, so the others stay null until
     * they are set.
     */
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
        return "RequestStringModel{" +
                ", device='" + device + '\'' +
                ", dtype=" + dtype +
                ", token='" + token + '\'' +
                ", version='" + version + '\'' +
                ", secret='" + secret + '\'' +
                '}';
    }
}
