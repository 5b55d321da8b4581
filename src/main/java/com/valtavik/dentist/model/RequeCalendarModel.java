/*
 * Serializable request bean that identifies one appointment by its int id, alongside the device,
 * dtype, token, version and secret fields. The appointment id has no explicit default, so an
 * object built without setAppointid carries 0.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;

public class RequeCalendarModel implements Serializable {
    private int appointid;    //预约id
    private String device;
    /**
     * Starts at 3 and changes only through setDtype.
     */
    private int dtype = 3;
    private String token;
    private String version;
    private String secret;

    public void setAppointid(int appointid) {
        this.appointid = appointid;
    }

    public int getAppointid() {
        return appointid;
    }

    @Override
    public String toString() {
        // Prints appointid first and then the shared fields in declaration order; strings are
        // quoted and ints are not.
        return "RequeCalendarModel{" +
                "appointid=" + appointid +
                ", device='" + device + '\'' +
                ", dtype=" + dtype +
                ", token='" + token + '\'' +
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
}
