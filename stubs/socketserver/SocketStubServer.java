// Stands in for the permanent socket server and the rooms' socket server: a TLS server on 127.0.0.1 (free
// port; the push stand-in's key, stubserver.PushStubServer.listen) speaking the client's framing (4-byte
// length = body + 4, 4-byte cid, body). It keeps the frames clients send and pushes frames to every client that
// has logged in (cid 201). A login naming a room (LoginRequest roomid) joins that room instead: each frame a
// client sends in a room goes to every client in that room, the sender too, and pushRoom sends a frame to a
// room. The app finds it through the setting fx.socket ("host:port").
package socketserver;

import com.zaltatro.fanxing.allinone.common.socket.entity.pb.LoginCommand;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.PushStubServer;

public class SocketStubServer {
    public static final int CID_LOGIN = 201;

    private final ServerSocket server;
    private final List<DataOutputStream> loggedIn = new CopyOnWriteArrayList<>();
    private final List<int[]> cids = new CopyOnWriteArrayList<>();
    private final List<byte[]> bodies = new CopyOnWriteArrayList<>();
    private final Map<Integer, List<DataOutputStream>> rooms = new ConcurrentHashMap<>();

    private SocketStubServer() throws IOException {
        server = PushStubServer.listen();
        Thread accept = new Thread(this::acceptLoop, "SocketStubServer");
        accept.setDaemon(true);
        accept.start();
    }

    public static SocketStubServer start() {
        try {
            return new SocketStubServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value for the fx.socket setting. */
    public String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    /** Bodies the clients sent under cid, in order. */
    public synchronized List<byte[]> received(int cid) {
        List<byte[]> out = new ArrayList<>();
        for (int i = 0; i < cids.size(); i++) {
            if (cids.get(i)[0] == cid) {
                out.add(bodies.get(i));
            }
        }
        return out;
    }

    public int loggedInCount() {
        return loggedIn.size();
    }

    /** Sends one frame to every client that has logged in. */
    public void push(int cid, byte[] body) throws IOException {
        for (DataOutputStream out : loggedIn) {
            write(out, cid, body);
        }
    }

    /** The clients that have joined the room. */
    public int roomClientCount(int roomId) {
        List<DataOutputStream> clients = rooms.get(roomId);
        return clients == null ? 0 : clients.size();
    }

    /** Sends one frame to every client in the room. */
    public void pushRoom(int roomId, int cid, byte[] body) throws IOException {
        List<DataOutputStream> clients = rooms.get(roomId);
        if (clients != null) {
            for (DataOutputStream out : clients) {
                write(out, cid, body);
            }
        }
    }

    private static void write(DataOutputStream out, int cid, byte[] body) throws IOException {
        synchronized (out) {
            out.writeInt(body.length + 4);
            out.writeInt(cid);
            out.write(body);
            out.flush();
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread reader = new Thread(() -> read(socket), "SocketStubClient");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Socket socket) {
        DataOutputStream out = null;
        int room = 0;
        try (Socket client = socket) {
            DataInputStream in = new DataInputStream(client.getInputStream());
            out = new DataOutputStream(client.getOutputStream());
            while (true) {
                int length = in.readInt() - 4;
                int cid = in.readInt();
                byte[] body = new byte[length];
                in.readFully(body);
                synchronized (this) {
                    cids.add(new int[]{cid});
                    bodies.add(body);
                }
                if (cid == CID_LOGIN && room == 0) {
                    room = LoginCommand.LoginRequest.parseFrom(body).getRoomid();
                    if (room != 0) {
                        rooms.computeIfAbsent(room, id -> new CopyOnWriteArrayList<>()).add(out);
                    }
                }
                if (room != 0 && cid != CID_LOGIN) {
                    pushRoom(room, cid, body);
                } else if (cid == CID_LOGIN && room == 0 && !loggedIn.contains(out)) {
                    loggedIn.add(out);
                }
            }
        } catch (IOException e) {
            loggedIn.remove(out);
            if (room != 0) {
                rooms.get(room).remove(out);
            }
        }
    }
}
