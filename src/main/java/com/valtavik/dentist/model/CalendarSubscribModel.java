/*
 * Stores one calendar entry both as a row of the ORMLite table calendarSubscribModel and as an
 * Android Parcelable, so the same object can be saved in the local database and passed in a
 * Parcel. Each persisted field maps to a column of the same name, and id is generated by the
 * database on insert. writeToParcel and the Parcel constructor copy all eighteen fields in one
 * fixed order, and CREATOR rebuilds objects from that stream. The type field, with the constants
 * nomalType and buttonType, marks an entry as a normal item or a button.
 */
package com.valtavik.dentist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "calendarSubscribModel")
public class CalendarSubscribModel implements Parcelable {

    /**
     * Values for type: nomalType (0) is also the field's default, and buttonType (1) marks a
     * button entry; setType itself accepts any int.
     */
    public static final int nomalType = 0;
    public static final int buttonType = 1;

    @Override
    public String toString() {
        // Lists all eighteen fields in the same order as the Parcel stream; string values are
        // quoted, so a null string prints as 'null'.
        return "CalendarSubscribModel{" +
                "id=" + id +
                ", cstatus=" + cstatus +
                ", clinicname='" + clinicname + '\'' +
                ", clinicid=" + clinicid +
                ", usex=" + usex +
                ", uname='" + uname + '\'' +
                ", subject='" + subject + '\'' +
                ", appointid=" + appointid +
                ", appoint=" + appoint +
                ", ostatus='" + ostatus + '\'' +
                ", hour='" + hour + '\'' +
                ", ubirth=" + ubirth +
                ", space=" + space +
                ", date='" + date + '\'' +
                ", message='" + message + '\'' +
                ", span='" + span + '\'' +
                ", tag='" + tag + '\'' +
                ", type=" + type +
                '}';
    }

    /***
     * 是不是按钮
     */
    @DatabaseField(columnName = "type")
    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Primary key assigned by ORMLite when the row is inserted; it stays 0 until then unless setId
     * is called, and it is written to the Parcel so a copy keeps the row's key.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "cstatus")
    private int cstatus = 0;
    @DatabaseField(columnName = "clinicname")
    private String clinicname = "";
    /**
     * Starts at -1, while every other int column here starts at 0.
     */
    @DatabaseField(columnName = "clinicid")
    private int clinicid = -1;
    @DatabaseField(columnName = "usex")
    private int usex = 0;
    @DatabaseField(columnName = "uname")
    private String uname = "";
    @DatabaseField(columnName = "subject")
    private String subject = "";
    @DatabaseField(columnName = "appointid")
    private int appointid = 0;
    @DatabaseField(columnName = "appoint")
    private int appoint = 0;
    @DatabaseField(columnName = "ostatus")
    private String ostatus = "";
    @DatabaseField(columnName = "hour")
    private String hour = "";
    @DatabaseField(columnName = "ubirth")
    private int ubirth = 0;
    @DatabaseField(columnName = "space")
    private int space = 0;
    @DatabaseField(columnName = "date")
    private String date = "";
    @DatabaseField(columnName = "message")
    private String message = "";
    @DatabaseField(columnName = "span")
    private String span = "";

    @DatabaseField(columnName = "tag")
    private String tag = "";


    public void setId(int id) {
        this.id = id;
    }

    public void setCstatus(int cstatus) {
        this.cstatus = cstatus;
    }

    public void setClinicname(String clinicname) {
        this.clinicname = clinicname;
    }

    public void setClinicid(int clinicid) {
        this.clinicid = clinicid;
    }

    public void setUsex(int usex) {
        this.usex = usex;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setAppointid(int appointid) {
        this.appointid = appointid;
    }

    public void setAppoint(int appoint) {
        this.appoint = appoint;
    }

    public void setOstatus(String ostatus) {
        this.ostatus = ostatus;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setUbirth(int ubirth) {
        this.ubirth = ubirth;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSpan(String span) {
        this.span = span;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public int getCstatus() {
        return cstatus;
    }

    public String getClinicname() {
        return clinicname;
    }

    public int getClinicid() {
        return clinicid;
    }

    public int getUsex() {
        return usex;
    }

    public String getUname() {
        return uname;
    }

    public String getSubject() {
        return subject;
    }

    public int getAppointid() {
        return appointid;
    }

    public int getAppoint() {
        return appoint;
    }

    public String getOstatus() {
        return ostatus;
    }

    public String getHour() {
        return hour;
    }

    public int getUbirth() {
        return ubirth;
    }

    public int getSpace() {
        return space;
    }

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public String getSpan() {
        return span;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Leaves every field at its default; ORMLite needs a no-argument constructor to build the
     * objects it reads from the table.
     */
    public CalendarSubscribModel() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in a fixed order that the Parcel constructor reads back one for one.
        // Adding, removing or moving a field here without the same change there shifts every later
        // value; for example, writing type before tag would leave the constructor reading them
        // crosswise. A null string is written as null and survives the round trip.
        dest.writeInt(this.id);
        dest.writeInt(this.cstatus);
        dest.writeString(this.clinicname);
        dest.writeInt(this.clinicid);
        dest.writeInt(this.usex);
        dest.writeString(this.uname);
        dest.writeString(this.subject);
        dest.writeInt(this.appointid);
        dest.writeInt(this.appoint);
        dest.writeString(this.ostatus);
        dest.writeString(this.hour);
        dest.writeInt(this.ubirth);
        dest.writeInt(this.space);
        dest.writeString(this.date);
        dest.writeString(this.message);
        dest.writeString(this.span);
        dest.writeString(this.tag);
        dest.writeInt(this.type);
    }

    protected CalendarSubscribModel(Parcel in) {
        // Must mirror writeToParcel exactly; a string that was null when written comes back as
        // null here rather than the empty default.
        this.id = in.readInt();
        this.cstatus = in.readInt();
        this.clinicname = in.readString();
        this.clinicid = in.readInt();
        this.usex = in.readInt();
        this.uname = in.readString();
        this.subject = in.readString();
        this.appointid = in.readInt();
        this.appoint = in.readInt();
        this.ostatus = in.readString();
        this.hour = in.readString();
        this.ubirth = in.readInt();
        this.space = in.readInt();
        this.date = in.readString();
        this.message = in.readString();
        this.span = in.readString();
        this.tag = in.readString();
        this.type = in.readInt();
    }

    /**
     * Required by the Parcelable contract: createFromParcel delegates to the protected Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<CalendarSubscribModel> CREATOR = new Parcelable.Creator<CalendarSubscribModel>() {
        @Override
        public CalendarSubscribModel createFromParcel(Parcel source) {
            return new CalendarSubscribModel(source);
        }

        @Override
        public CalendarSubscribModel[] newArray(int size) {
            return new CalendarSubscribModel[size];
        }
    };
}
