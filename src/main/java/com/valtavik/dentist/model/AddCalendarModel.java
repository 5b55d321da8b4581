/*
 * Holds one set of values for adding a calendar entry: device and credential fields next to
 * schedule, patient and subject fields. Callers fill it through the setters and read it back
 * through the getters. The class has no logic of its own. Being Serializable, a whole instance can
 * be handed to components that accept Serializable extras.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;

public class AddCalendarModel implements Serializable {
    private String device;
    /**
     * Starts at 3 rather than 0, so an instance built without calling setDtype still reports 3.
     * Every other int field starts at 0 and every String field at null.
     */
    private int dtype = 3;
    private String token ;
    private String version;
    private String secret;
    private int scheduleid;
    private String name;
    private int sex;
    private int age;
    private int subjectid;
    private String subject;
    private int atype;

    @Override
    public String toString() {
        return "AddCalendarModel{" +
                "device='" + device + '\'' +
                ", dtype=" + dtype +
                ", token='" + token + '\'' +
                ", version='" + version + '\'' +
                ", secret='" + secret + '\'' +
                ", scheduleid=" + scheduleid +
                ", name='" + name + '\'' +
                ", sex=" + sex +
                ", age=" + age +
                ", subjectid=" + subjectid +
                ", subject='" + subject + '\'' +
                ", atype=" + atype +
                '}';
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setScheduleid(int scheduleid) {
        this.scheduleid = scheduleid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setSubjectid(int subjectid) {
        this.subjectid = subjectid;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public String getDevice() {
        return device;
    }

    public int getDtype() {
        return dtype;
    }

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }

    public String getSecret() {
        return secret;
    }

    public int getScheduleid() {
        return scheduleid;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getSubjectid() {
        return subjectid;
    }

    public String getSubject() {
        return subject;
    }

    public int getAtype() {
        return atype;
    }
}
