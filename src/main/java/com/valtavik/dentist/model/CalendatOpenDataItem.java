/*
 * Plain holder for one calendar item, filled and read only through setters and getters: start, end
 * and real start time strings, a status, an open_id, a list of CalendarOrderData, two counters and
 * a display type. It has no database, Parcel or Serializable support.
 */
package com.valtavik.dentist.model;

import java.util.ArrayList;
import java.util.List;

public class CalendatOpenDataItem {

    @Override
    public String toString() {
        // Prints order through the list's own toString, so each CalendarOrderData appears in its
        // toString form.
        return "CalendatOpenDataItem{" +
                "real_start_time='" + real_start_time + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", status=" + status +
                ", open_id=" + open_id +
                ", order=" + order +
                ", type=" + type +
                ", admission_number=" + admission_number +
                ", numbers=" + numbers +
                '}';
    }

    /**
     * Values for type, matching the field comment: 0 normal and 1 button, with nomalType as the
     * default.
     */
    public static final int nomalType = 0;
    public static final int buttonType = 1;

    private String real_start_time = "";

    public void setAdmission_number(int admission_number) {
        this.admission_number = admission_number;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public int getAdmission_number() {
        return admission_number;
    }

    public int getNumbers() {
        return numbers;
    }

    public void setReal_start_time(String real_start_time) {
        this.real_start_time = real_start_time;
    }

    public String getReal_start_time() {
        return real_start_time;
    }

    /**
     * 0 正常
     * 1 按钮
     */
    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOpen_id(int open_id) {
        this.open_id = open_id;
    }

    /**
     * Stores the given list reference instead of copying it, so later changes to that list show
     * through getOrder, and null is kept as null.
     */
    public void setOrder(List<CalendarOrderData> order) {
        this.order = order;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getStatus() {
        return status;
    }

    public int getOpen_id() {
        return open_id;
    }

    public List<CalendarOrderData> getOrder() {
        return order;
    }

    private String start_time = "";
    private String end_time = "";
    private int status = 0;

    private int open_id = 0;

    /**
     * Starts as an empty ArrayList, so getOrder returns a non-null list until setOrder is passed
     * null.
     */
    private List<CalendarOrderData> order = new ArrayList<>();

    /**
     * Both counters start at -1, while status, open_id and type start at 0.
     */
    private int admission_number = -1;

    private int numbers = -1;
}
