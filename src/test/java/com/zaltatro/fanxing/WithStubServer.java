package com.zaltatro.fanxing;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Runs the stand-in server for a test class and points the app at it. */
public abstract class WithStubServer {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
        System.setProperty("fx.server", server.baseUrl());
        System.setProperty("fx.push", server.pushAddress());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("fx.server");
        System.clearProperty("fx.push");
    }

    /**
     * Runs the main looper until the condition holds, the app's clock at a quarter of real time (at most
     * 2.5 s of it), so the stand-in server's replies come before the splash timers even on a slow machine.
     */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(40);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * For the body of a test: a second server answers the requests to path with the given data in turn
     * (the last again after that; null answers HTTP 500; a reply that starts with {"status" is the whole
     * envelope) and counts them; other paths get empty data. close() points the app back at the stand-in server.
     */
    public static final class Replies implements AutoCloseable {
        private final String stub = System.getProperty("fx.server");
        private final AtomicInteger served = new AtomicInteger();
        private volatile String lastRequest = "";
        private final List<String> paths = new CopyOnWriteArrayList<>();
        private final HttpServer server;

        public Replies(String path, String... data) throws IOException {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                boolean asked = path.equals(exchange.getRequestURI().getPath());
                paths.add(exchange.getRequestURI().getPath());
                if (asked) {
                    lastRequest = exchange.getRequestURI().getRawQuery() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                }
                String reply = asked ? data[Math.min(served.getAndIncrement(), data.length - 1)] : "{}";
                byte[] body = (reply != null && reply.startsWith("{\"status\"") ? reply
                        : "{\"status\":1,\"errorcode\":0,\"msg\":\"\",\"data\":" + reply + "}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(reply == null ? 500 : 200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            System.setProperty("fx.server", "http://127.0.0.1:" + server.getAddress().getPort());
        }

        public int served() {
            return served.get();
        }

        /** The query and body of the last request to the path. */
        public String lastRequest() {
            return lastRequest;
        }

        /** Whether a request went to path (any path: the others get empty data). */
        public boolean asked(String path) {
                return paths.contains(path);
        }

        @Override
        public void close() {
            System.setProperty("fx.server", stub);
            server.stop(0);
        }
    }
}
