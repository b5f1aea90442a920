/*
 * Holds the profile card's data; clear resets it so the card can be filled again for another user.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

/** What a room's profile card shows of a user; cleared before the card shows another. */
public class UserInfoCardEntity {
    public long userId;
    public long kugouId;
    public String nickName = "";
    public String logoUrl = "";
    public int richLevel;
    public int starLevel;
    public int sex;
    public String location = "";
    public int starvipLevel;
    public int starvipType;
    public int mysticStatus;
    public int borthType;
    public String birthdayStr = "";
    public int roomId;
    public long fansCount;
    public int follow;
    public boolean admin;
    private int bossGroup;

    public long getKugouId() {
        return kugouId;
    }

    public void setBossGroup(int bossGroup) {
        this.bossGroup = bossGroup;
    }

    /**
     * Sets every field back to its starting value, strings to "" as their initialisers do and
     * numbers to 0, so nothing of the previous user, private bossGroup included, shows on the next
     * card.
     */
    public void clear() {
        userId = kugouId = 0;
        nickName = logoUrl = location = birthdayStr = "";
        richLevel = starLevel = sex = starvipLevel = starvipType = mysticStatus = borthType = roomId = follow = bossGroup = 0;
        fansCount = 0;
        admin = false;
    }
}
