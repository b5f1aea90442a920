/*
 * Serializable socket endpoint with host, port, an enabled flag and a protocol number; the
 * three-argument constructor leaves protocol at 0.
 */
package com.zaltatro.fanxing.allinone.common.socket;

import java.io.Serializable;

public class SocketAddressConfig implements Serializable {
    public String host;
    public int port;
    public boolean enabled;
    public int protocol;

    public SocketAddressConfig() {
    }

    public SocketAddressConfig(String host, int port, boolean enabled) {
        this.host = host;
        this.port = port;
        this.enabled = enabled;
    }
}
