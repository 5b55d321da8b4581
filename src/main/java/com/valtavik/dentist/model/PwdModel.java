/*
 * Serializable bean holding a mobile number with the common version, dtype, device and secret
 * fields. It can be built empty and filled through setters, or read from an Android Parcel, where
 * the constructor reads the five fields in a fixed order.
 */
package com.valtavik.dentist.model;

import android.os.Parcel;

import java.io.Serializable;

public class PwdModel implements Serializable {

    private String version;
    private int dtype = 3;
    private String device;
    private String mobile;
    private String secret;

    /**
     * Reads version, dtype, device, mobile and secret in exactly this sequence, so whatever wrote
     * the Parcel must write the same types in the same order or the fields will be misread.
     */
    protected PwdModel(Parcel in) {
        version = in.readString();
        dtype = in.readInt();
        device = in.readString();
        mobile = in.readString();
        secret = in.readString();
    }

    public PwdModel() {
    }

    @Override
    public String toString() {
        return "LoginModel{" +
                "version='" + version + '\'' +
                ", dtype=" + dtype +
                ", device='" + device + '\'' +
                ", mobile='" + mobile + '\'' +
                ", secret='" + secret + '\'' +
                '}';
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getVersion() {
        return version;
    }

    public int getDtype() {
        return dtype;
    }

    public String getDevice() {
        return device;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSecret() {
        return secret;
    }
}
