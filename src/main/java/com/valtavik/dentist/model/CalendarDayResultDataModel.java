/*
 * Holds one date string, an int perHour and a list of CalendatOpenDataItem entries in
 * appoint_list, with plain accessors and a toString.
 */
package com.valtavik.dentist.model;

import java.util.ArrayList;
import java.util.List;

public class CalendarDayResultDataModel {

    /**
     * Defaults to 1 rather than 0 when never set.
     */
    private int perHour = 1;
    private String date = "";
    private List<CalendatOpenDataItem> appoint_list ;

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    /**
     * Starts appoint_list as an empty ArrayList, so getAppoint_list returns a list that can be
     * iterated or appended to without a null check. This holds until setAppoint_list replaces it,
     * possibly with null.
     */
    public CalendarDayResultDataModel() {
        appoint_list = new ArrayList<CalendatOpenDataItem>();
    }




    public void setPerHour(int perHour) {
        this.perHour = perHour;
    }

    public void setAppoint_list(List<CalendatOpenDataItem> appoint_list) {
        this.appoint_list = appoint_list;
    }

    public int getPerHour() {
        return perHour;
    }

    public List<CalendatOpenDataItem> getAppoint_list() {
        return appoint_list;
    }


    @Override
    public String toString() {
        return "CalendarDayResultDataModel{" +
                "perHour=" + perHour +
                ", date='" + date + '\'' +
                ", appoint_list=" + appoint_list +
                '}';
    }
}
