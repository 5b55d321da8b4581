/*
 * Represents one message row that is stored in the ORMLite table binCaseMessageModel and can also
 * be passed between Android components as a Parcelable. ORMLite builds instances through the
 * public no-argument constructor and fills the annotated fields. On the Parcel path, writeToParcel
 * writes eight fields and the protected Parcel constructor reads them back in the same order.
 * CREATOR calls that constructor for the framework.
 */
package com.valtavik.dentist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "binCaseMessageModel")
public class BinCaseMessageModel implements Parcelable {

    /**
     * The database generates this value when a row is created. It has no getter or setter and is
     * not written to the Parcel, so an instance rebuilt from a parcel holds 0.
     */
    @DatabaseField(generatedId = true)
    private int id ;
    /**
     * String columns default to an empty string and int columns to -1. A fresh object therefore
     * has no null strings unless a setter passes one in.
     */
    @DatabaseField(columnName = "name")
    private String name = "";
    @DatabaseField(columnName = "user")
    private int user = -1;
    @DatabaseField(columnName = "icon")
    private String icon = "";
    @DatabaseField(columnName = "msg")
    private String msg = "";
    @DatabaseField(columnName = "time")
    private String time = "";
    @DatabaseField(columnName = "type")
    private int type = -1;
    @DatabaseField(columnName = "order")
    private int order = -1;
    @DatabaseField(columnName = "num")
    private int num = -1;

    /**
     * ORMLite needs a no-argument constructor so it can create objects when reading rows.
     */
    public BinCaseMessageModel(){

    }

    @Override
    public String toString() {
        return "BinCaseMessageModel{" +
                "name='" + name + '\'' +
                ", user=" + user +
                ", icon='" + icon + '\'' +
                ", msg='" + msg + '\'' +
                ", time='" + time + '\'' +
                ", type=" + type +
                ", order=" + order +
                ", num=" + num +
                '}';
    }

    public String getName() {
        return name;
    }

    public int getUser() {
        return user;
    }

    public String getIcon() {
        return icon;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getOrder() {
        return order;
    }

    public int getNum() {
        return num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: one string, one int, three
     * strings, then three ints. Adding, removing or reordering a field in one method but not the
     * other shifts every later read.
     */
    protected BinCaseMessageModel(Parcel in) {
        name = in.readString();
        user = in.readInt();
        icon = in.readString();
        msg = in.readString();
        time = in.readString();
        type = in.readInt();
        order = in.readInt();
        num = in.readInt();
    }

    /**
     * Lets the Android framework rebuild instances and typed arrays from a Parcel. newArray
     * returns an array of the given size filled with nulls.
     */
    public static final Creator<BinCaseMessageModel> CREATOR = new Creator<BinCaseMessageModel>() {
        @Override
        public BinCaseMessageModel createFromParcel(Parcel in) {
            return new BinCaseMessageModel(in);
        }

        @Override
        public BinCaseMessageModel[] newArray(int size) {
            return new BinCaseMessageModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(user);
        dest.writeString(icon);
        dest.writeString(msg);
        dest.writeString(time);
        dest.writeInt(type);
        dest.writeInt(order);
        dest.writeInt(num);
    }
}
