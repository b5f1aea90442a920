/*
 * Manages one socket session through the FaSocketClient singleton, identified by connectionKey.
 * connect builds a channel with a client filter and a business filter and has a SocketListProvider
 * load addresses. The channel is opened from the load callback, and the response dispatcher is
 * then started; disconnect reverses both steps. The started and connecting flags together decide
 * whether an open or close really happens, so a stop that arrives during loading cancels the
 * pending open. Responses are routed by cid to the SocketListenerManager's listeners, decoded once
 * and delivered on the main thread, the dispatching thread or both.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.permanent;

import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLog;
import com.zaltatro.fanxing.allinone.base.fasocket.client.FaSocketClient;
import com.zaltatro.fanxing.allinone.base.fasocket.service.ServiceKey;
import com.zaltatro.fanxing.allinone.base.fasocket.service.address.AddressProvider;
import com.zaltatro.fanxing.allinone.base.fasocket.service.address.ServerAddress;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.SocketChannel;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.SocketRequest;
import com.zaltatro.fanxing.allinone.base.fasocket.service.response.SocketResponse;
import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;
import com.zaltatro.fanxing.allinone.common.socket.common.SocketConnect;
import com.zaltatro.fanxing.allinone.common.socket.common.SocketProtocol;
import com.zaltatro.fanxing.allinone.common.socket.common.dispatcher.BaseResponseDispatcher;
import com.zaltatro.fanxing.allinone.common.socket.common.manager.SocketListenerManager;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketEntity;
import com.zaltatro.fanxing.allinone.common.socket.listener.MainThreadSocketCallback;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketCallback;
import com.zaltatro.fanxing.allinone.common.socket.listener.WorkerThreadSocketCallback;
import com.zaltatro.fanxing.allinone.watch.common.socket.MessageDecoder;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.permanent.business.PermanentBusinessFilter;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.permanent.filter.PermanentClientFilter;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.permanent.login.PermanentLoginRequest;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PermanentSocketConnect implements SocketConnect {
    private SocketListProvider socketListProvider;
    private ServiceKey connectionKey;
    private MessageDecoder messageParser;
    private List<ServerAddress> socketList;
    private ResponseDispatcher dispatcher;
    private Handler mainHandler;
    private PermanentClientFilter clientFilter;
    private SocketChannel channel;
    /**
     * True from building the channel until the load callback runs. While it is set, stopConnection
     * skips close because nothing has been opened yet.
     */
    private volatile boolean connecting;
    /**
     * Set by startConnection and cleared by stopConnection. The load callback checks it so that it
     * does not open after a stop.
     */
    private AtomicBoolean started;

    private SocketListenerManager socketClient;

    public PermanentSocketConnect(SocketListenerManager listenerManager, List<ServerAddress> addresses) {
        this.socketClient = listenerManager;
        this.socketList = addresses;
        this.messageParser = new PermanentMessageDecoder();
        this.clientFilter = new PermanentClientFilter();
        // The same key is used for open, send and close, so all three address the one session this
        // object owns.
        this.connectionKey = new ServiceKey(String.valueOf(1), 4);
        dispatcher=new ResponseDispatcher();
        mainHandler = new Handler(Looper.getMainLooper());
        started = new AtomicBoolean(false);
    }

    private SocketChannel buildChannel() {
        // Each channel gets a new provider, so every connect reloads addresses starting from an
        // empty list.
        socketListProvider = new SocketListProvider(this.socketList);
        return new SocketChannel.Builder()
                .addFilter(this.clientFilter)
                .addNamedFilter("PermanentBusinessFilter", new PermanentBusinessFilter(this))
                .build(SocketProtocol.class,this.socketListProvider ,dispatcher);
    }

    public void connect() {
        startConnection();
        // Runs even when startConnection did nothing because a connection was already started or
        // still loading.
        dispatcher.start();
    }

    // Opens the channel only after the address list has been loaded.
    private void startConnection() {

        // getAndSet lets only one caller past while started is false, and the connecting check
        // also blocks a restart while an earlier load is pending.
        if (!started.getAndSet(true) && !connecting) {
            connecting = true;
            channel = buildChannel();
            socketListProvider.load(new AddressProvider.Callback() {
                @Override
                public void onComplete() {
                    // Synchronized with stopConnection, so a stop cannot run between the started
                    // check and the open.
                    synchronized (PermanentSocketConnect.this) {
                        connecting = false;
                        if (!started.get()) {
                            return;
                        }
                        FaSocketClient.getInstance().open(connectionKey, channel);
                    }
                }
            });
        }
    }

    public void disconnect() {
        stopConnection();
        // Stops the dispatcher even when no session was ever opened.
        dispatcher.stop();
    }

    public void stopConnection() {
        synchronized (this) {
            // A session can be open only when connecting is false. If the load is still pending,
            // clearing started is enough, because the callback then returns without opening.
            if (started.getAndSet(false) && !connecting) {
                FaSocketClient.getInstance().close(connectionKey);
            }
        }
    }

    public void send(SocketRequest request) {
        // A null request is dropped silently.
        if (request == null) {
            return;
        }
        FaSocketClient.getInstance().send(connectionKey, request);
    }

    private void sendLoginRequest(){
        FaLog.debug("PermanentSocketConnect", "sendLoginRequest");
        send(new PermanentLoginRequest());
    }

    private class ResponseDispatcher extends BaseResponseDispatcher {
        @Override
       public void onConnected(SocketSession session) {
            // Login is sent as soon as a session connects, before the base class handles the
            // connection.
            sendLoginRequest();
            super.onConnected(session);
        }

        @Override
        protected void dispatch() {
            if (messageQueue.isEmpty()) {
                return;
            }
            Object obj = messageQueue.poll();
            if (!(obj instanceof SocketResponse)) {
                return;
            }
            SocketResponse response = (SocketResponse) obj;
            List<SocketCallback> listeners = socketClient.getListeners(response.getCid());
            // A message with no listener for its cid is dropped before decoding, so unwanted
            // messages cost no decode.
            if (listeners == null || listeners.size() <= 0) {
                return;
            }
            try {
                // Decoded once, and the resulting SocketEntity is shared by every listener. A null
                // result drops the message.
                Object decoded = messageParser.decode(response);
                if (decoded == null) {
                    return;
                }
                final SocketEntity entity = new SocketEntity(response.getCid(), decoded);
                for (final SocketCallback listener : listeners) {
                    // Main-thread callbacks are posted to the main looper, so they run later and
                    // in posting order. A listener that implements both interfaces is called
                    // twice.
                    if ((listener instanceof MainThreadSocketCallback) && mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ((MainThreadSocketCallback) listener).onMainThreadReceive(entity);
                                } catch (Exception e) {
                                    FaLog.debug("PermanentSocketConnect", e.getMessage());
                                }
                            }
                        });
                    }
                    // Worker-thread callbacks run synchronously on the thread running dispatch, so
                    // a slow listener delays the next message.
                    if (listener instanceof WorkerThreadSocketCallback) {
                        try {
                            ((WorkerThreadSocketCallback) listener).onWorkerThreadReceive(entity);
                        } catch (Exception e) {
                            FaLog.debug("PermanentSocketConnect", e.getMessage());
                        }
                    }
                }
            } catch (Throwable e) {
                FaLog.debug("PermanentSocketConnect", e.getMessage());
            }
        }
    }
}
