/*
 * MobileSocketEntity whose content gives a sender's nickname, an act name and a vote count.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class MobileBusinessVoteMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String fromNickName;
        public String actName;
        public int voteNum;
    }
}
