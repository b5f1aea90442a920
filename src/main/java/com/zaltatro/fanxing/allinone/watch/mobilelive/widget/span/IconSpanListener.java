package com.zaltatro.fanxing.allinone.watch.mobilelive.widget.span;

/** Hears a tap on an icon span of the chat. */
public interface IconSpanListener {
    void onIconClick(android.view.View view);
}
