package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/** A dynamic's comment (countType 1) or like (2) count is now count. */
public class DynamicCountEvent {
    public String dynamicId;
    public int countType;
    public int count;

    public DynamicCountEvent(String dynamicId, int countType, int count) {
        this.dynamicId = dynamicId;
        this.countType = countType;
        this.count = count;
    }
}
