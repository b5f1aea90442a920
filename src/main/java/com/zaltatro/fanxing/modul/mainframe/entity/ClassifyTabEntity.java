/*
 * A category tab, an int id and a name, that can travel in a Bundle as a Parcelable. The parcel
 * constructor reads the int and then the string, the same order writeToParcel writes them, so the
 * two must change together.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassifyTabEntity implements Parcelable {
    private int cId;
    private String cName;

    public ClassifyTabEntity() {
    }

    protected ClassifyTabEntity(Parcel in) {
        cId = in.readInt();
        cName = in.readString();
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    /**
     * The name can be set here but has no getter; the id has both.
     */
    public void setcName(String cName) {
        this.cName = cName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cId);
        dest.writeString(cName);
    }

    /**
     * Static CREATOR that getParcelable uses to rebuild the tab from a Bundle.
     */
    public static final Creator<ClassifyTabEntity> CREATOR = new Creator<ClassifyTabEntity>() {
        @Override
        public ClassifyTabEntity createFromParcel(Parcel in) {
            return new ClassifyTabEntity(in);
        }

        @Override
        public ClassifyTabEntity[] newArray(int size) {
            return new ClassifyTabEntity[size];
        }
    };
}
