package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/** A dynamic was deleted or hidden. */
public class DynamicRemoveEvent {
    public String dynamicId;

    public DynamicRemoveEvent(String dynamicId) {
        this.dynamicId = dynamicId;
    }
}
