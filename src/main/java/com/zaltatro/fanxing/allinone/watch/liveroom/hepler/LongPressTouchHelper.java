package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

/** A long press on chat text. */
public interface LongPressTouchHelper {
    interface OnLongPressCallback {
        /** True when the press was taken (the tap after it is then dropped). */
        boolean onLongPress();
    }
}
