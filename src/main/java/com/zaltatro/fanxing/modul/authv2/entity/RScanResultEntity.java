/*
 * Parcelable record of a scan result: the scanned account's id and nickname together with the
 * transaction, token, scene and channel it came with.
 */
package com.zaltatro.fanxing.modul.authv2.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RScanResultEntity implements Parcelable {
    public long kugouId;
    public String nickName;
    public String transactionId;
    public String accessToken;
    public String scene;
    public String channel;

    /**
     * No-argument constructor for filling the fields by hand; until then the id is 0 and every
     * string is null.
     */
    public RScanResultEntity() {
    }

    /**
     * Must mirror writeToParcel exactly: the long first, then the five strings in the same order;
     * adding a field to one side only shifts every later string into the wrong field.
     */
    protected RScanResultEntity(Parcel in) {
        kugouId = in.readLong();
        nickName = in.readString();
        transactionId = in.readString();
        accessToken = in.readString();
        scene = in.readString();
        channel = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(kugouId);
        dest.writeString(nickName);
        dest.writeString(transactionId);
        dest.writeString(accessToken);
        dest.writeString(scene);
        dest.writeString(channel);
    }

    public static final Creator<RScanResultEntity> CREATOR = new Creator<RScanResultEntity>() {
        @Override
        public RScanResultEntity createFromParcel(Parcel in) {
            return new RScanResultEntity(in);
        }

        @Override
        public RScanResultEntity[] newArray(int size) {
            return new RScanResultEntity[size];
        }
    };
}
