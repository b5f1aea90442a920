/*
 * Keeps, in a process-wide singleton, at most one background connection per ServiceKey. Each
 * connection thread loops: it takes an enabled address from its channel's provider, connects with
 * a 10 s timeout, layers TLS on top, announces the session to the channel's dispatcher and hands
 * it each message read. After any I/O end it waits 3 s and starts over. send writes through
 * whichever session is live for the key and drops the request otherwise. close stops the thread by
 * flagging it, closing its session and interrupting it.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.client;

import android.os.Build;
import android.util.Log;

import com.zaltatro.fanxing.allinone.base.fasocket.service.ServiceKey;
import com.zaltatro.fanxing.allinone.base.fasocket.service.address.AddressProvider;
import com.zaltatro.fanxing.allinone.base.fasocket.service.address.ServerAddress;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.SocketChannel;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.SocketRequest;
import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class FaSocketClient {
    private static final String TAG = "FaSocketClient";
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final long RETRY_DELAY_MS = 3000;
    private static final FaSocketClient INSTANCE = new FaSocketClient();

    private final Map<ServiceKey, Connection> connections = new ConcurrentHashMap<>();

    public static FaSocketClient getInstance() {
        return INSTANCE;
    }

    /**
     * Layers TLS on a connected socket, the server's certificate and host name checked; closing the result closes
     * the socket (on a failure the caller closes it). Android has the socket's own host check from API 24;
     * before, the platform's verifier checks the session.
     */
    public static SSLSocket startTls(Socket connected, String host, int port) throws IOException {
        SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(connected, host, port, true);
        // From API 24, the TLS layer checks the host name itself during the handshake.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SSLParameters parameters = tls.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            tls.setSSLParameters(parameters);
        }
        tls.startHandshake();
        // Below API 24, the host is checked after the handshake against the finished session. A
        // mismatch throws, and the caller closes the socket.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && !HttpsURLConnection.getDefaultHostnameVerifier().verify(host, tls.getSession())) {
            throw new SSLPeerUnverifiedException(host);
        }
        return tls;
    }

    public void open(ServiceKey key, SocketChannel channel) {
        // Closing first means two threads never serve the same key.
        close(key);
        Connection connection = new Connection(channel);
        connections.put(key, connection);
        connection.start();
    }

    public void close(ServiceKey key) {
        Connection connection = connections.remove(key);
        if (connection != null) {
            connection.shutdown();
        }
    }

    public void send(ServiceKey key, SocketRequest request) {
        Connection connection = connections.get(key);
        // The session is read once into a local because the connection thread can set it to null
        // at any moment.
        SocketSession session = connection == null ? null : connection.session;
        if (session == null) {
            Log.w(TAG, "not connected, request " + request.getCid() + " dropped");
            return;
        }
        try {
            session.send(request);
        } catch (IOException e) {
            Log.w(TAG, "send failed: " + e);
            // A failed write closes the session, and the request is not retried.
            session.close();
        }
    }

    private static final class Connection extends Thread {
        private final SocketChannel channel;
        /**
         * Both fields are written on one thread and read on another, hence volatile.
         */
        private volatile boolean closed;
        private volatile SocketSession session;

        Connection(SocketChannel channel) {
            super("FaSocketClient");
            setDaemon(true);
            this.channel = channel;
        }

        void shutdown() {
            closed = true;
            SocketSession current = session;
            if (current != null) {
                current.close();
            }
            // The interrupt wakes the thread from pause or from the address wait, so it sees the
            // closed flag sooner.
            interrupt();
        }

        @Override
        public void run() {
            while (!closed) {
                ServerAddress address = nextAddress();
                // With no address, the thread waits 3 s before asking again instead of spinning.
                if (address == null) {
                    pause();
                    continue;
                }
                Socket socket = new Socket();
                SocketSession current = null;
                try {
                    socket.connect(new InetSocketAddress(address.getHost(), address.getPort()), CONNECT_TIMEOUT_MS);
                    // If TLS setup throws, current stays null, and the finally block closes the
                    // raw socket instead.
                    current = new SocketSession(startTls(socket, address.getHost(), address.getPort()), channel.getProtocol(), address);
                    session = current;
                    // This catches a shutdown that raced the connect. The break still runs the
                    // finally block, so the dispatcher gets onDisconnected without any
                    // onConnected.
                    if (closed) {
                        break;
                    }
                    channel.getDispatcher().onConnected(current);
                    while (!closed) {
                        // Reads block. Each message is dispatched on this thread, in arrival
                        // order.
                        channel.getDispatcher().onMessageReceived(current, current.read());
                    }
                } catch (IOException e) {
                    Log.w(TAG, "connection to " + address + " ended: " + e);
                } finally {
                    // Cleared before closing so that send stops using this session.
                    session = null;
                    if (current != null) {
                        current.close();
                        channel.getDispatcher().onDisconnected(current);
                    } else {
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // Every ended attempt waits 3 s before reconnecting.
                pause();
            }
        }

        /**
         * When the provider has nothing, this asks it to load and waits up to 10 s for its
         * callback; after a timeout it still checks availability. An interrupt from shutdown
         * returns null. Otherwise it takes addresses until an enabled one turns up, and returns
         * null once the provider runs out.
         */
        private ServerAddress nextAddress() {
            AddressProvider provider = channel.getAddressProvider();
            if (!provider.isAvailable()) {
                final CountDownLatch latch = new CountDownLatch(1);
                provider.load(new AddressProvider.Callback() {
                    @Override
                    public void onComplete() {
                        latch.countDown();
                    }
                });
                try {
                    latch.await(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    return null;
                }
            }
            while (provider.isAvailable()) {
                ServerAddress address = provider.next();
                if (address != null && address.isEnabled()) {
                    return address;
                }
            }
            return null;
        }

        private void pause() {
            // An interrupt cuts the wait short, after which the loop checks the closed flag.
            try {
                Thread.sleep(RETRY_DELAY_MS);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
