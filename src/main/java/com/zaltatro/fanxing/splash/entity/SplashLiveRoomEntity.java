/*
 * Parcelable live-room reference for the splash: the two ids and the nickname are parcelled, and
 * the attached HomeRoom is not.
 */
package com.zaltatro.fanxing.splash.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;

public class SplashLiveRoomEntity implements Parcelable {
    public long kugouId;
    public long roomId;
    public String nickName;
    /**
     * Marked transient and not written by writeToParcel, so it is always null on a copy rebuilt
     * from a parcel.
     */
    public transient HomeRoom data;

    public SplashLiveRoomEntity() {
    }

    /**
     * Reads kugouId, roomId and nickName in the same order writeToParcel writes them.
     */
    protected SplashLiveRoomEntity(Parcel in) {
        kugouId = in.readLong();
        roomId = in.readLong();
        nickName = in.readString();
    }

    public long getRoomId() {
        return roomId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(kugouId);
        dest.writeLong(roomId);
        dest.writeString(nickName);
    }

    public static final Creator<SplashLiveRoomEntity> CREATOR = new Creator<SplashLiveRoomEntity>() {
        @Override
        public SplashLiveRoomEntity createFromParcel(Parcel in) {
            return new SplashLiveRoomEntity(in);
        }

        @Override
        public SplashLiveRoomEntity[] newArray(int size) {
            return new SplashLiveRoomEntity[size];
        }
    };
}
