/*
 * Holds three strings (mobile, openid, token) and three int flags, and lets them travel between
 * Android components as a Parcelable. writeToParcel writes the six fields in a fixed order.
 * CREATOR passes the Parcel to the protected constructor, which reads them back in that same
 * order, so the two methods must always change together. toString prints every field for logging.
 */
package com.valtavik.dentist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description: 微信登陆结果
 */
public class WXResultModel implements Parcelable {

    /**
     * Strings start as empty strings, so getters on a fresh instance return non-null values;
     * setters and readString can still put null here.
     */
    private String mobile="";
    private String openid="";
    private String token="";
    /**
     * The three flags start at -1 and keep that value until a setter or a Parcel read replaces it.
     */
    private int isbind=-1;
    private int iswork=-1;
    private int isregi=-1;

    public WXResultModel(){

    }

    /**
     * Reads three strings and then three ints, mirroring writeToParcel. Reordering or adding a
     * field on only one side shifts every later value into the wrong field.
     */
    protected WXResultModel(Parcel in) {
        mobile = in.readString();
        openid = in.readString();
        token = in.readString();
        isbind = in.readInt();
        iswork = in.readInt();
        isregi = in.readInt();
    }

    /**
     * The Android Parcelable contract requires a static CREATOR. It rebuilds single instances
     * through the Parcel constructor and allocates typed arrays for bulk unparceling.
     */
    public static final Creator<WXResultModel> CREATOR = new Creator<WXResultModel>() {
        @Override
        public WXResultModel createFromParcel(Parcel in) {
            return new WXResultModel(in);
        }

        @Override
        public WXResultModel[] newArray(int size) {
            return new WXResultModel[size];
        }
    };

    @Override
    public String toString() {
        return "WXResultModel{" +
                "mobile='" + mobile + '\'' +
                ", openid='" + openid + '\'' +
                ", token='" + token + '\'' +
                ", isbind=" + isbind +
                ", iswork=" + iswork +
                ", isregi=" + isregi +
                '}';
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIsbind(int isbind) {
        this.isbind = isbind;
    }

    public void setIswork(int iswork) {
        this.iswork = iswork;
    }

    public void setIsregi(int isregi) {
        this.isregi = isregi;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOpenid() {
        return openid;
    }

    public String getToken() {
        return token;
    }

    public int getIsbind() {
        return isbind;
    }

    public int getIswork() {
        return iswork;
    }

    public int getIsregi() {
        return isregi;
    }

    /**
     * Returns 0 because no file descriptors or other special objects are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not consulted; the same six values are written whatever context the
     * Parcel is used in.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mobile);
        parcel.writeString(openid);
        parcel.writeString(token);
        parcel.writeInt(isbind);
        parcel.writeInt(iswork);
        parcel.writeInt(isregi);

    }
}
