/*
 * Narrows the message-center callbacks to two hooks: send outcomes go to onSendResult, and message
 * batches go to onEntitiesCheck.
 */
package com.zaltatro.common.msgcenter.entity;

public abstract class ChatMsgListener extends MsgCenterListenerAdapter {
    public abstract void onSendResult(boolean resultSuccess, boolean isFxChatMsg, int status, String tips);

    public abstract int onEntitiesCheck(MsgEntity[] arrayOfData, boolean reged, int max);

    @Override
    public int onMsgSendResult(long msgid, MsgEntity msg, boolean success, int error, String errMsg, int flag, String extra) {
        // The second flag is true only for a non-null message whose tag has the fxchat prefix.
        onSendResult(success, msg != null && MsgTypeHelper.isChatTag(msg.tag), error, errMsg);
        return 0;
    }

    /** A greeting that failed reports only its state (a sent one also has a send result). */
    @Override
    public void onSendState(boolean sendingMessage, boolean showGuideTips, int error, String msg) {
        if (!sendingMessage) {
            onSendResult(false, true, error, msg);
        }
    }

    @Override
    public int onMsgBatch(MsgEntity[] msgs, boolean fromHistory, int flag) {
        // fromHistory and flag arrive as reged and max. Single received messages also reach this
        // method through the adapter's onMsgReceived.
        return onEntitiesCheck(msgs, fromHistory, flag);
    }
}
