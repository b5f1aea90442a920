/*
 * Optional hooks for a message page; each default does nothing or answers false or 0, so an
 * implementation overrides only what it uses.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgListItem;

public interface MsgPage {

    default void onEntityReceived(MsgListItem item) {
    }

    default boolean isOtherActivityShowing() {
        return false;
    }

    default int getPageType() {
        return 0;
    }

    default boolean isLazyLoad() {
        return false;
    }
}
