/*
 * Adds three things to the base delegate: a host, taken from the activity when it implements
 * LiveRoomHost; a room id that callers set; and thin room-message wrappers that go through the
 * controller.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.LiveRoomHost;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;

/** A room part with a view of its own (rootView), and the room screen as its host. */
public class BaseViewDelegate extends BaseDelegate {
    private LiveRoomHost liveRoomHost;
    protected long roomId;

    public BaseViewDelegate(Activity activity, LiveMediaController liveMediaController) {
        // The activity is cast only when it is a LiveRoomHost. Otherwise the host is null, and
        // getLiveRoomHost returns null.
        this(activity, activity instanceof LiveRoomHost ? (LiveRoomHost) activity : null, liveMediaController);
    }

    public BaseViewDelegate(Activity activity, LiveRoomHost liveRoomHost, LiveMediaController liveMediaController) {
        super(activity, liveMediaController);
        this.liveRoomHost = liveRoomHost;
    }

    public LiveRoomHost getLiveRoomHost() {
        return liveRoomHost;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void hideView() {
        // rootView is set by subclasses, for example in BaseMediaDelegate.initView. Until then,
        // hiding does nothing.
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    public Message obtainRoomMessage(int what) {
        return obtainMessage(what);
    }

    public boolean sendRoomMessage(Message message) {
        return sendMessage(message);
    }
}
