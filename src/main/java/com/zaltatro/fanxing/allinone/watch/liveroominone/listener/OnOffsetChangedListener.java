package com.zaltatro.fanxing.allinone.watch.liveroominone.listener;

/** Hears the room's content move by offset px. */
public interface OnOffsetChangedListener {
    void onOffsetChanged(int offset);
}
