/*
 * Opens a DynamicDetailActivity the way the app does: it starts the page from a plain activity,
 * then rebuilds it from the captured intent. It then works the page's gift dialog and red-packet
 * button against the stub server. setUp resets the click throttle and the static gift cache, and
 * subscribes the test to DynamicsLikeEvent posts, which collect in states in arrival order. One
 * test sends a gift and makes a successful claim; the other picks a count too large for the user's
 * coins, which opens the recharge page, and then makes two claims that fail.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FlyScreenSenderTest;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicsLikeEvent;
import com.zaltatro.fanxing.modul.dynamics.entity.ReceiveRedPacketEntity;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** A dynamic's page: gifts to its star (list, counts, coins, recharge) and the claim of its red packet. */
@RunWith(RobolectricTestRunner.class)
public class DynamicGiftDialogTest extends WithStubServer {
    /**
     * Tests read these by index, so the order in which the page posts its events is part of what
     * they check.
     */
    private final List<DynamicsLikeEvent> states = new ArrayList<>();

    @Before
    public void setUp() {
        // Clearing lastClickTime keeps the first click after setup from being held back by a
        // timestamp left over from another test.
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        // Clearing the static cache makes the dialog load its gift list again rather than reuse
        // one from an earlier test.
        ReflectionHelpers.setStaticField(DynamicGiftDialog.class, "cachedGiftList", null);
        EventBusHolder.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBusHolder.getDefault().unregister(this);
        CommonDeviceInfo.clearLogin();
    }

    public void onEventMainThread(DynamicsLikeEvent event) {
        states.add(event);
    }

    private static DynamicDetailActivity openPage() {
        DynamicsDetailEntity.DynamicsItem item = new DynamicsDetailEntity.DynamicsItem();
        item.id = "d103";
        item.contentTitle = "粉丝福利";
        item.redPacket = new DynamicsDetailEntity.RedPacket();
        item.redPacket.packetId = "p301";
        DynamicsDetailEntity.StarInfo star = new DynamicsDetailEntity.StarInfo();
        star.kugouId = 10001;
        star.userId = 20001;
        star.roomId = 20001;
        star.nickName = "Star A";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // start only fires an intent from the plain activity; the page is then built from that
        // captured intent, so its extras take the same intent path as in the app.
        DynamicDetailActivity.start(from, 1, item, star, false, false, false, 1);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
    }

    /**
     * Resetting the throttle before every click lets clicks in quick succession each take effect.
     */
    private static void click(View view) {
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        view.performClick();
    }

