/*
 * Observer for the message-center list. MsgCenterRepository.update calls onMessagesUpdated on each
 * registered listener, giving each one its own copy of the items.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.repository;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgListItem;

import java.util.List;

public interface MsgCenterListener {
    long getTargetId();

    boolean isActive();

    int getType();

    void onLoadStart();

    void onMessagesUpdated(List<MsgListItem> list);

    void onLoadFinish();
}
