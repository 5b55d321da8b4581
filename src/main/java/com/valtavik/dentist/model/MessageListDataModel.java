/*
 * Parcelable pair of one SubscribMessageModel, appoint, and a list of BinCaseMessageModel, cases,
 * so both travel together in one Parcel. writeToParcel and the Parcel constructor handle appoint
 * first and cases second, and changing that order on one side alone breaks the read.
 */
package com.valtavik.dentist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MessageListDataModel implements Parcelable {

    @Override
    public String toString() {
        return "MessageListDataModel{" +
                "appoint=" + appoint +
                ", cases=" + cases +
                '}';
    }

    public void setAppoint(SubscribMessageModel appoint) {
        this.appoint = appoint;
    }

    public void setCases(List<BinCaseMessageModel> cases) {
        this.cases = cases;
    }

    public SubscribMessageModel getAppoint() {
        return appoint;
    }

    public List<BinCaseMessageModel> getCases() {
        return cases;
    }

    private SubscribMessageModel appoint;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name, and the constructor reads it back with
        // the SubscribMessageModel class loader; a null appoint round-trips as null.
        dest.writeParcelable(this.appoint, flags);
        dest.writeTypedList(this.cases);
    }

    public MessageListDataModel() {
    }

    protected MessageListDataModel(Parcel in) {
        this.appoint = in.readParcelable(SubscribMessageModel.class.getClassLoader());
        // createTypedArrayList rebuilds each element through BinCaseMessageModel.CREATOR; a null
        // list written by writeTypedList comes back as null rather than empty.
        this.cases = in.createTypedArrayList(BinCaseMessageModel.CREATOR);
    }

    public static final Parcelable.Creator<MessageListDataModel> CREATOR = new Parcelable.Creator<MessageListDataModel>() {
        @Override
        public MessageListDataModel createFromParcel(Parcel source) {
            return new MessageListDataModel(source);
        }

        @Override
        public MessageListDataModel[] newArray(int size) {
            return new MessageListDataModel[size];
        }
    };

    private List<BinCaseMessageModel> cases;
}
