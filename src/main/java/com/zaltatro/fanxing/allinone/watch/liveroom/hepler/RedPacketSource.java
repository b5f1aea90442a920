package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

/** Where a red packet's detail was opened from. */
public class RedPacketSource {
    /** The open dialog's "details" link. */
    public static final int FROM_OPEN = 1;
    /** A claim that found the packet empty or claimed before. */
    public static final int FROM_RESULT = 2;
    /** The feed's list. */
    public static final int FROM_LIST = 3;
}
