/*
 * MobileSocketEntity whose content holds a nickname and a song name.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class MobileSingSupportChatMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String nickName;
        public String songName;
    }
}
