package com.zaltatro.fanxing.allinone.common.proxy;

/** The free-data proxy's activation result: status and error code. */
public class ProxyActiveEvent {
    public int status;
    public int errorCode;
}
