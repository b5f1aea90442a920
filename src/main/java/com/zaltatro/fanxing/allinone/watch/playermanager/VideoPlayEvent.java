package com.zaltatro.fanxing.allinone.watch.playermanager;

/** A list video started (value 1) or stopped (0); a mute event carries the mute switch (1 muted). */
public class VideoPlayEvent {
    public int value;
    public boolean isMuteEvent;

    public VideoPlayEvent(int value, boolean isMuteEvent) {
        this.value = value;
        this.isMuteEvent = isMuteEvent;
    }
}
