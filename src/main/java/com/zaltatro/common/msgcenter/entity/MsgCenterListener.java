/*
 * Callback contract for message-center events: saving, sending, send results, batches, single
 * receipts, deletes, reads, list loads and send state. Most methods return an int status, and the
 * adapter's defaults return 0.
 */
package com.zaltatro.common.msgcenter.entity;

public interface MsgCenterListener {
    int getId();

    int getPriority();

    int onMsgSaved(MsgEntity msg);

    int onMsgSend(long msgid, MsgEntity msg, boolean notify, int flag);

    int onMsgSendResult(long msgid, MsgEntity msg, boolean success, int error, String errMsg, int flag, String extra);

    int onMsgBatch(MsgEntity[] msgs, boolean fromHistory, int flag);

    int onMsgReceived(MsgEntity msg);

    int onMsgDeleted(MsgEntity msg);

    void onMsgRead(String tag, long msgid);

    void onMultiMsgList(MsgMultiListEntity entity, boolean processNew);

    void onMsgList(MsgListEntity entity);

    void onSendState(boolean sendingMessage, boolean showGuideTips, int error, String msg);
}
