/*
 * Message entity whose content holds an integer type and a notice text.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import android.content.Context;

public class TopicNoticeMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        /** 1: the topic's preview is final. */
        public int type;
        public String notice;
    }

    public boolean isFinishType() {
        // False when content is missing, so a null content never counts as final.
        return content != null && content.type == 1;
    }

    public String getNoticeStr(Context context) {
        // Empty string only when content is null; otherwise notice passes through as is, possibly
        // null.
        return content == null ? "" : content.notice;
    }
}
