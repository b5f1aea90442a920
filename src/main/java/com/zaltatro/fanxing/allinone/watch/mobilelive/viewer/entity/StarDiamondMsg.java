/*
 * Message entity whose content holds a message type, a popup type, a nickname, a level and a date
 * string.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class StarDiamondMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public int msgType;
        public String lostDate;
        public String nickName;
        public int popupType;
        public int starvipLevel;
    }
}
