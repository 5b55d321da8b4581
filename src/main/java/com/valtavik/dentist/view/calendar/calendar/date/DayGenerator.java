/*
 * Fills a fixed six-week grid for one month page, tagging each cell as before, inside or after the
 * month and marking today; todayPosition is kept as state for the caller to read after each
 * generate.
 */
package com.valtavik.dentist.view.calendar.calendar.date;

import java.util.Calendar;

/**
 * Builds the 42 cells (six Sunday-first weeks) of a month page.
 */
public class DayGenerator {
    /**
     * Cell of today after generate when the page is today's month, else 0.
     */
    public int todayPosition = 0;

    /**
     * month is zero-based like Calendar.MONTH. Cells of the month get dayState 0, the days before
     * it -1 and after it 1. When isCurrMonth is not 0, today's cell is marked selected.
     */
    public CalendarDay[] generate(int month, int isCurrMonth, int year) {
        CalendarDay[] days = new CalendarDay[42];
        todayPosition = 0;
        Calendar today = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time, so every cell's date falls at midnight and only year,
        // month and day are set.
        calendar.clear();
        calendar.set(year, month, 1);
        // DAY_OF_WEEK counts Sunday as 1, so lead is the number of cells before day 1: a month
        // starting on Wednesday (4) gives lead 3, filled from the month before.
        int lead = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        calendar.add(Calendar.DATE, -lead);
        for (int i = 0; i < days.length; i++) {
            CalendarDay day = new CalendarDay();
            day.setDate(calendar.getTime());
            if (calendar.get(Calendar.MONTH) == month) {
                day.setDayState(0);
                if (isCurrMonth != 0 && calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                        && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                    day.setSelected(true);
                    todayPosition = i;
                }
            } else {
                day.setDayState(i < lead ? -1 : 1);
            }
            days[i] = day;
            calendar.add(Calendar.DATE, 1);
        }
        return days;
    }
}
