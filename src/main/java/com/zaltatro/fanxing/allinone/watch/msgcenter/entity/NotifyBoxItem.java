/*
 * A notification-box row whose title, time and unread count are public fields the caller writes
 * after construction. It reports uid -1 and an empty subtitle and avatar.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

public class NotifyBoxItem extends MsgListItem {
    /**
     * Stays null until assigned, because no constructor sets it.
     */
    public String nickNameTitle;
    public long timeStamp;
    public int unreadCount;

    @Override
    public int getEntityType() {
        return 7;
    }

    @Override
    public long getUid() {
        return -1;
    }

    @Override
    public long getMsgid() {
        return 0;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public String getNickNameTitle() {
        return nickNameTitle;
    }

    @Override
    public String getSubTitle() {
        return "";
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public int getRealStatus() {
        return 0;
    }

    @Override
    public boolean isReal() {
        return false;
    }

    @Override
    public int getBoxResId() {
        return 0;
    }

    @Override
    public String getTag() {
        // Uses the same tag as SystemBoxItem. MsgListItem.equals still tells them apart by class,
        // though their hash codes match.
        return "tag_ui_sys_box";
    }

    @Override
    public String getAvatarUrl() {
        return "";
    }
}
