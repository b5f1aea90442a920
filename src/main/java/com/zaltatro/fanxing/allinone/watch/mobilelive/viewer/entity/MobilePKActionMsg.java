/*
 * MobileSocketEntity for a PK action. Content gives a user and a star with their ids, a vote type
 * and count, a gift with its count and coin value, an image, and two flags.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class MobilePKActionMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public long userId;
        public String nickName;
        public long starKugouId;
        public String starNickName;
        public int addVotesType;
        public long votes;
        public String image;
        public String giftName;
        public int giftNum;
        public long coin;
        public boolean master;
        public boolean isStarVipHide;
    }
}
