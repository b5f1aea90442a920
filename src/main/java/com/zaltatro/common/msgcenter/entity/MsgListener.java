/*
 * Adapts message-center callbacks into history results, which do nothing by default, and
 * new-message batches for subclasses.
 */
package com.zaltatro.common.msgcenter.entity;

import android.os.RemoteException;
import android.util.Log;

public abstract class MsgListener extends MsgCenterListenerAdapter {
    public void onHistoryResult(MsgMultiListEntity entity, boolean isHistoryContainNewMsg) throws RemoteException {
    }

    public abstract int onNewMsg(MsgEntity[] entities, boolean fromHistory, int count);

    @Override
    public void onMultiMsgList(MsgMultiListEntity entity, boolean processNew) {
        try {
            // A RemoteException from onHistoryResult is logged as a warning and not rethrown, so
            // the caller of onMultiMsgList does not see it.
            onHistoryResult(entity, processNew);
        } catch (RemoteException e) {
            Log.w("MsgListener", "history result failed", e);
        }
    }

    @Override
    public int onMsgBatch(MsgEntity[] msgs, boolean fromHistory, int flag) {
        return onNewMsg(msgs, fromHistory, flag);
    }
}
