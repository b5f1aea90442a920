/*
 * MobileSocketEntity whose content holds one nickname.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class MobileFollowMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String nickName;
    }
}
