/*
 * Maps one picker entry to a row of an ORMLite table and back; id and name come in as data, while
 * isclick is changed only locally through setIsclick.
 */
package com.valtavik.dentist.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One subject or clinic of the picker, stored by ORMLite in table "doctorProject". isclick is
 * the local selection mark; the server does not send it.
 */
@DatabaseTable(tableName = "doctorProject")
public class DoctorProjectModel implements Serializable {
    /**
     * id = true makes the server's id the primary key, so the table holds at most one row per id.
     */
    @DatabaseField(columnName = "id", id = true)
    private int id;
    @DatabaseField(columnName = "name")
    private String name = "";
    @DatabaseField(columnName = "isclick")
    private boolean isclick = false;

    /**
     * ORMLite needs a no-argument constructor to build rows read from the table.
     */
    public DoctorProjectModel() {
    }

    @Override
    public String toString() {
        return "DoctorProjectModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", isclick=" + isclick +
                '}';
    }

    /**
     * Changes only this object; the stored row keeps its old isclick until the object is written
     * back through ORMLite.
     */
    public void setIsclick(boolean isclick) {
        this.isclick = isclick;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isclick() {
        return isclick;
    }
}
