/*
 * Holds a clinicid, begin and end times as strings, and an int space, with plain accessors and no
 * logic. It is Serializable, so a whole instance can be passed between components.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;

public class CalendarDayModel implements Serializable {
    private int clinicid;
    /**
     * btime and etime start null; clinicid and space start at 0.
     */
    private String btime;
    private String etime ;
    private int space ;

    @Override
    public String toString() {
        return "CalendarDayModel{" +
                "clinicid=" + clinicid +
                ", btime='" + btime + '\'' +
                ", etime='" + etime + '\'' +
                ", space='" + space + '\'' +
                '}';
    }

    public void setClinicid(int clinicid) {
        this.clinicid = clinicid;
    }

    public void setBtime(String btime) {
        this.btime = btime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public int getClinicid() {
        return clinicid;
    }

    public String getBtime() {
        return btime;
    }

    public String getEtime() {
        return etime;
    }

    public int getSpace() {
        return space;
    }
}