    private static Dialog giftDialog(DynamicDetailActivity page) throws Exception {
        click(page.findViewById(R.id.fa_dynamic_detail_gift_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup grid = dialog.findViewById(R.id.fa_dynamic_gift_dialog_gridlayout_gift);
        // The grid fills only after the gift list loads; two is the number of gifts the stub
        // server returns.
        runUntil(() -> grid.getChildCount() == 2);
        return dialog;
    }

    @Test
    public void aGiftReachesTheStarAndAClaimShowsWhatThePacketGave() throws Exception {
        FlyScreenSenderTest.logIn(100);
        DynamicDetailActivity page = openPage();
        Dialog dialog = giftDialog(page);
        try (Replies send = new Replies("/fxservice/offline_content/gift/send", "{}")) {
            click(dialog.findViewById(R.id.fa_dynamic_gift_dialog_tv_send_btn));
            // Waits for the toast as well as the request, because the toast appears only after the
            // reply is handled.
            runUntil(() -> send.served() == 1 && "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
            // With nothing chosen, the dialog sends the first gift with count 1, tied to d103, the
            // dynamic set in openPage.
            assertTrue(send.lastRequest().contains("giftId=1") && send.lastRequest().contains("num=1")
                    && send.lastRequest().contains("dynamicId=d103"));
        }
        // The counts line is updated after the successful send and now shows one gift.
        assertTrue(((TextView) page.findViewById(R.id.fa_dynamic_detail_counts)).getText().toString().contains("礼物 1"));

        click(page.findViewById(R.id.fa_dynamic_detail_red_packet_btn));
        runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.fa_red_packet_open_amount) != null
                && "66星币".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fa_red_packet_open_amount)).getText().toString()));
        // A successful claim posts two events: first TYPE_RECEIVED, then one whose value is 3.
        assertEquals(DynamicsLikeEvent.TYPE_RECEIVED, states.get(0).type);
        assertEquals(3, states.get(1).value);
        ShadowDialog.getLatestDialog().findViewById(R.id.fa_red_packet_open_detail).performClick();
        ViewGroup receivers = ShadowDialog.getLatestDialog().findViewById(R.id.fa_red_packet_detail_list);
        runUntil(() -> receivers.getChildCount() == 1);
        // A receiver row joins the name and the amount with two spaces.
        assertEquals("小林  66星币", ((TextView) receivers.getChildAt(0)).getText().toString());
    }

    @Test
    public void shortCoinsOpenTheRechargePageForTheWholeShortfallAndFailedClaimsTellTheLists() throws Exception {
        FlyScreenSenderTest.logIn(100);
        DynamicDetailActivity page = openPage();
        Dialog dialog = giftDialog(page);
        ViewGroup grid = dialog.findViewById(R.id.fa_dynamic_gift_dialog_gridlayout_gift);
        // Picks the second gift; tab 4 then opens a separate dialog for typing a count.
        grid.getChildAt(1).performClick();
        ViewGroup tabs = dialog.findViewById(R.id.fa_dynamic_gift_dialog_tabbar_num);
        tabs.getChildAt(4).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // The input dialog's content view holds one row, with the EditText at index 0 and the
        // confirm button at index 1.
        ViewGroup inputRow = (ViewGroup) ((ViewGroup) input.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) inputRow.getChildAt(0)).setText("3000000");
        inputRow.getChildAt(1).performClick();
        // The confirmed count is written into tab 3.
        assertEquals("3000000", ((TextView) tabs.getChildAt(3)).getText().toString());
        click(dialog.findViewById(R.id.fa_dynamic_gift_dialog_tv_send_btn));
        Intent recharge = Shadows.shadowOf(page).getNextStartedActivity();
        // With this count the send opens the recharge page instead of sending; targetCoin
        // 3000000000 is a thousand times the count of 3000000. The assertion message prints the
        // actual URL.
        assertTrue(recharge.getDataString(), recharge.getDataString().endsWith("recharge/index.html?source=0&targetCoin=3000000000"));

        // These two bodies answer the two claims in order: first ERROR_HAS_FINISHED, then
        // ERROR_PERMITTED.
        String finished = "{\"status\":0,\"errorcode\":" + ReceiveRedPacketEntity.ERROR_HAS_FINISHED + ",\"msg\":\"红包已抢完\",\"data\":{}}";
        String permitted = "{\"status\":0,\"errorcode\":" + ReceiveRedPacketEntity.ERROR_PERMITTED + ",\"msg\":\"\",\"data\":{}}";
        try (Replies fetch = new Replies("/fxservice/fx_activity_service/red_packet/fetch", finished, permitted)) {
            click(page.findViewById(R.id.fa_dynamic_detail_red_packet_btn));
            runUntil(() -> states.size() == 1 && ShadowDialog.getLatestDialog().findViewById(R.id.fa_red_packet_detail_list) != null);
            // A packet that has run out posts TYPE_FINISHED and opens the dialog that holds the
            // receiver list.
            assertEquals(DynamicsLikeEvent.TYPE_FINISHED, states.get(0).type);
            click(page.findViewById(R.id.fa_dynamic_detail_red_packet_btn));
            runUntil(() -> states.size() == 2);
            // The ERROR_PERMITTED reply posts TYPE_RECEIVER with value 0 and shows the failure
            // toast.
            assertEquals(DynamicsLikeEvent.TYPE_RECEIVER, states.get(1).type);
            assertEquals(0, states.get(1).value);
            assertEquals("领取失败", ShadowToast.getTextOfLatestToast());
        }
    }
}
