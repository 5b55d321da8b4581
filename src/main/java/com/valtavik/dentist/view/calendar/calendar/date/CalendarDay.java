/*
 * Holds mutable per-cell state for the calendar grid. The adapter reads dayState, where 0 selects
 * the normal text colour. It treats a backgroundRes of 0 as unset and replaces it. selected and
 * hasEvent choose the cell's background and whether the event point is visible.
 */
package com.valtavik.dentist.view.calendar.calendar.date;

import java.util.Date;

public class CalendarDay {
    private Date date;
    private boolean selected;
    private boolean hasEvent;
    private int dayState = 0;
    private int backgroundRes = 0;

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getDayState() {
        return dayState;
    }

    public void setDayState(int dayState) {
        this.dayState = dayState;
    }

    public boolean hasEvent() {
        return hasEvent;
    }

    public void setHasEvent(boolean hasEvent) {
        this.hasEvent = hasEvent;
    }

}
