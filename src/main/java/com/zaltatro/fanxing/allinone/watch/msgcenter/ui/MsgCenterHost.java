package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

/** The screen that holds the message pages (MsgBasePage). */
public interface MsgCenterHost {
    boolean isShowing();
}
