/*
 * Holds the notice list response; only data has a getter, so errcode and errmsg are visible
 * through toString alone.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response of duser/msg_list: errcode, errmsg and the appointment notices.
 */
public class SubscribMessageDataModel implements Serializable {
    private int errcode;
    private String errmsg;
    private List<SubscribMessageListModel> data;

    /**
     * Joining data calls each SubscribMessageListModel's toString, which leaves out its id.
     */
    @Override
    public String toString() {
        return "SubscribMessageDataModel{" +
                "errcode=" + errcode +
                ", errmsg='" + errmsg + '\'' +
                ", data=" + data +
                '}';
    }

    public List<SubscribMessageListModel> getData() {
        return data;
    }
}
