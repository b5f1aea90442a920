/*
 * A recent-visitors row built by of() from a MsgLatestRecentVisitorEntity. The record text becomes
 * the subtitle, the count becomes the unread badge and the visit time becomes the timestamp. The
 * title comes from a string resource.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.R;

public class RecentVisitorItem extends MsgListItem {
    /**
     * Resolved when the object is created, so DeviceInfo.getContext() must already be set.
     */
    private String nickNameTitle = DeviceInfo.getContext().getString(R.string.recent_visitor_title);
    private String subTitle;
    private long timeStamp;
    private int unreadCount;


    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int getEntityType() {
        return 9;
    }

    @Override
    public long getUid() {
        // The uid is 0 here, unlike the box rows, which return -1.
        return 0;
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
        return subTitle;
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
        return "tag_ui_recent_visitor";
    }

    @Override
    public String getAvatarUrl() {
        // Returns null rather than the empty string the box rows return, so callers see null for
        // this row's avatar.
        return null;
    }

    public static RecentVisitorItem of(MsgLatestRecentVisitorEntity entity) {
        // A null entity yields a null item rather than an empty row, so callers must check the
        // result.
        if (entity == null) return null;
        RecentVisitorItem item = new RecentVisitorItem();
        item.setSubTitle(entity.getRecord());
        item.setUnreadCount(entity.getCount());
        item.setTimeStamp(entity.getVisitTime());
        return item;
    }
}
