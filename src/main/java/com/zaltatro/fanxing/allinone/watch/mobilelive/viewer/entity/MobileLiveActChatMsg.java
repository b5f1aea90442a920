/*
 * MobileSocketEntity for an activity chat line. Content carries five text pieces, a user's id,
 * nickname and rich level, and activity, award, phase, gift and link fields, with giftNum kept as
 * a string.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class MobileLiveActChatMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String text1;
        public String text2;
        public String text3;
        public String text4;
        public String text5;
        public long userId;
        public String nickName;
        public int richLevel;
        public String actName;
        public String awardName;
        public String currentPhase;
        public String nextPhase;
        public String giftName;
        public String giftNum;
        public String link;
    }
}
