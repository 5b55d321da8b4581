/*
 * Groups SubscribModel entries into three lists, today, tomorrow and more, and lets the whole set
 * be written to and rebuilt from an Android Parcel. writeToParcel writes the three lists in order.
 * The Parcel constructor reads them back in that same order into new ArrayLists, and CREATOR is
 * the entry point the platform calls to do the rebuild.
 */
package com.valtavik.dentist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SubjectToDayToMoreModel implements Parcelable {
    private List<SubscribModel> today;
    private List<SubscribModel> tomorrow;
    private List<SubscribModel> more;

    @Override
    public String toString() {
        return "SubjectToDayToMoreModel{" +
                "today=" + today +
                ", tomorrow=" + tomorrow +
                ", more=" + more +
                '}';
    }

    public void setToday(List<SubscribModel> today) {
        this.today = today;
    }

    public void setTomorrow(List<SubscribModel> tomorrow) {
        this.tomorrow = tomorrow;
    }

    public void setMore(List<SubscribModel> more) {
        this.more = more;
    }

    public List<SubscribModel> getToday() {
        return today;
    }

    public List<SubscribModel> getTomorrow() {
        return tomorrow;
    }

    public List<SubscribModel> getMore() {
        return more;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is today, tomorrow, more and must match the reads in the Parcel constructor.
        // Each element goes through Parcel's generic value writing, which works here because
        // SubscribModel is Serializable.
        dest.writeList(today);
        dest.writeList(tomorrow);
        dest.writeList(more);
    }

    public SubjectToDayToMoreModel() {
    }

    protected SubjectToDayToMoreModel(Parcel in) {
        // A fresh ArrayList is created before each readList, because readList adds into the list
        // it is given.
        this.today = new ArrayList<SubscribModel>();
        in.readList(this.today, SubscribModel.class.getClassLoader());
        this.tomorrow = new ArrayList<SubscribModel>();
        in.readList(this.tomorrow, SubscribModel.class.getClassLoader());
        this.more = new ArrayList<SubscribModel>();
        in.readList(this.more, SubscribModel.class.getClassLoader());
    }

    public static final Creator<SubjectToDayToMoreModel> CREATOR = new Creator<SubjectToDayToMoreModel>() {
        @Override
        public SubjectToDayToMoreModel createFromParcel(Parcel source) {
            return new SubjectToDayToMoreModel(source);
        }

        @Override
        public SubjectToDayToMoreModel[] newArray(int size) {
            return new SubjectToDayToMoreModel[size];
        }
    };
}
