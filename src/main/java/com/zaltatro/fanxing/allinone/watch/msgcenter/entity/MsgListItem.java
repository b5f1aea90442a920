/*
 * Base type for each row in the message list. Subclasses supply ids, title, subtitle, time, unread
 * count and tag. The room, live, online, sex, distance and send-state getters default to zero,
 * false or true. Identity is by tag, so two rows of the same class with the same tag are treated
 * as one.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import android.text.TextUtils;

public abstract class MsgListItem {

    /**
     * 获取id真实类型
     */
    public abstract int getEntityType();

    public abstract long getUid();

    /**
     * The default of -1 marks that there is no target id.
     */
    public long getTargetId() {
        return -1L;
    }

    public abstract long getMsgid();

    public abstract long getTimeStamp();

    public abstract String getNickNameTitle();

    public abstract String getSubTitle();

    public abstract int getUnreadCount();

    public abstract String getAvatarUrl();

    public abstract int getRealStatus();

    public abstract int getBoxResId();

    public abstract String getTag();

    /**
     * 直播间id
     */
    public int getRoomId() {
        return 0;
    }

    /**
     * 直播状态
     */
    public int getLiveStatus() {
        return 0;
    }

    /**
     * 在线状态
     */
    public int getOnlineStatus() {
        return 0;
    }

    /**
     * 用户性别
     */
    public int getSex() {
        return 0;
    }

    public float getDistance() {
        return 0f;
    }

    public abstract boolean isReal();

    /**
     * Defaults to true, so rows that do not override it count as finished.
     */
    public boolean isSendSuccessOrDel() {
        return true;

    }

    public boolean isSending() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class must match exactly, so NotifyBoxItem and SystemBoxItem, which share the tag
        // "tag_ui_sys_box", never compare equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MsgListItem that = (MsgListItem) o;
        return TextUtils.equals(this.getTag(), that.getTag());
    }

    @Override
    public int hashCode() {
        // Hashes only the tag, consistent with equals; a null tag hashes to 0.
        return getTag() != null ? getTag().hashCode() : 0;
    }
}
