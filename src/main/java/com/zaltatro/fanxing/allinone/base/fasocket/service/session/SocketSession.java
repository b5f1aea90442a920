/*
 * Wraps one connected socket together with the protocol that frames its traffic. send encodes a
 * request's id and body into bytes, writes them and flushes. read blocks until the protocol has
 * decoded one frame from the input, then returns it as a response. send is synchronized so that
 * two writers cannot interleave their bytes, and read takes no lock.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.session;

import com.zaltatro.fanxing.allinone.base.fasocket.service.address.ServerAddress;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.SocketRequest;
import com.zaltatro.fanxing.allinone.base.fasocket.service.response.SocketResponse;
import com.zaltatro.fanxing.allinone.common.socket.common.SocketProtocol;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class SocketSession {
    private final Socket socket;
    private final SocketProtocol protocol;
    private final ServerAddress address;
    private final DataInputStream input;
    private final OutputStream output;

    public SocketSession(Socket socket, SocketProtocol protocol, ServerAddress address) throws IOException {
        this.socket = socket;
        this.protocol = protocol;
        this.address = address;
        // The buffered, data-capable input stream is built once here. Bytes the buffer reads ahead
        // therefore stay available to the next call to read instead of being lost between calls.
        this.input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        this.output = socket.getOutputStream();
    }

    public ServerAddress getAddress() {
        return address;
    }

    public synchronized void send(SocketRequest request) throws IOException {
        // The whole encoded frame is written in one call and then flushed, while the session lock
        // is held.
        output.write(protocol.encode(request.getCid(), request.getBody()));
        output.flush();
    }

    public SocketResponse read() throws IOException {
        SocketProtocol.Frame frame = protocol.decode(input);
        return new SocketResponse(frame.cid, frame.body);
    }

    public void close() {
        try {
            // Closing the socket also closes both streams taken from it. An IOException on close
            // is dropped, so close never throws.
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
