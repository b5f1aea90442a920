/*
 * Thin static front over ChatMessageManager and MsgDbHelper. Listener registration, greetings and
 * send-error marking go to the engine, while deletion and read marks go to the database.
 * getTargetUid reads the two ids out of a conversation tag through MsgExtUtils.splitTag.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.util;

import android.text.TextUtils;

import com.zaltatro.common.msgcenter.entity.MsgCenterListener;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.push.msg.ChatMessageManager;
import com.zaltatro.fanxing.push.msg.db.MsgDbHelper;

public class MsgSender {

    public static void registerListener(String tag, MsgCenterListener listener) {
        ChatMessageManager.getInstance().registerListener(tag, listener);
    }

    public static void unregisterListener(String tag, MsgCenterListener listener) {
        ChatMessageManager.getInstance().unregisterListener(tag, listener);
    }

    public static long getTargetUid(String tag) {
        String[] pair = MsgExtUtils.splitTag(tag);
        // A tag that does not split into exactly two parts, including a null or empty tag, yields
        // 0.
        if (pair == null || pair.length != 2) {
            return 0;
        }
        try {
            long first = Long.parseLong(pair[0]);
            long second = Long.parseLong(pair[1]);
            // When the first id equals the compared value, the second is returned; otherwise the
            // first is.
            return first == ServiceFacade.getTimestamp() ? second : first;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long getTargetIdByTag(String tag) {
        return getTargetUid(tag);
    }

    public static boolean deleteMessage(long myUid, String tag, long msgid) {
        // Empty tags and non-positive ids are rejected without touching the database.
        if (TextUtils.isEmpty(tag) || msgid <= 0) {
            return false;
        }
        return MsgDbHelper.getInstance(AppConfig.getContext()).deleteMessage(myUid, tag, msgid);
    }

    public static void markRead(long myUid, String tag, long msgId, boolean isSent) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // The database is updated before dispatchRead, so listeners told of the read find it
        // already stored.
        MsgDbHelper.getInstance(AppConfig.getContext()).markRead(myUid, tag, msgId, isSent);
        ChatMessageManager.getInstance().dispatchRead(tag, msgId);
    }

    public static void sayHi(long myUid, long toKugouId) {
        ChatMessageManager.getInstance().sendGreeting(myUid, toKugouId);
    }

    public static void sendPayment(MsgEntityBaseForUI entity, long timeStamp) {
        ChatMessageManager.getInstance().markSendError(entity, getTargetUid(entity.tag));
    }

    public static void send(long myUid, String msgId, long plat) {
        Statistics.onEvent(AppConfig.getContext(), "fx_msgcenter_msg_event", myUid, msgId, plat);
    }
}
