/*
 * Empty marker supertype of the socket listener and callback interfaces.
 */
package com.zaltatro.fanxing.allinone.common.socket.listener;

public interface SocketCallback {
}
