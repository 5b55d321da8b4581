/*
 * Stores one record in the ORMLite table binCaseModel, combining clinic and appointment details
 * with the user's name, birth, sex and icon. ORMLite creates instances through the no-argument
 * constructor and maps each annotated field to the named column. BincaseResultModel carries lists
 * of these records. Serializable lets a whole record be passed between components.
 */
package com.valtavik.dentist.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "binCaseModel")
public class BinCaseModel implements Serializable{
    /**
     * The database fills this in on insert. There is no accessor, so other code cannot read or
     * change it through this class.
     */
    @DatabaseField(generatedId = true)
    private int id ;
    /**
     * clinicid and appointid start at -1, and clinicname and uicon start as empty strings. date,
     * hour, ostatus, cstatus, subject and uname start null, and ubirth and usex start at 0. Code
     * that reads a partly filled record must handle both kinds of default.
     */
    @DatabaseField(columnName = "clinicid")
    private int clinicid = -1;
    @DatabaseField(columnName = "clinicname")
    private String clinicname = "";
    @DatabaseField(columnName = "appointid")
    private int appointid = -1;
    @DatabaseField(columnName = "date")
    private String date ;
    @DatabaseField(columnName = "hour")
    private String hour;
    @DatabaseField(columnName = "ostatus")
    private String ostatus;
    @DatabaseField(columnName = "cstatus")
    private String cstatus;
    @DatabaseField(columnName = "subject")
    private String subject;
    @DatabaseField(columnName = "uname")
    private String uname;
    /**
     * ubirth is stored as an int, unlike date and hour, which are strings.
     */
    @DatabaseField(columnName = "ubirth")
    private int ubirth;
    @DatabaseField(columnName = "usex")
    private int usex;
    @DatabaseField(columnName = "uicon")
    private String uicon = "";

    /**
     * ORMLite requires this constructor because it instantiates the class before setting column
     * values on rows it reads.
     */
    public BinCaseModel(){

    }


    @Override
    public String toString() {
        return "BinCaseModel{" +
                "clinicid=" + clinicid +
                ", clinicname='" + clinicname + '\'' +
                ", appointid=" + appointid +
                ", date='" + date + '\'' +
                ", hour='" + hour + '\'' +
                ", ostatus='" + ostatus + '\'' +
                ", cstatus='" + cstatus + '\'' +
                ", subject='" + subject + '\'' +
                ", uname='" + uname + '\'' +
                ", ubirth=" + ubirth +
                ", usex=" + usex +
                ", uicon='" + uicon + '\'' +
                '}';
    }

    public void setUicon(String uicon) {
        this.uicon = uicon;
    }

    public String getUicon() {
        return uicon;
    }

    public void setClinicid(int clinicid) {
        this.clinicid = clinicid;
    }

    public void setClinicname(String clinicname) {
        this.clinicname = clinicname;
    }

    public void setAppointid(int appointid) {
        this.appointid = appointid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setOstatus(String ostatus) {
        this.ostatus = ostatus;
    }

    public void setCstatus(String cstatus) {
        this.cstatus = cstatus;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUbirth(int ubirth) {
        this.ubirth = ubirth;
    }

    public void setUsex(int usex) {
        this.usex = usex;
    }

    public int getClinicid() {
        return clinicid;
    }

    public String getClinicname() {
        return clinicname;
    }

    public int getAppointid() {
        return appointid;
    }

    public String getDate() {
        return date;
    }

    public String getHour() {
        return hour;
    }

    public String getOstatus() {
        return ostatus;
    }

    public String getCstatus() {
        return cstatus;
    }

    public String getSubject() {
        return subject;
    }

    public String getUname() {
        return uname;
    }

    public int getUbirth() {
        return ubirth;
    }

    public int getUsex() {
        return usex;
    }
}
