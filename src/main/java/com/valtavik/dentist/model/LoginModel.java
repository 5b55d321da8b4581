/*
 * Serializable holder for version, dtype, device, mobile, passwd and secret, with plain accessors
 * and a toString that lists them. dtype starts at 3 and the string fields start as null.
 */
package com.valtavik.dentist.model;

import android.os.Parcel;

import java.io.Serializable;

public class LoginModel implements Serializable {


    private String version;
    private int dtype = 3;
    private String device;
    private String mobile;
    private String passwd;
    private String secret;

    public LoginModel(){
    }

    /**
     * Reads version, dtype, device, mobile, passwd and secret from a Parcel in that order, as a
     * string, an int, then four strings; any code writing such a Parcel must use the same order
     * and types, or later fields will hold the wrong values.
     */
    protected LoginModel(Parcel in) {
        this.version = in.readString();
        this.dtype = in.readInt();
        this.device = in.readString();
        this.mobile = in.readString();
        this.passwd = in.readString();
        this.secret = in.readString();
    }


    @Override
    public String toString() {
        // Prints every field as stored, passwd and secret included.
        return "LoginModel{" +
                "version='" + version + '\'' +
                ", dtype=" + dtype +
                ", device='" + device + '\'' +
                ", mobile='" + mobile + '\'' +
                ", passwd='" + passwd + '\'' +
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

    public void setPasswd(String passwd) {
        this.passwd = passwd;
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

    public String getPasswd() {
        return passwd;
    }

    public String getSecret() {
        return secret;
    }

}
