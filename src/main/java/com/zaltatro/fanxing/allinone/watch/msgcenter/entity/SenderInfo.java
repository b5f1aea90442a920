/*
 * Holds a message sender's profile (id, levels, name, logo, sex, flags, distance, real status) and
 * moves between Android components as a Parcelable. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them. isDefault is not parceled, so it reads back as
 * false. Equality and hash use only kugouId, the two levels, realStatus, nickName and userLogo.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class SenderInfo implements Parcelable, BaseEntity {
    public long kugouId;
    public int richLevel;
    public int starLevel;
    /**
     * Name and logo default to empty strings rather than null.
     */
    public String nickName = "";
    public String userLogo = "";
    public int sex;
    public boolean star;
    public boolean certified;
    public float distanceNum;
    public boolean real;
    public int realStatus;
    /**
     * Set to true only by the five-argument constructor.
     */
    public boolean isDefault;

    public SenderInfo() {
    }

    public SenderInfo(long kugouId, int richLevel, int starLevel, String nickName, String userLogo) {
        this.kugouId = kugouId;
        this.richLevel = richLevel;
        this.starLevel = starLevel;
        this.nickName = nickName;
        this.userLogo = userLogo;
        this.isDefault = true;
    }

    protected SenderInfo(Parcel in) {
        this.kugouId = in.readLong();
        this.richLevel = in.readInt();
        this.starLevel = in.readInt();
        this.nickName = in.readString();
        this.userLogo = in.readString();
        this.sex = in.readInt();
        // Each boolean travels as one byte, with nonzero meaning true. distanceNum sits between
        // star and certified in both the read order and the write order.
        this.star = in.readByte() != 0;
        this.distanceNum = in.readFloat();
        this.certified = in.readByte() != 0;
        this.real = in.readByte() != 0;
        this.realStatus = in.readInt();
    }

    /**
     * Android uses this creator to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<SenderInfo> CREATOR = new Creator<SenderInfo>() {
        @Override
        public SenderInfo createFromParcel(Parcel in) {
            return new SenderInfo(in);
        }

        @Override
        public SenderInfo[] newArray(int size) {
            return new SenderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.kugouId);
        dest.writeInt(this.richLevel);
        dest.writeInt(this.starLevel);
        dest.writeString(this.nickName);
        dest.writeString(this.userLogo);
        dest.writeInt(this.sex);
        dest.writeByte((byte) (star ? 1 : 0));
        dest.writeFloat(this.distanceNum);
        dest.writeByte((byte) (certified ? 1 : 0));
        dest.writeByte((byte) (real ? 1 : 0));
        dest.writeInt(this.realStatus);
    }

    @Override
    public String toString() {
        // Prints only the id, the levels, the name and the logo.
        return "SenderInfo{" +
                "kugouId=" + kugouId +
                ", richLevel=" + richLevel +
                ", starLevel=" + starLevel +
                ", nickName='" + nickName + '\'' +
                ", userLogo='" + userLogo + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SenderInfo that = (SenderInfo) o;

        return kugouId == that.kugouId && richLevel == that.richLevel && starLevel == that.starLevel && realStatus == that.realStatus && nickName.equals(that.nickName) && userLogo.equals(that.userLogo);

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its two halves, then mixes in each field with
        // the multiplier 31. For example, kugouId 1, the other numbers 0 and empty strings give
        // 31^5 = 28629151.
        int result = (int) (kugouId ^ (kugouId >>> 32));
        result = 31 * result + richLevel;
        result = 31 * result + starLevel;
        result = 31 * result + realStatus;
        result = 31 * result + (nickName != null ? nickName.hashCode() : 0);
        result = 31 * result + (userLogo != null ? userLogo.hashCode() : 0);
        return result;
    }
}
