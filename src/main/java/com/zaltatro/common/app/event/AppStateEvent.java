/*
 * Immutable event value saying whether the app is now in the foreground.
 */
package com.zaltatro.common.app.event;

public class AppStateEvent {
    public final boolean isForeground;

    public AppStateEvent(boolean isForeground) {
        this.isForeground = isForeground;
    }
}
