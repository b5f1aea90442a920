package com.zaltatro.fanxing.allinone.watch.dynamic.model;

/** The user published a dynamic. */
public class DynamicPublishEvent {
    public String dynamicId;
}
