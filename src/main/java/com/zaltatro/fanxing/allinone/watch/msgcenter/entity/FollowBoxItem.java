/*
 * Folds a list of MsgCenterEntity messages into one message-list row. Its time, avatar, subtitle
 * and send state all come from the first list element. The title is a fixed string resource, and
 * the unread count is a public field set from outside. Each accessor first checks for an empty
 * list or a null head, and then falls back to 0, an empty string, or a finished state.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.R;

import java.util.List;

public class FollowBoxItem extends MsgListItem {
    public int unreadCount;
    private List<MsgCenterEntity> items;
    private String nickNameTitle;

    /**
     * The list is kept by reference, so later changes to it show in the row. The title is read
     * from the app context here, so DeviceInfo.getContext() must be ready when the row is built.
     */
    public FollowBoxItem(List<MsgCenterEntity> items) {
        this.items = items;
        nickNameTitle = DeviceInfo.getContext().getString(R.string.follow_box_title);
    }

    @Override
    public int getEntityType() {
        return 2;
    }

    @Override
    public long getUid() {
        return -1;
    }

    @Override
    public long getMsgid() {
        return 0;
    }

    /**
     * 使用第一条的时间
     */
    @Override
    public long getTimeStamp() {
        if (!CollectionUtils.isEmpty(items) && items.get(0) != null) {
            return items.get(0).getTimeStamp();
        }
        return 0;
    }

    @Override
    public String getNickNameTitle() {
        return nickNameTitle;
    }

    /**
     * 使用第一条的内容
     */
    @Override
    public String getSubTitle() {
        if (!CollectionUtils.isEmpty(items) && items.get(0) != null) {
            String nickName = items.get(0).getNickNameTitle();
            // When the head's uid equals ServiceFacade.getTimestamp(), the name comes from
            // ServiceFacade.getUserEntity() instead. If that name is null or empty, the uid as
            // text is used; for example, uid 123 with no user entity gives "123：" plus the head's
            // subtitle.
            if (items.get(0).getUid() == ServiceFacade.getTimestamp()) {
                String name = ServiceFacade.getUserEntity() != null ? ServiceFacade.getUserEntity().getNickName() : "";
                nickName = TextUtils.isEmpty(name) ? String.valueOf(items.get(0).getUid()) : name;
            }
            return nickName + "：" + items.get(0).getSubTitle();
        }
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
        return "tag_ui_in_follow";
    }

    @Override
    public String getAvatarUrl() {
        if (!CollectionUtils.isEmpty(items) && items.get(0) != null) {
            return items.get(0).getAvatarUrl();
        }
        return "";
    }

    @Override
    public boolean isSendSuccessOrDel() {
        // An empty list or a null head counts as sent or deleted, so no pending state is reported
        // for an empty box.
        return CollectionUtils.isEmpty(items) || items.get(0) == null || items.get(0).isSendSuccessOrDel();
    }

    @Override
    public boolean isSending() {
        // Counts as sending only when the head exists, its sendState is 1 and it is not marked
        // deleted.
        return !CollectionUtils.isEmpty(items) && items.get(0) != null && items.get(0).sendState == 1 && !items.get(0).isDelete;
    }

    public int getMsgType() {
        // Returns 0 for a null or empty list; otherwise returns the head's msgType.
        return CollectionUtils.isEmpty(items) ? 0 : items.get(0).msgType;
    }
}
