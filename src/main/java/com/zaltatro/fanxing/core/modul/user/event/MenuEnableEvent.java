/*
 * Immutable event carrying one enabled flag, read through isEnabled.
 */
package com.zaltatro.fanxing.core.modul.user.event;

public class MenuEnableEvent {
    private boolean enabled;

    public MenuEnableEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
