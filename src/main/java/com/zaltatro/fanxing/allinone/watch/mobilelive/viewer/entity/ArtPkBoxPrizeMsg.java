/*
 * MobileSocketEntity for a box's prizes: content names the box and a nickname, and giftList holds
 * one entry per gift with its name, icon, count and numType.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import java.util.List;

public class ArtPkBoxPrizeMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public int boxId;
        public String boxName;
        public String nickName;
        public List<ArtPkBoxPriceEntity> giftList;
    }

    public static class ArtPkBoxPriceEntity {
        public String giftName;
        public String giftIcon;
        public int giftNum;
        public int numType;
    }
}
