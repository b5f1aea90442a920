package com.zaltatro.fanxing.allinone.common.user.event;

/** A phone binding ended: where it was started, its scene, the number and whether it worked. */
public class BindPhoneEvent {
    public int source;
    public String scene;
    public String phoneNumber;
    public boolean succeed;
}
