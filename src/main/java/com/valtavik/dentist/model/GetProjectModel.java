/*
 * Serializable holder for device, dtype, version and secret, the same four fields that
 * ForgetPwdModel and LoginModel also carry, with plain accessors and a toString that prints them
 * all.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;

public class GetProjectModel implements Serializable {
    private String device;
    /**
     * Starts at 3; device, version and secret stay null until their setters are called.
     */
    private int dtype = 3;
    private String version;
    private String secret;

    @Override
    public String toString() {
        return "GetProjectModel{" +
                "device='" + device + '\'' +
                ", dtype=" + dtype +
                ", version='" + version + '\'' +
                ", secret='" + secret + '\'' +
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
}
