/*
 * Holder for a status code, a message and a typed body. Its fields are public and final.
 */
package com.zaltatro.fanxing.allinone.base.net.core;

public class NetResponse<T> {
    public final int code;
    public final String message;
    public final T body;

    public NetResponse(int code, String message, T body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }
}
