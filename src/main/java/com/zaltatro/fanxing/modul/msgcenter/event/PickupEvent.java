package com.zaltatro.fanxing.modul.msgcenter.event;

/**
 * Carries the outcome of a pickup for one user: the page it came from, success, code and message.
 * The no-arg constructor leaves every field at its default.
 */
public class PickupEvent {
    public int pageSource;
    public long userId;
    public boolean success;
    public int code;
    public String message;

    public PickupEvent() {
    }

    public PickupEvent(int pageSource, long userId, boolean success, int code, String message) {
        this.pageSource = pageSource;
        this.userId = userId;
        this.success = success;
        this.code = code;
        this.message = message;
    }
}
