/*
 * Holds one server's fixed host, port, enabled flag and protocol, plus a settable type.
 * FaSocketClient connects only to addresses whose enabled flag is true.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.address;

public class ServerAddress {
    private final String host;
    private final int port;
    private final boolean enabled;
    private final int protocol;
    private int type;

    public ServerAddress(String host, int port, boolean enabled, int protocol) {
        this.host = host;
        this.port = port;
        this.enabled = enabled;
        this.protocol = protocol;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Used in connection logs, for example "example.host:8080 (protocol 1, type 0)". The type
        // reads 0 until setType is called.
        return host + ":" + port + " (protocol " + protocol + ", type " + type + ")";
    }
}
