/*
 * Carries the page source, target user and display fields for one message row, filled either from
 * a MsgListItem or step by step through the Builder.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgListItem;

public class MsgItemInfo {
    public int pageSource;
    public long targetUserId;
    public String nickName;
    public String userLogo;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies only the target id and the nickname title, so userLogo stays null.
     */
    public static MsgItemInfo from(MsgListItem item, int source) {
        MsgItemInfo info = new MsgItemInfo();
        info.pageSource = source;
        info.targetUserId = item.getTargetId();
        info.nickName = item.getNickNameTitle();
        return info;
    }

    public static class Builder {
        private final MsgItemInfo info = new MsgItemInfo();

        public Builder setPageSource(int pageSource) {
            info.pageSource = pageSource;
            return this;
        }

        public Builder setTargetUserId(long userId) {
            info.targetUserId = userId;
            return this;
        }

        /**
         * Returns the single instance the builder writes into, so setters called after build still
         * change that object.
         */
        public MsgItemInfo build() {
            return info;
        }
    }
}
