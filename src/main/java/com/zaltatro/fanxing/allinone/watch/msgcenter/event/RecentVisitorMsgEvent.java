/*
 * Event with two flags, showPopup and hasNewMsg, both set through the constructor.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

public class RecentVisitorMsgEvent {
    public boolean showPopup;
    public boolean hasNewMsg;

    public RecentVisitorMsgEvent(boolean showPopup, boolean hasNewMsg) {
        this.showPopup = showPopup;
        this.hasNewMsg = hasNewMsg;
    }
}
