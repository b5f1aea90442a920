/*
 * Base for big card business modules that share a BigCardDispatcher: the constructor registers the
 * handler as a callback, the helpers build pooled Messages and forward them to the dispatcher, and
 * detach drops the link so later sends do nothing. Subclasses override handleMessage and the empty
 * lifecycle hooks, and the accessors fall back to defaults once the dispatcher is gone.
 */
package com.zaltatro.fanxing.modul.portraitlive.bigcard.business;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;

public class BigCardMessageHandler implements Handler.Callback {
    /**
     * Null when constructed without a dispatcher or after detach; every method that uses it checks
     * for null first.
     */
    protected BigCardDispatcher target;

    public BigCardMessageHandler(BigCardDispatcher target) {
        this.target = target;
        if (target == null) {
            return;
        }
        target.registerCallback(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves the message unhandled here; subclasses override this to claim
        // their own messages.
        return false;
    }

    protected void dispatchMessage(Message message) {
        if (target == null) {
            return;
        }
        target.sendMessage(message);

    }

    protected void sendMessage(int what) {
        if (target == null) {
            return;
        }
        target.sendMessage(obtainMessage(what));
    }

    protected void sendMessage(int what, Object obj) {
        if (target == null) {
            return;
        }
        target.sendMessage(obtainMessage(what, obj));
    }

    protected Message obtainMessage(int what) {
        // Message.obtain reuses an instance from the platform pool rather than allocating a new
        // one.
        Message msg = Message.obtain();
        msg.what = what;
        return msg;
    }

    protected Message obtainMessage(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    protected Message obtainMessage(int what, int arg1, int arg2) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        return msg;
    }

    public void onRoomIdChanged(long id) {
    }

    public void detach() {
        this.target = null;
    }

    protected boolean isAlive() {
        if (target == null)
            return false;

        return !target.isDestroyed();
    }

    protected final Context getContext() {
        if (target == null) {
            // Without a dispatcher the application context is returned, so callers still get a
            // context after detach.
            return DeviceInfo.getApplicationContext();
        }
        return target.getContext();
    }

    protected long getRoomId() {
        if (target == null || target.getRoomData() == null) {
            // 0 means no room is known, either because there is no dispatcher or because it has no
            // room data.
            return 0;
        }

        return target.getRoomData().getRoomId();
    }

    public void refresh() {
        onRefresh();
    }

    protected void onRefresh() {
    }

    public void onEnter() {
    }

    public void onExit() {
    }
}
