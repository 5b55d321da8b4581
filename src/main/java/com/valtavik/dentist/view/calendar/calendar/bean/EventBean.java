/*
 * Carries one event for the calendar: dayTime is matched as a "yyyy-MM-dd" string against each
 * cell's date, and state is applied as the cell's point drawable resource.
 */
package com.valtavik.dentist.view.calendar.calendar.bean;

import java.io.Serializable;

public class EventBean implements Serializable {
    private String dayTime="";
    private int state=0;

    @Override
    public String toString() {
        return "EventBean{" +
                "dayTime='" + dayTime + '\'' +
                ", state=" + state +
                '}';
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDayTime() {
        return dayTime;
    }

    public int getState() {
        return state;
    }
}
