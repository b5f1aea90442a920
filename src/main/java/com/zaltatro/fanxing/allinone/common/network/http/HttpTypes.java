package com.zaltatro.fanxing.allinone.common.network.http;

/** The request types a request is tagged with. */
public class HttpTypes {
    public static final int PRIVACY_GET = 1;
    public static final int PRIVACY_SET = 2;
}
