/*
 * Stores six text fields both as a row of the ORMLite table inforProveModel and as an Android
 * Parcelable. Each text field maps to a column of the same name, and id is generated by the
 * database on insert. writeToParcel and the Parcel constructor move id and the six strings in one
 * fixed order, and CREATOR rebuilds objects from that stream.
 */
package com.valtavik.dentist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "inforProveModel")
public class InforProveModel implements Parcelable {

    @Override
    public String toString() {
        // Leaves out id, so two rows with equal text print the same.
        return "InforProveModel{" +
                "mskill='" + mskill + '\'' +
                ", cskill='" + cskill + '\'' +
                ", working='" + working + '\'' +
                ", brife='" + brife + '\'' +
                ", subject='" + subject + '\'' +
                ", company='" + company + '\'' +
                '}';
    }

    public void setMskill(String mskill) {
        this.mskill = mskill;
    }

    public void setCskill(String cskill) {
        this.cskill = cskill;
    }

    public void setWorking(String working) {
        this.working = working;
    }

    public void setBrife(String brife) {
        this.brife = brife;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMskill() {
        return mskill;
    }

    public String getCskill() {
        return cskill;
    }

    public String getWorking() {
        return working;
    }

    public String getBrife() {
        return brife;
    }

    public String getSubject() {
        return subject;
    }

    public String getCompany() {
        return company;
    }

    /**
     * Has no getter or setter; it is set by ORMLite on insert or by the Parcel constructor, and
     * stays 0 otherwise.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "mskill")
    private String mskill = "";
    @DatabaseField(columnName = "cskill")
    private String cskill = "";
    @DatabaseField(columnName = "working")
    private String working = "";
    @DatabaseField(columnName = "brife")
    private String brife = "";
    @DatabaseField(columnName = "subject")
    private String subject = "";

    @DatabaseField(columnName = "company")
    private String company = "";


    /**
     * ORMLite builds the rows it reads through this no-argument constructor, which keeps the
     * empty-string defaults until the columns are filled in.
     */
    public InforProveModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id goes first, then the strings in declaration order; the Parcel constructor must read
        // the same sequence, and a string set to null comes back as null.
        dest.writeInt(this.id);
        dest.writeString(this.mskill);
        dest.writeString(this.cskill);
        dest.writeString(this.working);
        dest.writeString(this.brife);
        dest.writeString(this.subject);
        dest.writeString(this.company);
    }

    protected InforProveModel(Parcel in) {
        this.id = in.readInt();
        this.mskill = in.readString();
        this.cskill = in.readString();
        this.working = in.readString();
        this.brife = in.readString();
        this.subject = in.readString();
        this.company = in.readString();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<InforProveModel> CREATOR = new Parcelable.Creator<InforProveModel>() {
        @Override
        public InforProveModel createFromParcel(Parcel source) {
            return new InforProveModel(source);
        }

        @Override
        public InforProveModel[] newArray(int size) {
            return new InforProveModel[size];
        }
    };
}
