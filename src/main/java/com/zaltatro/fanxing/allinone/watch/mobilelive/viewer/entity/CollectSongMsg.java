/*
 * MobileSocketEntity naming a user, a song and its singer, plus a numeric status.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class CollectSongMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String userName;
        public String songName;
        public String singerName;
        /** 2: booked for download; otherwise collected. */
        public int status;
    }
}
