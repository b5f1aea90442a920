/*
 * Singleton that receives highlight pushes from the permanent socket, queues them, and delivers
 * them one at a time to registered listeners on the main thread. register installs activity
 * lifecycle callbacks and the socket listener. The callbacks track whether the main frame is
 * visible and whether a live room is in the foreground. Each room change reports cid, subCid and
 * room state back over the socket from a pool thread. A delayed handler message drains the queue:
 * 1.5 s after an arrival when nothing is scheduled, then the configured interval between later
 * messages.
 */
package com.zaltatro.fanxing.modul.excellent.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.constant.ConfigConstants;
import com.zaltatro.fanxing.allinone.common.socket.callback.SimpleSocketCallback;
import com.zaltatro.fanxing.allinone.common.socket.callback.SocketCallback;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.thread.ThreadPool;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.GameWonderMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.ModuleCommand;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.permanent.PermanentSocketAgent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.modul.excellent.callback.GameExcellentListener;
import com.zaltatro.fanxing.modul.excellent.entity.GameExcellentMsg;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GameExcellentMsgHelper {

    /**
     * Null means the config has not been read yet; the value is filled on the first schedule as
     * seconds times 1000.
     */
    private Long pushIntervalMs = null;
    //首次上来队列里有消息或者息队列完后，再有消息过来，则延迟展示时间
    private Long delayShortMs = 1500L;
    /**
     * Keyed by each listener's cid, so a second listener with the same cid replaces the first;
     * weak references let listeners be collected without being removed explicitly.
     */
    private SparseArray<WeakReference<GameExcellentListener>> listeners = new SparseArray<>();
    /**
     * Thread-safe queue, because messages are offered from the socket callback while the
     * main-thread handler polls them.
     */
    private ConcurrentLinkedQueue<GameExcellentMsg> pendingMsgs = new ConcurrentLinkedQueue<>();
    /**
     * Starts true, so messages can be dispatched before the first lifecycle event arrives.
     */
    private boolean mainFrameVisible = true;
    private boolean registered = false;
    private boolean inRoom = false;
    private int cid = 0;
    private int subCid = 0;

    private GameExcellentMsgHelper() {
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance through class loading, which the JVM makes lazy and
         * thread-safe.
         */
        private static final GameExcellentMsgHelper INSTANCE = new GameExcellentMsgHelper();
    }

    public static GameExcellentMsgHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final int DELAY_MSG = 54;

    /**
     * Bound to the main looper, so dispatch and every listener callback run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick delivers at most one message and re-arms with the long interval while more
            // remain. For example, three messages queued at once with a 5 s interval go out at 1.5
            // s, 6.5 s and 11.5 s.
            if (msg.what == DELAY_MSG) {
                GameExcellentMsg pendingMsg = pendingMsgs.poll();
                if (pendingMsg != null) {
                    dispatch(pendingMsg);
                }

                if (!pendingMsgs.isEmpty()) {
                    scheduleDispatch(false);
                }
            }
        }
    };

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resuming or pausing MainFrameActivity toggles visibility; resuming or pausing the
            // live room flips inRoom and sends the cid state again.
            if (activity instanceof MainFrameActivity) {
                mainFrameVisible = true;
            }

            if (activity instanceof FALiveRoomInOneActivity) {
                inRoom = true;
                pushCid();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity instanceof MainFrameActivity) {
                mainFrameVisible = false;
            }

            if (activity instanceof FALiveRoomInOneActivity) {
                inRoom = false;
                pushCid();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public void register() {
        // The registered flag keeps repeated calls from adding duplicate lifecycle callbacks or
        // socket listeners; nothing happens while the in-room switch is off.
        if (!registered && GameExcellentSwitches.isInRoomEnabled()) {
            registered = true;
            AppConfig.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            int cmd = 6006001;
            // The permanent socket serves only these pushes: it opens here, so the listener lands
            // on the new connection's manager (nothing else started it).
            PermanentSocketAgent.connectSocket();
            // Only the highlight command is subscribed, and onReceiveMessage checks the same
            // number again before using a message.
            PermanentSocketAgent.registerSocketListener(socketListener, new int[]{cmd});
        }
    }

    public void unregister() {
        // Stops lifecycle tracking, detaches the listener, closes the socket and cancels any
        // pending tick; messages already queued stay in the queue.
        if (registered && GameExcellentSwitches.isInRoomEnabled()) {
            AppConfig.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            PermanentSocketAgent.unregisterSocketListener(socketListener);
            PermanentSocketAgent.closeSocket();
            handler.removeMessages(DELAY_MSG);
            registered = false;
        }
    }

    public void pushCid() {
        // The send runs on a pool thread so the caller never waits on the socket; the task reads
        // cid, subCid and inRoom when it runs, not when it is queued.
        ThreadPool.getInstance().execute(pushCidTask);
    }

    /**
     * One shared Runnable serves every push; inRoom is sent as 1 or 0.
     */
    private Runnable pushCidTask = new Runnable() {
        @Override
        public void run() {
            int cmd = 301;
            // The builder's setters are setSubCid2/setInRoom2 (first commit called setSubCid/setInRoom).
            PermanentSocketAgent.sendMessage(cmd, ModuleCommand.ModuleRequest.newBuilder()
                    .setCid2(cid).setSubCid2(subCid).setInRoom2(inRoom ? 1 : 0).build());
            DebugLog.e("GameExcellentMsgHelper", "pushCidRunnable: " +
                    "currentCid: " + cid + ", currentSubCid: " + subCid + " , inRoom: " + inRoom);
        }
    };

    /**
     * Stores the new ids and reports them at once; the call is ignored while the in-room switch is
     * off.
     */
    public void setCid(int cid, int subCid) {
        if (GameExcellentSwitches.isInRoomEnabled()) {
            DebugLog.e("GameExcellentMsgHelper", "pushCidRunnable: " +
                    "cid: " + cid + ", subCid: " + subCid + " , inRoom: " + inRoom);
            this.cid = cid;
            this.subCid = subCid;
            pushCid();
        }
    }

    private SocketCallback socketListener = new SimpleSocketCallback() {
        @Override
        public void onReceiveMessage(SocketMessage message) {
            int cmd = 6006001;
            // Messages with another command, null content or a different payload type are ignored.
            if (message.getCmd() == cmd && message.getContent() != null && message.getContent() instanceof GameWonderMsg.GameWonderHighLightMsg) {
                GameWonderMsg.GameWonderHighLightMsg msg = (GameWonderMsg.GameWonderHighLightMsg) message.getContent();
                // Only starKid, highLightType, roomId and title are carried into the queued
                // entity.
                GameExcellentMsg entity = new GameExcellentMsg();
                entity.starKid = msg.getStarKid();
                entity.highLightType = msg.getHighLightType();
                entity.roomId = msg.getRoomId();
                entity.title = msg.getTitle();
                enqueue(entity);
            }
        }
    };

    private void enqueue(GameExcellentMsg msg) {
        // The oldest messages are dropped first until at most 64 remain, then the new one is
        // added, so the queue peaks at 65.
        int maxSize = 64;   //防止无意义的耗损内存
        while (pendingMsgs.size() > maxSize) {
            GameExcellentMsg excellentMsg = pendingMsgs.poll();
            DebugLog.e("GameExcellentMsgHelper", excellentMsg.title);
        }
        // The short delay applies only when no tick is pending; a countdown already running is
        // left unchanged.
        scheduleDispatch(true);
        pendingMsgs.offer(msg);
    }

    private void scheduleDispatch(boolean isShortDelay) {
        if (!handler.hasMessages(DELAY_MSG)) {
            if (pushIntervalMs == null) {
                pushIntervalMs = ConfigConstants.getExcellentPushInterval() * 1000L;
            }
            // True gives 1500 ms; false gives the configured interval, for example a config value
            // of 10 gives 10000 ms.
            handler.sendEmptyMessageDelayed(DELAY_MSG, isShortDelay ? delayShortMs : pushIntervalMs);
        }
    }

    public void addListener(GameExcellentListener listener) {
        // Replaces any earlier listener that has the same cid.
        listeners.put(listener.getCid(), new WeakReference<>(listener));
    }

    private void dispatch(GameExcellentMsg msg) {
        // While the main frame is paused, the message already polled from the queue is discarded,
        // not put back.
        if (!mainFrameVisible) {
            return;
        }

        boolean handled = false;
        // SparseArray iterates in ascending key order, so listeners with lower cids are offered
        // each message first, and the first handle that returns true ends the loop.
        for (int i = 0; i < listeners.size(); i++) {
            WeakReference<GameExcellentListener> weakReference = listeners.valueAt(i);
            if (weakReference == null) {
                continue;
            }

            int key = listeners.keyAt(i);
            GameExcellentListener listener = weakReference.get();
            if (listener == null) {
                listeners.removeAt(i);
                // the next entry has moved into slot i
                i--;
                continue;
            }

            // Skips a listener whose getCid no longer matches the key it was stored under.
            if (listener.getCid() != key) {
                continue;
            }

            if (listener.handle(msg)) {
                handled = true;
                break;
            }
        }

        DebugLog.e("GameExcellentMsgHelper", msg.title + ", 是否被处理：" + handled);
    }

    public void clear() {
        if (GameExcellentSwitches.isInRoomEnabled()) {
            // Posted to the handler so the clear runs on the main thread after any tick already in
            // progress and never interleaves with dispatch.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    pendingMsgs.clear();
                    handler.removeMessages(DELAY_MSG);
                    notifyReset();
                }
            });
        }
    }

    /**
     * Resets every live listener regardless of cid, pruning collected ones in the same way
     * dispatch does.
     */
    private void notifyReset() {
        for (int i = 0; i < listeners.size(); i++) {
            WeakReference<GameExcellentListener> weakReference = listeners.valueAt(i);
            if (weakReference == null) {
                continue;
            }

            int key = listeners.keyAt(i);
            GameExcellentListener listener = weakReference.get();
            if (listener == null) {
                listeners.removeAt(i);
                // the next entry has moved into slot i
                i--;
                continue;
            }

            listener.reset();
        }
    }

}
