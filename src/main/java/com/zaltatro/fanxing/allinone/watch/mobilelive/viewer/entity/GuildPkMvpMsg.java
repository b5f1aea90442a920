/*
 * MobileSocketEntity whose content holds a nickname, a PK type and a vote count kept as a long.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class GuildPkMvpMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String nickName;
        public int pkType;
        public long votes;
    }
}
