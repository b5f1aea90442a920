/*
 * Event-bus message telling whether the fan-plate reminder is now showing.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam;

public class FansRemindEvent {
    public boolean show;

    public FansRemindEvent(boolean show) {
        this.show = show;
    }

}
