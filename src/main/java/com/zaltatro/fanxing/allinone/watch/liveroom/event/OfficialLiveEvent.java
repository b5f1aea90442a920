/*
 * An event that carries one flag, isShow, fixed when it is built.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

public class OfficialLiveEvent {
    public boolean isShow;

    public OfficialLiveEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
