/*
 * Tests HomeListProtocol against a local JDK HttpServer that gives every request the same body.
 * The fx.server system property points the protocol at that server's port. request() records each
 * callback the protocol makes as a string and waits until at least one arrives. The tests check
 * the FX3_ENTER_LIVE_ROOM_INDEX page counter and how each kind of failure reaches the callback.
 * @After stops the server and clears the property.
 */
package com.zaltatro.fanxing.core.protocol.home;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListProtocolEntity;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home list request that the first-install room entry rests on: its page counter and its failures. */
@RunWith(RobolectricTestRunner.class)
public class HomeListProtocolTest {
    private HttpServer server;

    @After
    public void stop() {
        // The null check covers a test that never called serve().
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("fx.server");
    }

    /** Points the app at a server that answers every request with the given reply. */
    private void serve(String reply) throws Exception {
        // Port 0 lets the system pick a free port, read back below through getAddress(), and a
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // The exact body length is declared, so the response is not sent chunked.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("fx.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Requests the home list and returns what reached the callback: "list:N", "fail:CODE" or "network". */
    private static String request() throws Exception {
        // Every callback appends here; joining them with commas lets a test see a second callback
        // as an extra entry, so an exact match also checks that only one came.
        List<String> results = new ArrayList<>();
        new HomeListProtocol().requestHomeList(new HomeListProtocol.HomeListCallback() {
            @Override
            public void onListLoaded(HomeListProtocolEntity entity) {
                results.add("list:" + entity.getList().size());
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                results.add("fail:" + errorCode);
            }

            @Override
            public void onNetworkError() {
                results.add("network");
            }
        });
        // The static runUntil from WithStubServer is borrowed here even though this class does not
        // extend it.
        WithStubServer.runUntil(() -> !results.isEmpty());
        return String.join(",", results);
    }

    @Test
    public void pageCounterRunsFromOneTo49AndStartsOver() throws Exception {
        serve("{\"status\":1,\"data\":{\"list\":[]}}");
        request();
        // Starting from no stored value, the first request leaves the counter at 2.
        assertEquals(2, PreferenceUtil.getInt("FX3_ENTER_LIVE_ROOM_INDEX", 0));
        // At 50 the counter starts over: the next request leaves 2 again, the same as a fresh
        // start.
        PreferenceUtil.putInt("FX3_ENTER_LIVE_ROOM_INDEX", 50);
        assertEquals("list:0", request());
        assertEquals(2, PreferenceUtil.getInt("FX3_ENTER_LIVE_ROOM_INDEX", 0));
    }

    @Test
    public void serverErrorsEmptyRepliesAndNoServerEachReachTheCallbackOnce() throws Exception {
        serve("{\"status\":0,\"errorcode\":1100008,\"msg\":\"busy\",\"data\":{}}");
        assertEquals("fail:1100008", request());
        // Each stop() frees the current server before serve() replaces the field with a new one.
        stop();
        serve("{\"status\":1,\"data\":\"\"}");
        // A data field that is an empty string, or a JSON object packed inside a string, is
        // reported as code 200001 even though status is 1.
        assertEquals("fail:200001", request());
        stop();
        serve("{\"status\":1,\"data\":\"{\\\"list\\\":[1]}\"}");
        assertEquals("fail:200001", request());
        stop();
        // Port 1 on loopback has no server to answer here, so the request ends in onNetworkError.
        System.setProperty("fx.server", "http://127.0.0.1:1");
        assertEquals("network", request());
    }
}
