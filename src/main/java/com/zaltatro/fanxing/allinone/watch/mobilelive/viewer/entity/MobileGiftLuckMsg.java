/*
 * MobileSocketEntity whose content holds a nickname, a gift name, a gift count and a rich level.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class MobileGiftLuckMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String nickname;
        public String giftname;
        public int giftnum;
        public int richlevel;
    }
}
