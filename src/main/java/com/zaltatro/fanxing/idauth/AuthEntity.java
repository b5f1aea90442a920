/*
 * Holds a transaction id and an app code and carries them between components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same order, transactionId then appCode,
 * or the two values come back swapped.
 */
package com.zaltatro.fanxing.idauth;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthEntity implements Parcelable {
    public String transactionId;
    public String appCode;

    public AuthEntity() {
    }

    protected AuthEntity(Parcel in) {
        transactionId = in.readString();
        appCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeString(appCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthEntity> CREATOR = new Creator<AuthEntity>() {
        @Override
        public AuthEntity createFromParcel(Parcel in) {
            return new AuthEntity(in);
        }

        @Override
        public AuthEntity[] newArray(int size) {
            return new AuthEntity[size];
        }
    };
}
