package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util;

/** One action of the avatar star's animation list. */
public class AbsStarActionEntity {
    public String actionId;
    public long duration;
}
