/*
 * Parcelable pair of a transaction id and an app code, so the pair can travel inside Intents and
 * Bundles.
 */
package com.zaltatro.fanxing.modul.authv2.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CertificationEntity implements Parcelable {
    public String transactionId;
    public String appCode;

    public CertificationEntity(String transactionId, String appCode) {
        this.transactionId = transactionId;
        this.appCode = appCode;
    }

    /**
     * Reads the strings in the order writeToParcel writes them; changing the order on one side
     * only would swap the two values.
     */
    protected CertificationEntity(Parcel in) {
        transactionId = in.readString();
        appCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeString(appCode);
    }

    /**
     * The platform looks up this static CREATOR to rebuild instances from a Parcel, and newArray
     * gives it arrays of the right type.
     */
    public static final Creator<CertificationEntity> CREATOR = new Creator<CertificationEntity>() {
        @Override
        public CertificationEntity createFromParcel(Parcel in) {
            return new CertificationEntity(in);
        }

        @Override
        public CertificationEntity[] newArray(int size) {
            return new CertificationEntity[size];
        }
    };
}
