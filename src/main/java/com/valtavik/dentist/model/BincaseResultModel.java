/*
 * Bundles a status code and message with a list of BinCaseModel records and a PageModel, all set
 * and read through plain accessors. Serializing an instance also serializes the list elements and
 * the PageModel, so both types must be Serializable; BinCaseModel is.
 */
package com.valtavik.dentist.model;

import java.io.Serializable;
import java.util.List;

public class BincaseResultModel implements Serializable {
    /**
     * Stays 0 unless set; data, errmsg and pages start null.
     */
    private int errcode;
    private List<BinCaseModel> data;
    private String errmsg;
    private PageModel pages;

    @Override
    public String toString() {
        return "BincaseResultModel{" +
                "errcode=" + errcode +
                ", data=" + data +
                ", errmsg='" + errmsg + '\'' +
                ", pages=" + pages +
                '}';
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setData(List<BinCaseModel> data) {
        this.data = data;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setPages(PageModel pages) {
        this.pages = pages;
    }

    public int getErrcode() {
        return errcode;
    }

    public List<BinCaseModel> getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public PageModel getPages() {
        return pages;
    }
}
