/*
 * Holds one order entry (order_id, img, sex, real_name, age, subject and status) with accessors
 * and toString but no logic.
 */
package com.valtavik.dentist.model;

public class CalendarOrderData {


    private int order_id ;

    /**
     * Sets every field explicitly: strings to empty, order_id to -1, sex and age to 0, and status
     * to -2. A fresh instance therefore has no null strings, and order_id and status differ from
     * the 0 that Java would otherwise give them.
     */
    public CalendarOrderData() {
        order_id =-1;
        img = "";
        sex = 0;
        real_name = "";
        age = 0;
        subject = "";
        status = -2;
    }

    /**
     * These fields are declared after the constructor, but they have no initialisers, so the
     * constructor's assignments are the values a new object holds.
     */
    private String img ;
    private int sex ;
    private String real_name ;
    private int age ;
    private String subject ;
    private int status;

    @Override
    public String toString() {
        return "CalendarOrderData{" +
                "order_id=" + order_id +
                ", img='" + img + '\'' +
                ", sex=" + sex +
                ", real_name='" + real_name + '\'' +
                ", age=" + age +
                ", subject='" + subject + '\'' +
                ", status=" + status +
                '}';
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getImg() {
        return img;
    }

    public int getSex() {
        return sex;
    }

    public String getReal_name() {
        return real_name;
    }

    public int getAge() {
        return age;
    }

    public String getSubject() {
        return subject;
    }

    public int getStatus() {
        return status;
    }
}
