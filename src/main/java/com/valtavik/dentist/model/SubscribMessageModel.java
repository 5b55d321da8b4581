/*
 * Message record that is both an ORMLite table row and an Android Parcelable. The four data fields
 * map to named columns and are also written to and read from a Parcel. id is a database-generated
 * key that the Parcel form leaves out, so a copy rebuilt from a Parcel has id 0.
 */
package com.valtavik.dentist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "subscribMessageModel")
public class SubscribMessageModel implements Parcelable {
    @DatabaseField(columnName = "msg")
    private String msg = "";//msg=消息内容
    @DatabaseField(columnName = "time")
    private String time = ""; //time=10点
    /**
     * type and num both start at -1, so an object whose value was never set can be told apart from
     * one whose value was set to 0.
     */
    @DatabaseField(columnName = "type")
    private int type = -1;  //type=0为预约成功
    @DatabaseField(columnName = "num")
    private int num = -1; //num=9前台预约序号
    /**
     * ORMLite fills this on insert; it has no getter or setter and is not part of toString.
     */
    @DatabaseField(generatedId = true)
    private int id;

    protected SubscribMessageModel(Parcel in) {
        msg = in.readString();
        time = in.readString();
        type = in.readInt();
        num = in.readInt();
    }

    public SubscribMessageModel() {
    }

    @Override
    public String toString() {
        return "SubscribMessageModel{" +
                "msg='" + msg + '\'' +
                ", time='" + time + '\'' +
                ", type=" + type +
                ", num=" + num +
                '}';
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

    public void setNum(int num) {
        this.num = num;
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

    public int getNum() {
        return num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order msg, time, type, num must match the reads in the Parcel constructor.
        dest.writeString(msg);
        dest.writeString(time);
        dest.writeInt(type);
        dest.writeInt(num);
    }

    public static final Creator<SubscribMessageModel> CREATOR = new Creator<SubscribMessageModel>() {
        @Override
        public SubscribMessageModel createFromParcel(Parcel in) {
            return new SubscribMessageModel(in);
        }

        @Override
        public SubscribMessageModel[] newArray(int size) {
            return new SubscribMessageModel[size];
        }
    };
}
