/*
 * Holds the subject or clinic list response; only data has a getter, so errcode and errmsg show
 * only through toString.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response of dlogin/subject and dtime/dclinic: errcode, errmsg and the subjects or clinics.
 */
public class UndefindProjectModel implements Serializable {
    private int errcode;
    private String errmsg;
    /**
     * The items are the same DoctorProjectModel rows that ORMLite stores, so parsed items can be
     * saved without conversion.
     */
    private List<DoctorProjectModel> data;

    @Override
    public String toString() {
        return "UndefindProjectModel{" +
                "errcode=" + errcode +
                ", errmsg='" + errmsg + '\'' +
                ", data=" + data +
                '}';
    }

    public List<DoctorProjectModel> getData() {
        return data;
    }
}
