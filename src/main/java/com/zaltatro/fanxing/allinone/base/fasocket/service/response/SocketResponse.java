/*
 * Immutable pair of command id and body bytes. A session builds one from each frame it decodes,
 * and the array is kept as given.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.response;

public class SocketResponse {
    private final int cid;
    private final byte[] body;

    public SocketResponse(int cid, byte[] body) {
        this.cid = cid;
        this.body = body;
    }

    public int getCid() {
        return cid;
    }

    public byte[] getBody() {
        return body;
    }
}
