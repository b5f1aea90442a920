package com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketListenerManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;

/**
 * A part of the room screen. It joins the room's controller when made, so it gets the room's
 * lifecycle (enter, reset, hide, release) and sends its messages to the screen through it.
 */
public class BaseDelegate extends BaseActivityTracker {
    protected LiveMediaController liveMediaController;

    public BaseDelegate(Activity activity, LiveMediaController liveMediaController) {
        super(activity);
        this.liveMediaController = liveMediaController;
        if (liveMediaController != null) {
            liveMediaController.addDelegate(this);
        }
    }

    public LiveMediaController getLiveMediaController() {
        return liveMediaController;
    }

    public <T extends View> T findView(View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }

    public void addDelegate(BaseActivityTracker delegate) {
        if (liveMediaController != null) {
            liveMediaController.addDelegate(delegate);
        }
    }

    public boolean sendMessage(Message message) {
        return liveMediaController != null && liveMediaController.sendMessage(message);
    }

    /** Called as the room is entered, with the room id: a socket listener registers here. */
    public void registerSocketListener(long roomId) {
    }

    public void onEnterRoom(long kugouId) {
    }

    /** The room is left or switched; the three names are one hook, called in this order. */
    public void onRoomReset() {
        onReset();
    }

    public void onReset() {
        onViewReset();
    }

    public void onViewReset() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onRelease() {
    }

    @Override
    public void onDestroy() {
        onRelease();
        if (this instanceof SocketMessageListener) {
            SocketListenerManager.unregister((SocketMessageListener) this);
        }
        super.onDestroy();
    }
}
