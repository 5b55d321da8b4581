/*
 * Serializable bean with three String values, specific, am and pm, next to the shared device,
 * dtype, token, version and secret fields. Setters store each value unchanged and getters return
 * it, so nothing ties am to pm or checks that either one is present.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;

public class RequestAddCalendarDayTimeModel implements Serializable {
    private String device;
    /**
     * Defaults to 3; as an int it can never be null in the request.
     */
    private int dtype = 3;
    private String token;
    private String version;
    private String secret;
    private String specific;
    private String am;
    private String pm;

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

    public void setSpecific(String specific) {
        this.specific = specific;
    }

    public void setAm(String am) {
        this.am = am;
    }

    public void setPm(String pm) {
        this.pm = pm;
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

    public String getSpecific() {
        return specific;
    }

    public String getAm() {
        return am;
    }

    public String getPm() {
        return pm;
    }

    @Override
    public String toString() {
        // am and pm are appended without surrounding quotes, unlike the other strings, so an empty
        // value prints as am= with nothing after it.
        return "RequestAddCalendarDayTimeModel{" +
                "device='" + device + '\'' +
                ", dtype=" + dtype +
                ", token='" + token + '\'' +
                ", version='" + version + '\'' +
                ", secret='" + secret + '\'' +
                ", specific='" + specific + '\'' +
                ", am=" + am +
                ", pm=" + pm +
                '}';
    }
}
