package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.room.RoomSocketConnect;
import com.zaltatro.fanxing.allinone.watch.common.socket.sender.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseMediaDelegate;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the parts (delegates) of a room screen: hands them the room's lifecycle, the room's media
 * components, the player panel, and carries their messages to the screen.
 */
public class LiveMediaController {
    /** The stream pusher of the room's third-party stream (a FAThridStreamPusherManager). */
    public static final int COMPONENT_THIRD_STREAM_PUSHER = 1;

    private final List<BaseActivityTracker> delegates = new CopyOnWriteArrayList<>();
    private final SparseArray<Object> components = new SparseArray<>();
    private Handler.Callback messageHandler;
    private Panel panel;
    /** The room's socket, from entering the room until it is left. */
    private RoomSocketConnect roomSocket;

    /** The player panel over the video; its view names the anchor the multi-mic panel lines up with. */
    public interface Panel {
        PanelView getView();
    }

    public interface PanelView {
        View getAnchorView();
    }

    public void addDelegate(BaseActivityTracker delegate) {
        if (delegate != null && !delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public List<BaseActivityTracker> getDelegates() {
        return delegates;
    }

    public void setMessageHandler(Handler.Callback handler) {
        messageHandler = handler;
    }

    /** A part's message to the screen; false when the screen does not take it. */
    public boolean sendMessage(Message message) {
        if (message == null) {
            return false;
        }
        if (messageHandler == null) {
            DebugLog.log("LiveMediaController", "message " + message.what + " has no handler");
            return false;
        }
        return messageHandler.handleMessage(message);
    }

    public void setMediaComponent(int type, Object component) {
        components.put(type, component);
    }

    public Object getMediaComponent(int type) {
        return components.get(type);
    }

    public Panel getPanel() {
        return panel;
    }

    public void setPanel(Panel panel) {
        this.panel = panel;
    }

    /** The room's views are in place: parts that look views up in the room's root do so now. */
    public void onViewBound(View root) {
        for (BaseActivityTracker delegate : delegates) {
            if (delegate instanceof BaseMediaDelegate) {
                ((BaseMediaDelegate) delegate).onViewBound(root);
            }
        }
    }

    /** The room is entered: its socket connects (a login naming no room would be the permanent one), parts listen to it and start their requests. */
    public void enterRoom(long roomId, long starKugouId) {
        closeRoomSocket();
        if (roomId > 0) {
            roomSocket = new RoomSocketConnect((int) roomId);
            roomSocket.connect();
            SocketManager.setRoomSocket(roomSocket);
        }
        for (BaseActivityTracker delegate : delegates) {
            if (delegate instanceof BaseDelegate) {
                ((BaseDelegate) delegate).registerSocketListener(roomId);
                ((BaseDelegate) delegate).onEnterRoom(starKugouId);
            }
        }
    }

    public void resetRoom() {
        for (BaseActivityTracker delegate : delegates) {
            if (delegate instanceof BaseDelegate) {
                ((BaseDelegate) delegate).onRoomReset();
            }
        }
    }

    public void setHidden(boolean hidden) {
        for (BaseActivityTracker delegate : delegates) {
            if (delegate instanceof BaseDelegate) {
                ((BaseDelegate) delegate).onHiddenChanged(hidden);
            }
        }
    }

    public void onResume() {
        for (BaseActivityTracker delegate : delegates) {
            delegate.onResume();
        }
    }

    public void onPause() {
        for (BaseActivityTracker delegate : delegates) {
            delegate.onPause();
        }
    }

    /** The room is left: its socket closes. */
    private void closeRoomSocket() {
        if (roomSocket != null) {
            if (SocketManager.getRoomSocket() == roomSocket) {
                SocketManager.setRoomSocket(null);
            }
            roomSocket.disconnect();
            roomSocket = null;
        }
    }

    public void release() {
        closeRoomSocket();
        for (BaseActivityTracker delegate : delegates) {
            delegate.release();
        }
        delegates.clear();
        components.clear();
    }
}
