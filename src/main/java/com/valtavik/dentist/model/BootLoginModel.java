/*
 * Holds three strings (time, version and url) and two ints (update and debug). Each has a getter
 * and a setter, and the class has no other logic.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;

public class BootLoginModel implements Serializable {
    /**
     * Strings start empty and both ints start at -1. A reader sees -1 for update or debug when
     * nothing was set, and no getter returns null unless a setter stored null.
     */
    private String time = "";
    private String version = "";
    private int update = -1;
    private int debug = -1;
    private String url = "";

    @Override
    public String toString() {
        return "BootLoginModel{" +
                "time='" + time + '\'' +
                ", version='" + version + '\'' +
                ", update=" + update +
                ", debug=" + debug +
                ", url='" + url + '\'' +
                '}';
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public void setDebug(int debug) {
        this.debug = debug;
    }

    public String getTime() {
        return time;
    }

    public String getVersion() {
        return version;
    }

    public int getUpdate() {
        return update;
    }

    public int getDebug() {
        return debug;
    }
}
