/*
 * MobileSocketEntity whose content holds a nickname, a coin amount kept as a long and a rich
 * level.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class MobileHappyLuckMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String nickname;
        public long coin;
        public int richlevel;
    }
}
