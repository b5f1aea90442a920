/*
 * MobileSocketEntity carrying a nickname; getLikeStarContent returns the content field itself,
 * which may be null.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class LikeStarMsg extends MobileSocketEntity {
    public LikeStarContent content;

    public static class LikeStarContent {
        public String nickName;

        public String getNickName() {
            return nickName;
        }
    }

    public LikeStarContent getLikeStarContent() {
        return content;
    }
}
