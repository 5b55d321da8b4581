/*
 * Holds two counts, appoint_number and visit_number, and a list of ClinicBean entries; toString
 * prints all three, showing each ClinicBean through its own toString.
 */
package com.valtavik.dentist.model;

import java.util.List;

public class DoctorInforModel {

    @Override
    public String toString() {
        return "DoctorInforModel{" +
                "appoint_number=" + appoint_number +
                ", visit_number=" + visit_number +
                ", clinic=" + clinic +
                '}';
    }

    public int getAppoint_number() {
        return appoint_number;
    }

    public void setAppoint_number(int appoint_number) {
        this.appoint_number = appoint_number;
    }

    public int getVisit_number() {
        return visit_number;
    }

    public void setVisit_number(int visit_number) {
        this.visit_number = visit_number;
    }

    public List<ClinicBean> getClinic() {
        return clinic;
    }

    public void setClinic(List<ClinicBean> clinic) {
        this.clinic = clinic;
    }

    private int appoint_number;
    private int visit_number;


    /**
     * Has no initializer, unlike the time list in ClinicBean, so getClinic returns null until
     * setClinic is called.
     */
    private List<ClinicBean> clinic;
}
