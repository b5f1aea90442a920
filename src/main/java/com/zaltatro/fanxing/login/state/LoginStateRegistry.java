/*
 * Keeps listener objects in one shared list; register skips a listener already present by equals,
 * so each appears at most once, and detach does the same as unregister.
 */
package com.zaltatro.fanxing.login.state;

import java.util.ArrayList;
import java.util.List;

public class LoginStateRegistry {
    private static final LoginStateRegistry INSTANCE = new LoginStateRegistry();
    private final List<Object> listeners = new ArrayList<>();

    public static LoginStateRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Object listener) {
        listeners.remove(listener);
    }

    public void detach(Object listener) {
        unregister(listener);
    }
}
