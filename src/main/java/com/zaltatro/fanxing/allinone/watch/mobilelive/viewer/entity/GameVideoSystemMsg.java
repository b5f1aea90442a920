/*
 * MobileSocketEntity whose content carries a title and a star kid, each exposed by a plain getter
 * on Content.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class GameVideoSystemMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String title;
        public long starKid;

        public String getTitle() {
            return title;
        }

        public long getStarKid() {
            return starKid;
        }
    }
}
