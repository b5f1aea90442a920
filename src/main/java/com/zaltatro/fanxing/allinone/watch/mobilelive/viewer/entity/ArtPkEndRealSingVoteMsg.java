/*
 * MobileSocketEntity whose content holds two flags, isMain and master, and one tip text each for
 * master and competitor.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class ArtPkEndRealSingVoteMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public boolean isMain;
        public boolean master;
        public String masterTips;
        public String competitorTips;
    }
}
