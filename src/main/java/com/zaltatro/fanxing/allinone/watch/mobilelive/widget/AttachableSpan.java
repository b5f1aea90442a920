package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

/** A span that runs something while its row is on screen (told by the chat list). */
public interface AttachableSpan {
    void onAttached();

    void onDetached();
}
