/*
 * Checks the da-call bubble in a room backed by the HTTP stub and a socket stub server. enter()
 * points the app at the socket server through a system property, stores one coin range with its
 * line, and releases the cached constants so the range is read. It then signs in a viewer, opens
 * the room and registers a listener that collects what the viewer sends. One test pushes a gift
 * through the room socket, taps the bubble and checks the sent chat line and the timeout. The
 * other posts gifts straight on the event bus and expects no bubble.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.GiftEffectSocketMsg;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketListenerManager;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.room.RoomSocketConnect;
import com.zaltatro.fanxing.allinone.watch.gift.core.model.entity.GiftPayload;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;
import com.zaltatro.fanxing.allinone.watch.gift.service.event.GiftMessageEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import socketserver.SocketStubServer;

/** The da-call bubble: a gift of another viewer in a configured price range offers a line to send to the room. */
@RunWith(RobolectricTestRunner.class)
public class DaCallOverlayTest extends WithStubServer {
    private ActivityController<FALiveRoomInOneActivity> room;
    /**
     * Every socket message the listener gets, in arrival order. The method reference below adds
     * each one.
     */
    private final List<SocketMessage> lines = new ArrayList<>();
    private final SocketMessageListener chat = lines::add;
    /**
     * JUnit makes a new instance for each test, so each test gets its own server; leave() stops
     * it.
     */
    private final SocketStubServer socket = SocketStubServer.start();

    @Before
    public void enter() {
        // Set before the activity is built so the room's socket connects to this server.
        System.setProperty("fx.socket", socket.address());
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.CONFIG_PREFS, Context.MODE_PRIVATE).edit()
                .putString("dacall_entities", "[{\"minCoin\":100,\"maxCoin\":500,\"value\":\"Go star!\"}]").commit();
        AppConstants.release();
        UserEntity viewer = new UserEntity();
        viewer.setUserId(501);
        viewer.setKugouId(502);
        viewer.setNickName("Viewer V");
        // With user id 501, a gift whose fromId is 501 counts as this viewer's own.
        CommonDeviceInfo.setUserInfo(viewer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FALiveRoomInOneActivity.class)
                .putExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, 20001L).putExtra(FALiveRoomInOneActivity.EXTRA_KUGOU_ID, 10001L);
        room = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        // Collects messages in room 20001 from id 501, so the line sent by the bubble lands in
        // lines.
        SocketListenerManager.register(20001, chat, new int[]{501});
    }

    @After
    public void leave() {
        // Unregistering first keeps late messages out of lines during teardown.
        SocketListenerManager.unregister(chat);
        room.pause().stop().destroy();
        System.clearProperty("fx.socket");
        socket.stop();
        // Clears the range and the cached constants so they do not carry into other tests.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.CONFIG_PREFS, Context.MODE_PRIVATE).edit().clear().commit();
        AppConstants.release();
    }

    /**
     * Posts a gift event on the bus without the socket. fromId is the sender and price is the
     * value checked against the range.
     */
    private static void gift(long fromId, long price) {
        GiftDO gift = new GiftDO();
        gift.fromId = fromId;
        gift.price = price;
        EventBus.getDefault().post(new GiftMessageEvent(new GiftPayload(0, gift)));
    }

    private View bubble() {
        return room.get().findViewById(R.id.dacall_container);
    }

    @Test
    public void anothersGiftInRangeOffersALineThatATapSendsThroughTheRoomsSocketUntilItTimesOut() throws Exception {
        // A gift pushed before the room's client connects would reach no one.
        runUntil(() -> socket.roomClientCount(20001) == 1);
        // Price 200 from sender 77: inside the 100 to 500 range and not from the viewer.
        socket.pushRoom(20001, RoomSocketConnect.CID_GIFT, GiftEffectSocketMsg.Content.newBuilder()
                .setGiftid(3).setPrice(200).setSenderid(77).setNum(1).build().toByteArray());
        runUntil(() -> bubble() != null && bubble().getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bubble().getVisibility());
        assertEquals("Go star!", ((TextView) room.get().findViewById(R.id.dacall_title)).getText().toString());
        bubble().performClick();
        runUntil(() -> lines.size() == 1);
        // One message at the server from client 501 and one line at the listener, so a single tap
        // sends once.
        assertEquals(1, socket.received(501).size());
        assertEquals(1, lines.size());
        JSONObject line = new JSONObject(lines.get(0).content);
        assertEquals("Go star!", line.getJSONObject("content").getString("chatmsg"));
        assertEquals("Viewer V", line.getJSONObject("content").getString("sendername"));
        // Six seconds of looper time pass the bubble's timeout, after which it is GONE.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(View.GONE, bubble().getVisibility());
    }

    @Test
    public void ownGiftsAndPricesOutOfRangeOfferNothing() {
        gift(501, 200);
        gift(77, 99);
        gift(77, 500);
        assertTrue(bubble() == null || bubble().getVisibility() != View.VISIBLE);
    }
}
