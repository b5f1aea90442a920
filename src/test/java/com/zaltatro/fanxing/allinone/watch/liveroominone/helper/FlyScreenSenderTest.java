/*
 * Tests sending a fly screen in a live room, and provides openRoom and logIn, which the other room
 * tests use. The first test types into the room's input and taps send, collecting
 * FlyScreenSentEvent from the shared event bus. The other two build a FlyScreenSender directly and
 * read its outcome from the list its callback fills. leave unregisters from the bus, ends any room
 * and clears the login, so no user state leaks into another test.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.FlyScreenSentEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatFlyScreenEntity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The fly screen of a single star's room: login, length and coins are checked before it is sent. */
@RunWith(RobolectricTestRunner.class)
public class FlyScreenSenderTest extends WithStubServer {
    /**
     * Stays null unless a test opens a room. The third test never does, which is why leave checks
     * for null.
     */
    private ActivityController<FALiveRoomInOneActivity> room;
    /**
     * Only onEventMainThread adds to this, and only while the test is registered on the bus.
     */
    private final List<Object> sent = new ArrayList<>();

    /** Room 20001 of star 10001 as the router opens it from the home list. */
    public static ActivityController<FALiveRoomInOneActivity> openRoom() {
        // setup() brings the activity to resumed and visible before it is returned. The caller
        // owns the controller and must end it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FALiveRoomInOneActivity.class)
                .putExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, 20001L).putExtra(FALiveRoomInOneActivity.EXTRA_KUGOU_ID, 10001L);
        return Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
    }

    /**
     * Sets a fixed user as the signed-in user and stores the coin balance under fx_login_coin. The
     * send checks in this class depend on that balance, and each test undoes the login with
     * clearLogin.
     */
    public static void logIn(int coins) {
        UserEntity user = new UserEntity();
        user.setUserId(50001);
        user.setKugouId(60001);
        CommonDeviceInfo.setUserInfo(user);
        PreferenceUtil.putInt("fx_login_coin", coins);
    }

    @After
    public void leave() {
        EventBusHolder.getDefault().unregister(this);
        if (room != null) {
            room.pause().stop().destroy();
        }
        CommonDeviceInfo.clearLogin();
    }

    /**
     * Called by the shared bus for each FlyScreenSentEvent while this test is registered.
     */
    public void onEventMainThread(FlyScreenSentEvent event) {
        sent.add(event);
    }

    private void send(String text) {
        ((TextView) room.get().findViewById(R.id.fa_fly_screen_input)).setText(text);
        room.get().findViewById(R.id.fa_fly_screen_send).performClick();
    }

    @Test
    public void theBarAsksForLoginLengthAndCoinsThenSends() throws Exception {
        room = openRoom();
        // Registers only after the room is open, so sent holds only this test's sends.
        EventBusHolder.getDefault().register(this);
        send("hi");
        assertTrue(Shadows.shadowOf(room.get()).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));

        logIn(0);
        send("hi");
        assertEquals("星币不足，请先充值", ShadowToast.getTextOfLatestToast());
        // The short-coins path also starts the recharge page with source=5. getNextStartedActivity
        // takes that start off the queue, so the checks after it see only newer starts.
        Intent recharge = Shadows.shadowOf(room.get()).getNextStartedActivity();
        assertTrue(recharge.getDataString(), recharge.getDataString().endsWith("recharge/index.html?source=5"));

        // The text is 41 characters, one over the 40 allowed. The latest toast is the length
        // message even though the balance is still 0.
        send("12345678901234567890123456789012345678901");
        assertEquals("飞屏内容不能超过40个字", ShadowToast.getTextOfLatestToast());

        logIn(2000);
        send("hi");
        // A successful send shows both ways: as the event on the bus, which is awaited here, and
        // as the toast.
        runUntil(() -> !sent.isEmpty());
        assertEquals("飞屏发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freeFlyScreensNeedAFreeCountAndAQuotaSendsThroughTheGameAtItsMinimum() throws Exception {
        room = openRoom();
        logIn(50);
        List<Boolean> results = new ArrayList<>();
        // Uses the room only as context. results::add is the callback, so each finished send adds
        // true or false.
        FlyScreenSender sender = new FlyScreenSender(room.get(), results::add);
        ChatFlyScreenEntity free = new ChatFlyScreenEntity();
        // Passing an entity makes this a free send. A new entity allows no free sends, so the
        // free-count message comes back.
        sender.send("hi", 20001, 0, 1, free);
        assertEquals("免费飞屏条数不足", ShadowToast.getTextOfLatestToast());
        // Without the entity the paid path applies, and a balance of 50 coins is not enough for
        // it.
        sender.send("hi", 20001, 0, 1, null);
        assertEquals("星币不足，请先充值", ShadowToast.getTextOfLatestToast());

        // The quota fixes the product at 7, the price at 30 and the minimum balance at 30. The
        // send below passes 30 as its third argument and goes through the game path.
        sender.setQuota(new FlyScreenSender.FlyScreenQuota() {
            @Override
            public int getProductId() {
                return 7;
            }

            @Override
            public int getPriceFor(long timestamp) {
                return 30;
            }

            @Override
            public int getMinBalance() {
                return 30;
            }
        });
        try (Replies game = new Replies("/api/fx/game_fly_screen", "{}")) {
            sender.send("hi", 20001, 30, 1, null);
            runUntil(() -> !results.isEmpty());
            // Exactly one request reaches the game path, so the quota send is made once.
            assertEquals(1, game.served());
        }
        assertTrue(results.get(0));
    }

    @Test
    public void aServerThatKeepsAnsweringMinusOneGetsOneResendAndTheSendFails() throws Exception {
        logIn(2000);
        List<Boolean> results = new ArrayList<>();
        // A plain Activity is enough as context here. No room is opened, so room stays null.
        FlyScreenSender sender = new FlyScreenSender(Robolectric.buildActivity(Activity.class).setup().get(), results::add);
        // Every reply carries errorcode -1. The sender resends once and then reports false, so
        // served() counts 2: the first send plus the single resend.
        try (Replies busy = new Replies("/Guard/GuardService/flyScreen/sendFlyScreen", "{\"status\":0,\"errorcode\":-1,\"msg\":\"busy\"}")) {
            sender.send("hi", 20001, 0, 1, null);
            runUntil(() -> !results.isEmpty());
            assertEquals(2, busy.served());
        }
        assertFalse(results.get(0));
    }
}
