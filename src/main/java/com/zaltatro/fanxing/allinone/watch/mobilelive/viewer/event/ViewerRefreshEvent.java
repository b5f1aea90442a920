package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/** The room's viewer views should redraw from their data. */
public class ViewerRefreshEvent {
}
