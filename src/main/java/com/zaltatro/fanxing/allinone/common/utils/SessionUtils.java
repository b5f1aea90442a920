package com.zaltatro.fanxing.allinone.common.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The session id a request sends: one per requesting class, kept while the app runs. */
public class SessionUtils {
    private static final Map<Class<?>, String> SESSIONS = new HashMap<>();

    public static synchronized String getSessionId(Class<?> owner) {
        String id = SESSIONS.get(owner);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            SESSIONS.put(owner, id);
        }
        return id;
    }
}
