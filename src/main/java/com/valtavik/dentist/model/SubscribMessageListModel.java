/*
 * Maps one notice to a row of an ORMLite table, with a database-assigned id and five text columns
 * filled from the response.
 */
package com.valtavik.dentist.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One appointment notice of duser/msg_list, cached by ORMLite in table "subscribMessageList".
 */
@DatabaseTable(tableName = "subscribMessageList")
public class SubscribMessageListModel implements Serializable {
    /**
     * generatedId lets the database number each row on insert; the notice itself carries no key,
     * so saving the same notice twice as new objects gives two rows.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * The text columns start as empty strings rather than null, so an instance built by the
     * no-argument constructor returns empty text until a value is written.
     */
    @DatabaseField(columnName = "msg")
    private String msg = "";
    @DatabaseField(columnName = "date")
    private String date = "";
    @DatabaseField(columnName = "time")
    private String time = "";
    @DatabaseField(columnName = "clinic")
    private String clinic = "";
    @DatabaseField(columnName = "icon")
    private String icon = "";

    /**
     * ORMLite needs a no-argument constructor to build rows read from the table.
     */
    public SubscribMessageListModel() {
    }

    @Override
    public String toString() {
        return "SubscribMessageListModel{" +
                "msg='" + msg + '\'' +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", clinic='" + clinic + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }

    public String getMsg() {
        return msg;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getClinic() {
        return clinic;
    }

    public String getIcon() {
        return icon;
    }
}
