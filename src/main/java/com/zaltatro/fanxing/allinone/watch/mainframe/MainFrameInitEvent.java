/*
 * An empty marker event whose type alone is the message.
 */
package com.zaltatro.fanxing.allinone.watch.mainframe;

public class MainFrameInitEvent {
}
