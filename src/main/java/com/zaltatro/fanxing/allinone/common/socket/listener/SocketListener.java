/*
 * Empty marker for objects that register for socket cids.
 */
package com.zaltatro.fanxing.allinone.common.socket.listener;

public interface SocketListener extends SocketCallback {
}
