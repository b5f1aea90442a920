/*
 * MobileSocketEntity whose content holds a notice type, a nickname and two status codes.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class MobileChatGuideMsg extends MobileSocketEntity {
    public Content content;
    /**
     * Transient, so serialization skips it; it is set through setPosition or directly.
     */
    public transient int position;

    public static class Content {
        public int noticeType;
        public String nickname;
        public int starvipType;
        public int mysticStatus;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
