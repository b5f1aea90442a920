/*
 * A system-messages box row created with its timestamp, its unread count and a fixed Chinese
 * title. It reports uid -1 and an empty avatar and subtitle.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

public class SystemBoxItem extends MsgListItem {
    public String nickNameTitle;
    public long timeStamp;
    public int unreadCount;

    public SystemBoxItem(long timeStamp, int unreadCount) {
        this.timeStamp = timeStamp;
        this.unreadCount = unreadCount;
        // The title is hard-coded rather than read from resources, unlike FollowBoxItem and
        // RecentVisitorItem.
        this.nickNameTitle = "系统消息";
    }

    @Override
    public int getEntityType() {
        return 3;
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
        // Shares its tag with NotifyBoxItem; MsgListItem.equals still separates the two because it
        // compares classes.
        return "tag_ui_sys_box";
    }

    @Override
    public String getAvatarUrl() {
        return "";
    }
}
