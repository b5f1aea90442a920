/*
 * Package-private base that supplies zero-returning or do-nothing defaults, so subclasses override
 * only what they need. Single receipts are forwarded as batches, and each instance gets its own
 * id.
 */
package com.zaltatro.common.msgcenter.entity;

import java.util.concurrent.atomic.AtomicInteger;

abstract class MsgCenterListenerAdapter implements MsgCenterListener {
    /**
     * Shared by all subclasses; getAndIncrement is atomic, so listeners built on different threads
     * still get distinct ids starting at 1.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    /**
     * Assigned once at construction; for example, the third listener created in the process gets
     * 3.
     */
    private final int id = NEXT_ID.getAndIncrement();

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int onMsgSaved(MsgEntity msg) {
        return 0;
    }

    @Override
    public int onMsgSend(long msgid, MsgEntity msg, boolean notify, int flag) {
        return 0;
    }

    @Override
    public int onMsgSendResult(long msgid, MsgEntity msg, boolean success, int error, String errMsg, int flag, String extra) {
        return 0;
    }

    @Override
    public int onMsgBatch(MsgEntity[] msgs, boolean fromHistory, int flag) {
        return 0;
    }

    @Override
    public int onMsgReceived(MsgEntity msg) {
        // Wraps the message in a one-element array with fromHistory false and flag 0, so
        // subclasses that override only onMsgBatch also see single receipts.
        return onMsgBatch(new MsgEntity[]{msg}, false, 0);
    }

    @Override
    public int onMsgDeleted(MsgEntity msg) {
        return 0;
    }

    @Override
    public void onMsgRead(String tag, long msgid) {
    }

    @Override
    public void onMultiMsgList(MsgMultiListEntity entity, boolean processNew) {
    }

    @Override
    public void onMsgList(MsgListEntity entity) {
    }

    @Override
    public void onSendState(boolean sendingMessage, boolean showGuideTips, int error, String msg) {
    }
}
