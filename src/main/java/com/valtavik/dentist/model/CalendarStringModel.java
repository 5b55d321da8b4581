/*
 * Stores a date string and a time string as a row of the ORMLite table calendarStringModel, keyed
 * by a generated id. The implicit no-argument constructor is what ORMLite uses to create rows it
 * reads.
 */
package com.valtavik.dentist.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "calendarStringModel")
public class CalendarStringModel {


    @DatabaseField(generatedId = true)
    private int id ;
    @DatabaseField(columnName = "date")
    private String date = "";
    @DatabaseField(columnName = "time")
    private String time = "";

    @Override
    public String toString() {
        return "CalendarStringModel{" +
                "id=" + id +
                ", data='" + date + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    /**
     * Unlike the other table classes here, the generated id is exposed through setId and getId.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * setData and getData read and write the date field, which maps to the date column; toString
     * also labels it data.
     */
    public void setData(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public String getData() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
