/*
 * Carries the patient and order details of one booked appointment as read-only data; nothing here
 * writes the fields, so until they are filled the ints read 0 and the strings null.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;

/**
 * The "data" of dtime/appoint-info: the patient and the booked order. sex is 1 or 2, status -1
 * to 4.
 */
public class CalendarOrderInforModelData implements Serializable {
    private String img;
    private String name;
    /**
     * Reads 0 until filled, which lies outside the 1 or 2 the class comment gives.
     */
    private int sex;
    private int age;
    private String mobile;
    private String subject;
    private String clinic;
    private String problem;
    private int status;

    @Override
    public String toString() {
        // Wraps each string field in single quotes and leaves the ints bare, so a null name prints
        // as name='null' and an unset status as status=0.
        return "CalendarOrderInforModelData{" +
                "img='" + img + '\'' +
                ", name='" + name + '\'' +
                ", sex=" + sex +
                ", age=" + age +
                ", mobile='" + mobile + '\'' +
                ", subject='" + subject + '\'' +
                ", clinic='" + clinic + '\'' +
                ", problem='" + problem + '\'' +
                ", status=" + status +
                '}';
    }

    public String getImg() {
        return img;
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

    public String getMobile() {
        return mobile;
    }

    public String getSubject() {
        return subject;
    }

    public String getClinic() {
        return clinic;
    }

    public String getProblem() {
        return problem;
    }

    public int getStatus() {
        return status;
    }
}
