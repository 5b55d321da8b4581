/*
 * Groups two lists of CalendarSubscribModel, am and pm, and carries them across Android component
 * boundaries as a Parcelable. writeToParcel writes am first and then pm. The Parcel constructor,
 * reached through CREATOR, reads them back in that order into new ArrayLists.
 */
package com.valtavik.dentist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CalendarDataModel implements Parcelable {

    private List<CalendarSubscribModel> am ;
    private List<CalendarSubscribModel> pm ;

    @Override
    public String toString() {
        return "CalendarDataModel{" +
                "am=" + am +
                ", pm=" + pm +
                '}';
    }

    public void setAm(List<CalendarSubscribModel> am) {
        this.am = am;
    }

    public void setPm(List<CalendarSubscribModel> pm) {
        this.pm = pm;
    }

    public List<CalendarSubscribModel> getAm() {
        return am;
    }

    public List<CalendarSubscribModel> getPm() {
        return pm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element as a generic Parcel value, so CalendarSubscribModel
        // entries must be of a type the Parcel can write.
        dest.writeList(am);
        dest.writeList(pm);
    }

    public static final Creator<CalendarDataModel> CREATOR = new Creator<CalendarDataModel>() {
        @Override
        public CalendarDataModel createFromParcel(Parcel in) {
            return new CalendarDataModel(in);
        }

        @Override
        public CalendarDataModel[] newArray(int size) {
            return new CalendarDataModel[size];
        }
    };

    /**
     * Leaves both lists null until setAm and setPm are called.
     */
    public CalendarDataModel(){

    }

    protected CalendarDataModel(Parcel in) {
        am = new ArrayList<CalendarSubscribModel>();
        // The element class's loader is passed so the Parcel can resolve CalendarSubscribModel
        // entries while reading. Swapping the two reads would put the pm items into am.
        in.readList(am,CalendarSubscribModel.class.getClassLoader());
        pm = new ArrayList<CalendarSubscribModel>();
        in.readList(pm,CalendarSubscribModel.class.getClassLoader());
    }
}
