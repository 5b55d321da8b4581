/*
 * Bundles an errmsg and an errcode with one CalendarOrderInforModelData payload, all through plain
 * accessors. It is not Serializable.
 */
package com.valtavik.dentist.model;

public class CalendarOrderInforResultModel {

    private String errmsg = "";
    /**
     * errcode starts at -1 and errmsg as an empty string, while data starts null. Check data
     * before using it when the object may not have been fully populated.
     */
    private int errcode = -1;
    private CalendarOrderInforModelData data;

    @Override
    public String toString() {
        return "CalendarOrderInforResultModel{" +
                "errmsg='" + errmsg + '\'' +
                ", errcode=" + errcode +
                ", data=" + data +
                '}';
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setData(CalendarOrderInforModelData data) {
        this.data = data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getErrcode() {
        return errcode;
    }

    public CalendarOrderInforModelData getData() {
        return data;
    }
}
