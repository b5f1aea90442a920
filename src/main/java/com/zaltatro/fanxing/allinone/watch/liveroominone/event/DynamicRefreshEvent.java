package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/** The room's dynamics list should load again (refreshType 3: only once it shows). */
public class DynamicRefreshEvent {
    public int refreshType;

    public DynamicRefreshEvent(int refreshType) {
        this.refreshType = refreshType;
    }
}
