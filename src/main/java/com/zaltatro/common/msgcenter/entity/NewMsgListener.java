/*
 * Routes message batches, including single receipts forwarded by the adapter, to the abstract
 * onNewMsgs hook.
 */
package com.zaltatro.common.msgcenter.entity;

public abstract class NewMsgListener extends MsgCenterListenerAdapter {
    public abstract int onNewMsgs(MsgEntity[] msgs, boolean bSpecialTag, int uncountMsgCount);

    @Override
    public int onMsgBatch(MsgEntity[] msgs, boolean fromHistory, int flag) {
        return onNewMsgs(msgs, fromHistory, flag);
    }
}
