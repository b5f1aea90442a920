package com.zaltatro.fanxing.modul.mobilelive.multiroom.entity;

/** A face effect given at the end of a talent show: type 1 for the winner, 2 for a loser. */
public class TsMvpFaceGiftEntity {
    public int type;
    public String giftId;
    public String resourceUrl;

    public boolean isWinnerType() {
        return type == 1;
    }

    public boolean isLoserType() {
        return type == 2;
    }

    @Override
    public String toString() {
        return "TsMvpFaceGift{" + type + ", " + giftId + "}";
    }
}
