/*
 * Reads the status pair of a response, errcode and errmsg; no method here writes them, so an
 * unfilled instance gives 0 and null.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;

/**
 * Plain response envelope: errcode and errmsg only, whatever "data" the server sends is left out.
 */
public class ResultModel implements Serializable {
    private int errcode;
    private String errmsg;

    @Override
    public String toString() {
        return "ResultModel{" +
                "errcode=" + errcode +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
