/*
 * Serializable bean that adds a day string and a days count to the am and pm values and to the
 * shared device, dtype, token, version and secret fields. It has the same shape as
 * RequestAddCalendarDayTimeModel, with day and days in place of specific. All members are plain
 * accessors, and nothing checks that days is positive or agrees with day.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;

public class RequestAddCalendarWeekTimeModel implements Serializable {
    private String device;
    private int dtype = 3;
    private String token;
    private String version;
    private String secret;
    private String day;
    /**
     * Primitive int, so it reads 0 until setDays is called; negative values are stored as given.
     */
    private int days;
    private String am;
    private String pm;

    public void setDay(String day) {
        this.day = day;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getDay() {
        return day;
    }

    public int getDays() {
        return days;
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

    public String getAm() {
        return am;
    }

    public String getPm() {
        return pm;
    }

    @Override
    public String toString() {
        // day is quoted and days is not, so the text keeps the two apart even when both are empty
        // or zero.
        return "RequestAddCalendarWeekTimeModel{" +
                "device='" + device + '\'' +
                ", dtype=" + dtype +
                ", token='" + token + '\'' +
                ", version='" + version + '\'' +
                ", secret='" + secret + '\'' +
                ", day='" + day + '\'' +
                ", days=" + days +
                ", am=" + am +
                ", pm=" + pm +
                '}';
    }
}
