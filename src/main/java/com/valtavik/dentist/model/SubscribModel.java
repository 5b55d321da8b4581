/*
 * Record stored by ORMLite as a row in the subscrib table and also Serializable. Every mapped
 * field has a non-null default: strings start empty and ints start at 0, except clinicid, which
 * starts at -1. Getters and setters copy values straight through. The static ITEM and SECTION
 * constants share their values with the ones in SubscribItem and are not mapped to any column.
 */
package com.valtavik.dentist.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "subscrib")
public class SubscribModel implements Serializable {
    @DatabaseField(columnName = "cstatus")
    private int cstatus = 0; //审核状态, 未审核不做统计 0未审核1已审核2拒绝访问
    @DatabaseField(columnName = "clinicname")
    private String clinicname = "";
    /**
     * Starts at -1 rather than 0 like the other ints, so an unset clinic can be told apart from an
     * id of 0.
     */
    @DatabaseField(columnName = "clinicid")
    private int clinicid = -1;  //门诊id
    @DatabaseField(columnName = "usex")
    private int usex = 0;   //0男1女
    @DatabaseField(columnName = "uname")
    private String uname = ""; //病人名字
    @DatabaseField(columnName = "subject")
    private String subject = ""; // 口腔科
    @DatabaseField(columnName = "appointid")
    private int appointid = 0;  //预约id
    /**
     * appoint is a separate column from appointid; both default to 0 and are set independently.
     */
    @DatabaseField(columnName = "appoint")
    private int appoint = 0;
    /**
     * Held as a String even though the codes on this line are digits, so comparisons must use
     * string equality, for example "0", not the int 0.
     */
    @DatabaseField(columnName = "ostatus")
    private String ostatus = "";//门诊状态字段 0预约成功1已就诊2未就诊
    @DatabaseField(columnName = "hour")
    private String hour = "";  // 警示:预约小时 ,第一次来过没有仅预约 和 预就诊
    /**
     * An int, so a value like the example on this line is stored as a plain number, not as a date
     * type.
     */
    @DatabaseField(columnName = "ubirth")
    private int ubirth = 0;  //年龄1983
    @DatabaseField(columnName = "space")
    private int space = 0; //几分钟
    @DatabaseField(columnName = "date")
    private String date = "";  //今天
    @DatabaseField(columnName = "message")
    private String message = ""; //信息
    /**
     * Stored as a single string; nothing splits it into start and end, so a value like the one on
     * this line is kept whole.
     */
    @DatabaseField(columnName = "span")
    private String span = ""; //20:00-21:00
    @DatabaseField(columnName = "tag")
    private String tag = ""; //英文字符
    /**
     * Separate from the ITEM and SECTION constants below even though both use 0 and 1; this column
     * changes only through setType.
     */
    @DatabaseField(columnName = "type")
    private int type = 0;//0为20:00-21:00 1 为今天

    /**
     * ORMLite builds rows through this no-argument constructor, so it must stay even if other
     * constructors are added.
     */
    public SubscribModel() {
    }

    @Override
    public String toString() {
        // Prints every mapped field except id, in declaration order.
        return "SubscribModel{" +
                "cstatus=" + cstatus +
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

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setSpan(String span) {
        this.span = span;
    }

    public String getSpan() {
        return span;
    }

    /**
     * Static, so neither ORMLite nor Java serialization stores them; they hold the same values as
     * SubscribItem.ITEM and SubscribItem.SECTION.
     */
    public static final int ITEM = 0;
    public static final int SECTION = 1;
    /**
     * Generated by ORMLite on insert and serialized with the object, but it has no accessor and is
     * left out of toString.
     */
    @DatabaseField(generatedId = true)
    private int id;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCstatus() {
        return cstatus;
    }

    public void setCstatus(int cstatus) {
        this.cstatus = cstatus;
    }

    public String getClinicname() {
        return clinicname;
    }

    public void setClinicname(String clinicname) {
        this.clinicname = clinicname;
    }

    public int getClinicid() {
        return clinicid;
    }

    public void setClinicid(int clinicid) {
        this.clinicid = clinicid;
    }

    public int getUsex() {
        return usex;
    }

    public void setUsex(int usex) {
        this.usex = usex;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getAppointid() {
        return appointid;
    }

    public void setAppointid(int appointid) {
        this.appointid = appointid;
    }

    public int getAppoint() {
        return appoint;
    }

    public void setAppoint(int appoint) {
        this.appoint = appoint;
    }

    public String getOstatus() {
        return ostatus;
    }

    public void setOstatus(String ostatus) {
        this.ostatus = ostatus;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public int getUbirth() {
        return ubirth;
    }

    public void setUbirth(int ubirth) {
        this.ubirth = ubirth;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
