/*
 * MobileSocketEntity whose content carries a result code, a master flag, an action id, a match
 * type and a nickname.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class ArtPkEndMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public int result;
        public boolean master;
        public String actionId;
        public int matchType;
        public String chiefFansNickName;
    }
}
