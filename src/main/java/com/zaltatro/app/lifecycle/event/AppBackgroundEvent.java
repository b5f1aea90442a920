package com.zaltatro.app.lifecycle.event;

/** The app went to the background (true) or came back to the foreground. */
public class AppBackgroundEvent {
    public final boolean isBackground;

    public AppBackgroundEvent(boolean isBackground) {
        this.isBackground = isBackground;
    }
}
