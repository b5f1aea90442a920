package com.zaltatro.fanxing.allinone.common.network.http;

import com.zaltatro.fanxing.allinone.common.utils.NetworkTrafficUtils;

/** The request settings shared by the protocols: whether requests go through the free-traffic proxy. */
public class RequestProtocolProvider {
    private static final RequestProtocolProvider INSTANCE = new RequestProtocolProvider();

    public static RequestProtocolProvider getStaticRequestProtocol() {
        return INSTANCE;
    }

    /** The free-traffic proxy is on while the user has the plan. */
    public boolean isFreeTrafficActive() {
        return NetworkTrafficUtils.isTrafficFree();
    }
}
