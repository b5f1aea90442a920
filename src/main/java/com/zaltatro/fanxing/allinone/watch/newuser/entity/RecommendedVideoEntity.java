/*
 * Plain data carrier that crosses component boundaries as a Parcelable. writeToParcel writes the
 * fields in one fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order.
 */
package com.zaltatro.fanxing.allinone.watch.newuser.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;

/** A star's replay recommended to a new user: the room, the star and the replay to play (playuuid). */
public class RecommendedVideoEntity implements BaseEntity, Parcelable {
    public long roomId;
    public long kugouId;
    public String playuuid;
    public String songName;
    public String nickName;
    public String userLogo;
    public long fansCount;
    public int channelRoom;
    public SingerExtEntity singerExt;

    public RecommendedVideoEntity() {
    }

    public boolean isChannelRoom() {
        // Only the value 1 means a channel room; 0 and every other value do not.
        return channelRoom == 1;
    }

    protected RecommendedVideoEntity(Parcel in) {
        roomId = in.readLong();
        kugouId = in.readLong();
        playuuid = in.readString();
        songName = in.readString();
        nickName = in.readString();
        userLogo = in.readString();
        fansCount = in.readLong();
        channelRoom = in.readInt();
        // singerExt travels as a Serializable, so its class must implement Serializable. Reads
        // must stay in write order, because a Parcel carries no field names and a swapped pair
        // would read wrong values.
        singerExt = (SingerExtEntity) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(roomId);
        dest.writeLong(kugouId);
        dest.writeString(playuuid);
        dest.writeString(songName);
        dest.writeString(nickName);
        dest.writeString(userLogo);
        dest.writeLong(fansCount);
        dest.writeInt(channelRoom);
        dest.writeSerializable(singerExt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR; newArray creates typed arrays for the
     * framework.
     */
    public static final Creator<RecommendedVideoEntity> CREATOR = new Creator<RecommendedVideoEntity>() {
        @Override
        public RecommendedVideoEntity createFromParcel(Parcel in) {
            return new RecommendedVideoEntity(in);
        }

        @Override
        public RecommendedVideoEntity[] newArray(int size) {
            return new RecommendedVideoEntity[size];
        }
    };
}
