package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/** A full room's limit was lifted; the web page that asked gets its callback back. */
public class RoomLimitToFullEvent {
    private String callbackString;

    public String getCallbackString() {
        return callbackString;
    }
}
