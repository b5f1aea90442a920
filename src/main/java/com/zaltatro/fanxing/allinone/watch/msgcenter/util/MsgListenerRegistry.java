/*
 * Forwards listener registration and removal for a tag to MsgSender, which passes them on to
 * ChatMessageManager.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.util;

import com.zaltatro.common.msgcenter.entity.MsgCenterListener;

public class MsgListenerRegistry {

    public static void register(String tag, MsgCenterListener listener) {
        MsgSender.registerListener(tag, listener);
    }

    public static void unregister(String tag, MsgCenterListener listener) {
        MsgSender.unregisterListener(tag, listener);
    }
}
