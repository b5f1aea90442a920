package com.zaltatro.fanxing.web.ipc.client;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The handlers of this process's IPC services, by service name. */
public class WebIpcRegistry {
    private static final WebIpcRegistry INSTANCE = new WebIpcRegistry();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    public static WebIpcRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String service, Handler handler) {
        handlers.put(service, handler);
    }

    public Handler get(String service) {
        return service == null ? null : handlers.get(service);
    }

    /** Runs one method of a service; the returned Bundle (may be null) is the answer. */
    public interface Handler {
        Bundle handle(String method, Bundle params);
    }
}
