/*
 * Hands received socket messages to one worker thread. onMessageReceived queues each non-null
 * message while running and wakes the worker, which calls the subclass's dispatch whenever the
 * queue is non-empty, so dispatch should drain messageQueue. session holds the latest connected
 * session and is null after onDisconnected.
 */
package com.zaltatro.fanxing.allinone.common.socket.common.dispatcher;

import android.util.Log;

import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BaseResponseDispatcher {
    private static final String TAG = "ResponseDispatcher";

    protected final Queue<Object> messageQueue = new ConcurrentLinkedQueue<>();
    private final Object lock = new Object();
    private volatile boolean running;
    private volatile Thread thread;
    protected volatile SocketSession session;

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Comparing with thread lets a worker from an earlier start exit once stop or a
                // new start replaces the field.
                while (running && thread == Thread.currentThread()) {
                    synchronized (lock) {
                        // A loop rather than a single wait, so a spurious wakeup with an empty
                        // queue waits again.
                        while (running && thread == Thread.currentThread() && messageQueue.isEmpty()) {
                            try {
                                lock.wait();
                            } catch (InterruptedException e) {
                                return;
                            }
                        }
                    }
                    if (running && thread == Thread.currentThread()) {
                        // Runs outside the lock so producers can queue meanwhile; if dispatch
                        // leaves messages queued, it is called again at once.
                        dispatch();
                    }
                }
            }
        }, "SocketResponseDispatcher");
        thread.start();
    }

    public synchronized void stop() {
        // Set before the notify so the woken worker sees running false and leaves; queued messages
        // are discarded.
        running = false;
        messageQueue.clear();
        synchronized (lock) {
            lock.notifyAll();
        }
        thread = null;
    }

    public void onConnected(SocketSession session) {
        this.session = session;
        Log.d(TAG, "connected");
    }

    public void onDisconnected(SocketSession session) {
        this.session = null;
        Log.d(TAG, "disconnected");
    }

    public void onMessageReceived(SocketSession session, Object message) {
        if (!running || message == null) {
            return;
        }
        messageQueue.offer(message);
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    protected abstract void dispatch();
}
