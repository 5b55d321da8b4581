/*
 * Serializable holder for a token string and two int flags, iswork and isregi, set and read
 * through plain accessors, with a toString that prints all three.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;

public class LoginDataModel implements Serializable{

    /**
     * token stays null until setToken is called; iswork and isregi both start at 0.
     */
    private String token;
    private int iswork = 0;
    private int isregi = 0;

    @Override
    public String toString() {
        return "LoginDataModel{" +
                "token='" + token + '\'' +
                ", iswork=" + iswork +
                ", isregi=" + isregi +
                '}';
    }

    public void setIsregi(int isregi) {
        this.isregi = isregi;
    }

    public int getIsregi() {
        return isregi;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIswork(int iswork) {
        this.iswork = iswork;
    }

    public String getToken() {
        return token;
    }

    public int getIswork() {
        return iswork;
    }
}
