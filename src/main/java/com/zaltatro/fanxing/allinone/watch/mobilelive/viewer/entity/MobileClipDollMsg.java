/*
 * MobileSocketEntity whose content names a sender and receiver, a gift, a rich level, a user id, a
 * link and an isRealGift code.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class MobileClipDollMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public int isRealGift;
        public String userId;
        public String senderName;
        public int richLevel;
        public String giftName;
        public String receiverName;
        public String mobileLink;
    }
}
