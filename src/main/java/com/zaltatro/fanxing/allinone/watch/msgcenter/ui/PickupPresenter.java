/*
 * Greets users one at a time and reports each greeting's outcome. pickup queues the user id,
 * registers the state listener under the all-chat tag and calls MsgSender.sayHi. Each onSendState
 * then takes the oldest queued id and passes it, with the state, to the callback. Matching is by
 * order alone, so the Nth state event is credited to the Nth greeted user. onDestroy unregisters
 * the listener and drops the callback.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;

import com.zaltatro.common.msgcenter.entity.ChatMsgListener;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.PickupCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgSender;

import java.util.LinkedList;

/**
 * Greets through the engine (ChatMessageManager.sendGreeting stores the greeting, then calls PickUpApi)
 * and hands each greeting's state back to the callback, in the order they were sent.
 */
public class PickupPresenter {
    private Activity activity;
    private PickupCallback callback;
    private final int pageSource;
    private final boolean showToast;
    /**
     * FIFO of greeted ids waiting for a state; it is locked on itself because pickup adds to it
     * and the listener polls it.
     */
    private final LinkedList<Long> pending = new LinkedList<Long>();
    private final ChatMsgListener stateListener = new ChatMsgListener() {
        @Override
        public void onSendResult(boolean resultSuccess, boolean isFxChatMsg, int status, String tips) {
        }

        @Override
        public int onEntitiesCheck(MsgEntity[] arrayOfData, boolean reged, int max) {
            return 0;
        }

        @Override
        public void onSendState(boolean sendingMessage, boolean showGuideTips, int error, String msg) {
            Long userId;
            synchronized (pending) {
                // poll returns null on an empty queue, so a state that arrives with nothing
                // pending is ignored.
                userId = pending.poll();
            }
            // After onDestroy the callback is null, but the id is still consumed, so the queue
            // stays in step with the events.
            if (userId != null && callback != null) {
                callback.onPickupResult(userId, sendingMessage, error, msg);
            }
        }
    };

    public PickupPresenter(Activity activity, PickupCallback callback, int pageSource, boolean showToast) {
        this.activity = activity;
        this.callback = callback;
        this.pageSource = pageSource;
        this.showToast = showToast;
    }

    public void pickup(final long userId, String requestExt) {
        MsgSender.registerListener("TAG_ALL_FXCHAT", stateListener);
        synchronized (pending) {
            // The id is queued before the greeting is sent, so a state that arrives right away
            // finds it.
            pending.add(userId);
        }
        MsgSender.sayHi(ServiceFacade.getKugouId(), userId);
    }

    public void onDestroy() {
        MsgSender.unregisterListener("TAG_ALL_FXCHAT", stateListener);
        callback = null;
        activity = null;
    }
}
