/*
 * Frames socket packets as a 4-byte big-endian length, a 4-byte cid and the body, where the length
 * counts the cid plus the body.
 */
package com.zaltatro.fanxing.allinone.common.socket.common;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class SocketProtocol {
    public static final int HEADER_LENGTH = 8;
    public static final int MAX_BODY_LENGTH = 4 * 1024 * 1024;

    public static class Frame {
        public final int cid;
        public final byte[] body;

        public Frame(int cid, byte[] body) {
            this.cid = cid;
            this.body = body;
        }
    }

    public byte[] encode(int cid, byte[] body) {
        int length = body == null ? 0 : body.length;
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_LENGTH + length);
        // A 10-byte body writes 14 here and yields an 18-byte frame; a null body writes 4 and no
        // body.
        buffer.putInt(length + 4);
        buffer.putInt(cid);
        if (length > 0) {
            buffer.put(body);
        }
        return buffer.array();
    }

    public Frame decode(InputStream input) throws IOException {
        DataInputStream in = input instanceof DataInputStream ? (DataInputStream) input : new DataInputStream(input);
        int length = in.readInt() - 4;
        // Checked before allocating, so a length field under 4 or a body over 4 MiB is rejected.
        if (length < 0 || length > MAX_BODY_LENGTH) {
            throw new IOException("bad frame length " + length);
        }
        int cid = in.readInt();
        byte[] body = new byte[length];
        // readFully throws EOFException if the stream ends before the body is complete.
        in.readFully(body);
        return new Frame(cid, body);
    }
}
