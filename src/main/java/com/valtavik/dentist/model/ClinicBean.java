/*
 * Holds a clinic name, a perHour count and a list of time strings, with a toString that prints all
 * three.
 */
package com.valtavik.dentist.model;

import java.util.ArrayList;
import java.util.List;

public class ClinicBean {

    @Override
    public String toString() {
        return "ClinicBean{" +
                "clinic_name='" + clinic_name + '\'' +
                ", perHour=" + perHour +
                ", time=" + time +
                '}';
    }

    private String clinic_name = "";
    private int perHour = 0;

    public String getClinic_name() {
        return clinic_name;
    }

    public void setClinic_name(String clinic_name) {
        this.clinic_name = clinic_name;
    }

    public int getPerHour() {
        return perHour;
    }

    public void setPerHour(int perHour) {
        this.perHour = perHour;
    }

    public List<String> getTime() {
        return time;
    }

    public void setTime(List<String> time) {
        this.time = time;
    }

    /**
     * Starts as an empty list, so getTime returns non-null until setTime is passed null; setTime
     * keeps the given reference.
     */
    private List<String> time = new ArrayList<String>();
}
