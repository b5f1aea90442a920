/*
 * Connects a non-main process to the hub and builds requests. init binds FAWebService once, stores
 * the hub's binder in RouterDispatcher under the package name and registers this process's router
 * with the hub. Request collects a service, a method and a Bundle of parameters, and sendTo hands
 * them to RouterDispatcher.dispatchRemote.
 */
package com.zaltatro.fanxing.web.ipc.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.zaltatro.fanxing.web.ipc.IWebRouter;
import com.zaltatro.fanxing.web.ipc.entity.AIDLBinder;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterRequest;
import com.zaltatro.fanxing.web.ipc.log.Logger;
import com.zaltatro.fanxing.web.ipc.router.RouterDispatcher;
import com.zaltatro.fanxing.web.ipc.service.FAWebRemoteService;
import com.zaltatro.fanxing.web.ipc.service.FAWebService;
import com.zaltatro.fanxing.web.ipc.util.ProcessHelper;

import java.io.Serializable;

/**
 * Sends requests to another process's IPC services. The main process is the hub (FAWebService); any
 * other process, once init runs there, binds it, registers its own router (FAWebRemoteService) with it
 * and keeps the main router for what it sends back.
 */
public class WebIpcClient {
    private static final WebIpcClient INSTANCE = new WebIpcClient();
    private Context context;

    public static WebIpcClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Only the first call with a non-null context does anything; a null context leaves the
        // client uninitialized, so a later call can still set it up.
        if (this.context != null || context == null) {
            return;
        }
        // The application context outlives any activity passed in, and the binding is made on it.
        this.context = context.getApplicationContext();
        if (ProcessHelper.isMainProcess()) {
            // The main process is the hub itself, so it binds nothing.
            return;
        }
        // The package name is the default name of the main process, so requests targeted at it
        // reach the hub.
        final String mainProcess = this.context.getPackageName();
        final String ownProcess = ProcessHelper.getProcessName(this.context);
        this.context.bindService(new Intent(this.context, FAWebService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Stored before registering, so this process can still route to the hub if
                // registration fails; a reconnect runs this again and replaces the stored binder.
                RouterDispatcher.registerService(mainProcess, service);
                try {
                    IWebRouter.Stub.asInterface(service).registerService(ownProcess, new AIDLBinder(FAWebRemoteService.remoteBinder));
                } catch (RemoteException e) {
                    Logger.log("register with the main process failed: " + e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only logs; the stale hub binder stays in RouterDispatcher until a dispatch finds
                // it dead and drops it.
                Logger.log("main process router gone");
            }
        }, Context.BIND_AUTO_CREATE);
    }

    public static Request request(String service, String method) {
        return new Request(service, method);
    }

    public static class Request {
        private final String service;
        private final String method;
        private final Bundle params = new Bundle();

        Request(String service, String method) {
            this.service = service;
            this.method = method;
        }

        /**
         * String is tested before Serializable, so strings are stored as strings: put("n", 5)
         * stores an int, a Double goes in as Serializable, and a null value stores nothing.
         */
        public Request put(String key, Object value) {
            if (value instanceof Integer) {
                params.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                params.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                params.putBoolean(key, (Boolean) value);
            } else if (value instanceof String) {
                params.putString(key, (String) value);
            } else if (value instanceof Serializable) {
                params.putSerializable(key, (Serializable) value);
            } else if (value != null) {
                params.putString(key, value.toString());
            }
            return this;
        }

        public Request putString(String key, String value) {
            params.putString(key, value);
            return this;
        }

        /** Routes the request to the process of that name; it is dropped (and logged) while that process is not up. */
        public void sendTo(String target) {
            try {
                // A non-null message means the call was not handled, such as no process or no
                // service; the response data is dropped.
                String message = RouterDispatcher.dispatchRemote(new MultiRouterRequest(service, method, target, params)).getMessage();
                if (message != null) {
                    Logger.log(service + "/" + method + " to " + target + ": " + message);
                }
            } catch (RemoteException e) {
                Logger.log(service + "/" + method + " to " + target + " failed: " + e);
            }
        }
    }
}
