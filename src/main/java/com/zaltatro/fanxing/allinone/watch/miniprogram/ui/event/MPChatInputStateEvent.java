package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event;

/** The room's chat input opened (true) or closed. */
public class MPChatInputStateEvent {
    public final boolean isChatInputShow;

    public MPChatInputStateEvent(boolean isChatInputShow) {
        this.isChatInputShow = isChatInputShow;
    }
}
