/*
 * Represents a recommended user shown in the message list rather than a real conversation. The
 * user's identity, presence, party state and profile media are held in public fields. The
 * list-item overrides map them onto the MsgListItem interface and return constants for
 * message-specific values: msgid 0, unread count 0, a null subtitle, a timestamp of 0 and a fixed
 * tag.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class MsgRecommendCenterEntity extends MsgListItem implements BaseEntity {

    public long kugouId;
    public String nickName = "";
    public String userLogo = "";
    public int richLevel;

    public int sex;
    public int liveStatus;
    public int onlineStatus;
    public int roomId;
    public int age;//年纪
    public float distance;
    public int partyStatus;
    public int partyRoomId;
    public String cityName = "";

    public int realLogoStatus;
    public List<String> photoList;
    public String voiceUrl;
    public long voiceDuration;

    @Override
    public long getUid() {
        return kugouId;
    }

    /**
     * The target of any chat started from this entry is the recommended user's own id.
     */
    @Override
    public long getTargetId() {
        return kugouId;
    }

    @Override
    public String getAvatarUrl() {
        return userLogo;
    }


    @Override
    public String getNickNameTitle() {
        return nickName;
    }

    @Override
    public boolean isReal() {
        // Only the value 1 counts as real; getRealStatus exposes the raw value.
        return realLogoStatus == 1;
    }

    @Override
    public int getRealStatus() {
        return realLogoStatus;
    }

    /**
     * No message backs this entry, so msgid, unread count, subtitle and timestamp are fixed
     * placeholders.
     */
    @Override
    public long getMsgid() {
        return 0;
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public String getSubTitle() {
        return null;
    }

    @Override
    public long getTimeStamp() {
        return 0;
    }

    @Override
    public int getRoomId() {
        return roomId;
    }

    @Override
    public int getLiveStatus() {
        return liveStatus;
    }

    @Override
    public int getOnlineStatus() {
        return onlineStatus;
    }

    @Override
    public int getEntityType() {
        return 6;
    }

    @Override
    public String getTag() {
        // A constant tag, so every recommendation entry shares the same tag value.
        return "tag_ui_recommend_center";
    }

    public int getPartyStatus() {
        return partyStatus;
    }

    public void setPartyStatus(int partyStatus) {
        this.partyStatus = partyStatus;
    }

    public int getPartyRoomId() {
        return partyRoomId;
    }

    public void setPartyRoomId(int partyRoomId) {
        this.partyRoomId = partyRoomId;
    }

    /**
     * Omits the party, city, photo and voice fields.
     */
    @Override
    public String toString() {
        return "MsgRecommendCenterEntity{" +
                "kugouId=" + kugouId +
                ", nickName='" + nickName + '\'' +
                ", userLogo='" + userLogo + '\'' +
                ", richLevel=" + richLevel +
                ", sex=" + sex +
                ", liveStatus=" + liveStatus +
                ", onlineStatus=" + onlineStatus +
                ", roomId=" + roomId +
                ", age=" + age +
                ", distance=" + distance +
                '}';
    }

    @Override
    public int getSex() {
        return sex;
    }

    @Override
    public int getBoxResId() {
        return 0;
    }

    @Override
    public float getDistance() {
        // A distance of zero or less is reported as 1. For example, 0 or -3 give 1, while 2.5
        // stays 2.5.
        return distance <= 0 ? 1 : distance;
    }
}
