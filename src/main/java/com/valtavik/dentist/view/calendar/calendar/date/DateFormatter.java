/*
 * Formats dates with SimpleDateFormat patterns, building a new formatter on every call, so calls
 * share no formatter state.
 */
package com.valtavik.dentist.view.calendar.calendar.date;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    public static String formatMonth(Date date) {
        // A null date gives an empty string here and in formatDay, but formatDate returns null.
        if (date == null) return "";
        // The cast relies on the default date instance being a SimpleDateFormat so that
        // applyPattern can replace its locale pattern.
        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) DateFormat.getDateInstance();
        simpleDateFormat.applyPattern("yyyy-MM");
        return simpleDateFormat.format(date);
    }

    public static String formatDay(Date date) {
        if (date == null) return "";
        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) DateFormat.getDateInstance();
        simpleDateFormat.applyPattern("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    public static String formatDate(Date date, String inFormat) {
        // inFormat is any SimpleDateFormat pattern; an invalid one makes applyPattern throw
        // IllegalArgumentException.
        if (date == null) return null;
        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) DateFormat.getDateInstance();
        simpleDateFormat.applyPattern(inFormat);
        return simpleDateFormat.format(date);
    }    
}
