/*
 * Public-field record of one opus that travels in a Parcel. The parcel constructor reads in
 * exactly the order writeToParcel writes: a long, three strings, a long; changing one side without
 * the other shifts every later value.
 */
package com.zaltatro.fanxing.modul.loveshow.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OpusInfo implements Parcelable {
    public long opusId;
    public String opusName;
    public String opusUrl;
    public String songHash;
    public long userId;

    public OpusInfo() {
    }

    protected OpusInfo(Parcel in) {
        opusId = in.readLong();
        opusName = in.readString();
        opusUrl = in.readString();
        songHash = in.readString();
        userId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(opusId);
        dest.writeString(opusName);
        dest.writeString(opusUrl);
        dest.writeString(songHash);
        dest.writeLong(userId);
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances; newArray returns
     * an array of nulls of the given size.
     */
    public static final Creator<OpusInfo> CREATOR = new Creator<OpusInfo>() {
        @Override
        public OpusInfo createFromParcel(Parcel in) {
            return new OpusInfo(in);
        }

        @Override
        public OpusInfo[] newArray(int size) {
            return new OpusInfo[size];
        }
    };
}
