/*
 * Holds one calendar response as parsed data: the status pair plus a list of DoctCalendarModel
 * days. No method writes the fields, so a fresh instance keeps errcode 0 and null errmsg and data
 * until something fills them.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response of dtime/calendar and dtime/open-date: errcode, errmsg and the days with their counts.
 */
public class CalendarModelResult implements Serializable {
    private int errcode;
    private String errmsg;
    private List<DoctCalendarModel> data;

    @Override
    public String toString() {
        return "CalendarModelResult{" +
                "errcode=" + errcode +
                ", errmsg='" + errmsg + '\'' +
                ", data=" + data +
                '}';
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<DoctCalendarModel> getData() {
        return data;
    }
}
