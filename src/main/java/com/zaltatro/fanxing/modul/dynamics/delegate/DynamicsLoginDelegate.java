/*
 * Holds one shared instance that keeps the latest event passed to onLoginEvent, replacing any
 * earlier one.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

public class DynamicsLoginDelegate {
    private static final DynamicsLoginDelegate INSTANCE = new DynamicsLoginDelegate();

    private Object lastLoginEvent;

    public static DynamicsLoginDelegate getInstance() {
        return INSTANCE;
    }

    public void onLoginEvent(Object event) {
        this.lastLoginEvent = event;
    }
}
