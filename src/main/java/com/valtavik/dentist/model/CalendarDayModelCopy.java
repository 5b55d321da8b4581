/*
 * Holds date, start_time, end_time, number and clinic_id, all as strings, along with the same
 * device, dtype, token, version and secret fields that AddCalendarModel carries. It has only
 * setters, getters and toString. Unlike CalendarDayModel, it is not Serializable.
 */
package com.valtavik.dentist.model;

public class CalendarDayModelCopy {
    /**
     * Every field starts as an empty string, so no getter returns null unless a setter stored
     * null.
     */
    private String date ="";
    private String start_time = "";
    private String end_time = "";
    private String number = "";
    private String clinic_id = "";

    @Override
    public String toString() {
        return "CalendarDayModelCopy{" +
                "date='" + date + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", number=" + number +
                ", clinic_id=" + clinic_id +
                ", device='" + device + '\'' +
                ", dtype=" + dtype +
                ", token='" + token + '\'' +
                ", version='" + version + '\'' +
                ", secret='" + secret + '\'' +
                '}';
    }

    /**
     * These fields are declared after toString but are still initialised at construction, because
     * Java runs all field initialisers in textual order before the constructor body.
     */
    private String device = "";
    /**
     * dtype is a String here with the default "3", while AddCalendarModel keeps the same default
     * as the int 3. Code that copies values between the two classes must convert.
     */
    private String dtype = "3";
    private String token = "";
    private String version = "";
    private String secret = "";

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDtype(String dtype) {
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

    public String getDtype() {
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

    public void setDate(String date) {
        this.date = date;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setClinic_id(String clinic_id) {
        this.clinic_id = clinic_id;
    }

    public String getDate() {
        return date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getNumber() {
        return number;
    }

    public String getClinic_id() {
        return clinic_id;
    }
}
