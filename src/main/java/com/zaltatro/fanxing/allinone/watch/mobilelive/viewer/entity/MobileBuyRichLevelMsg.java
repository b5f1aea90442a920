/*
 * MobileSocketEntity whose content names a sender and the rich level bought.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class MobileBuyRichLevelMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String senderName;
        public int buyRichLevel;
    }
}
