package com.zaltatro.fanxing.allinone.watch.liveroominone.gift.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * The watch-to-earn gift of today: whether the activity is on, the watch time it asks for
 * (roomDuration, s), the time already counted by the server (watchTime, s), the server's time (ms)
 * and the gifts (an empty list once taken).
 */
public class EntryRoomGiftEntity implements BaseEntity {
    private int activitySwitch;
    private int roomDuration;
    private long watchTime;
    private long timestamp;
    private List<GiftList> giftList;

    public boolean isActivitySwitch() {
        return activitySwitch == 1;
    }

    public int getRoomDuration() {
        return roomDuration;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<GiftList> getGiftList() {
        return giftList;
    }

    public static class GiftList implements BaseEntity {
        public String giftName = "";
        public String giftImage = "";
        public int giftQty;
    }
}
