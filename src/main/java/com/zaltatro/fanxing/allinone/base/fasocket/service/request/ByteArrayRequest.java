/*
 * A request whose command id and body are fixed at construction. The getters return them as given,
 * and the array is stored by reference.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.request;

public class ByteArrayRequest extends SocketRequest {
    private final int cid;
    private final byte[] body;

    public ByteArrayRequest(int cid, byte[] body) {
        this.cid = cid;
        this.body = body;
    }

    @Override
    public int getCid() {
        return cid;
    }

    @Override
    public byte[] getBody() {
        return body;
    }
}
