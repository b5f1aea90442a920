/*
 * Tests the headline banner in the viewer's room. enter() opens the room and registers a bus
 * subscriber that records each HeadlineEvent. It then dispatches one gift-kind headline push
 * naming a sender and a star, with a coin amount, a count of three and target room 9. One test
 * reads the banner and popup and follows the enter button into room 9. The other walks the buy
 * button through no login, too few coins and enough coins, where the room posts the event, calls
 * the gift-send endpoint and reads the user info again.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketListenerManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineMsg;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The viewer's headline: the pushed banner, its popup, entering its room and buying the headline. */
@RunWith(RobolectricTestRunner.class)
public class HeadlineViewHolderTest extends WithStubServer {
    private ActivityController<FALiveRoomInOneActivity> room;
    /**
     * Filled by Buyer. Events come from clicks, so checks read it after the looper idles.
     */
    private final List<HeadlineEvent> bought = new ArrayList<>();

    /**
     * The greenrobot bus finds the public onEvent method by name and delivers on the posting
     * thread.
     */
    public class Buyer {
        public void onEvent(HeadlineEvent event) {
            bought.add(event);
        }
    }

    private final Buyer buyer = new Buyer();

    @Before
    public void enter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FALiveRoomInOneActivity.class)
                .putExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, 20001L).putExtra(FALiveRoomInOneActivity.EXTRA_KUGOU_ID, 10001L);
        room = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        EventBus.getDefault().register(buyer);
        // Type 2 comes back in the posted event, roomId 9 is where the enter button leads, and num
        // 3 is the count the purchase sends.
        SocketMessage push = new SocketMessage(HeadlineMsg.CMD, "{\"next\":{\"kind\":\"gift\",\"type\":2,\"sentName\":\"Rich A\","
                + "\"getName\":\"Star X\",\"coin\":250000,\"num\":3,\"giftName\":\"rocket\",\"roomId\":9,\"roomType\":1,\"starKugouId\":77}}");
        // Dispatched after setup, so the room's headline listener already exists and shows the
        // banner.
        SocketListenerManager.dispatch(push);
    }

    @After
    public void leave() {
        EventBus.getDefault().unregister(buyer);
        room.pause().stop().destroy();
    }

    /** Taps the banner and returns the popup. */
    private Dialog openPopup() {
        // Tests tap within milliseconds, so zeroing the last click time keeps the helper's repeat
        // guard from dropping the tap.
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        room.get().findViewById(R.id.fa_live_room_headline).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void signIn(int coins) {
        UserEntity user = new UserEntity();
        user.setUserId(501);
        user.setKugouId(502);
        CommonDeviceInfo.setUserInfo(user);
        // The balance the buy flow checks is this preference. In the buy test, 100 coins is too
        // few and 300000 is enough.
        PreferenceUtil.putInt("fx_login_coin", coins);
    }

    @Test
    public void theBannerOpensThePopupWhoseEnterButtonGoesToTheHeadlinesRoom() {
        TextView banner = (TextView) room.get().findViewById(R.id.fa_live_room_headline);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("头条：Rich A", banner.getText().toString());
        Dialog popup = openPopup();
        assertTrue(popup.isShowing());
        assertEquals("Rich A", ((TextView) popup.findViewById(R.id.headline_sender_name)).getText().toString());
        assertEquals("累计送出rocket ", ((TextView) popup.findViewById(R.id.headline_description_text)).getText().toString());
        // While the popup is open, its holder's name is in the room's set of showing views. It
        // leaves that set when the popup closes.
        assertTrue(LiveRoomConfig.showingViews.contains("HeadlineFullViewHolder"));

        popup.findViewById(R.id.headline_enter_room).performClick();
        // Lets the posted start of the next room run before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(room.get()).getNextStartedActivity();
        assertEquals(FALiveRoomInOneActivity.class.getName(), next.getComponent().getClassName());
        // The target room id arrives as a String taken from the push's roomId.
        assertEquals("9", next.getStringExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID));
        assertFalse(popup.isShowing());
        assertFalse(LiveRoomConfig.showingViews.contains("HeadlineFullViewHolder"));
    }

    @Test
    public void buyingTheHeadlineNeedsALoginAndEnoughCoinsElseOffersARechargeThenSendsTheGiftToTheStarAndReadsTheBalance() throws Exception {
        // Without a login, the buy button starts the login screen and posts no event.
        CommonDeviceInfo.clearLogin();
        openPopup().findViewById(R.id.headline_send_gift).performClick();
        assertTrue(bought.isEmpty());
        assertTrue(Shadows.shadowOf(room.get()).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));

        signIn(100);
        openPopup().findViewById(R.id.headline_send_gift).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with only 100 coins leads to a recharge prompt instead of a purchase.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog recharge = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("星币不足，充值300000星币后再送吧",
                ((TextView) recharge.findViewById(android.R.id.message)).getText().toString());
        recharge.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        String page = Shadows.shadowOf(room.get()).getNextStartedActivity().getDataString();
        // The recharge page carries source 4 and the needed coin amount in its query.
        assertTrue(page, page.endsWith("recharge/index.html?source=4&targetCoin=300000"));
        assertTrue(bought.isEmpty());

        signIn(300000);
        // An empty JSON object from the send endpoint is enough for the room to report success.
        try (Replies send = new Replies("/fxservice/offline_content/gift/send", "{}")) {
            openPopup().findViewById(R.id.headline_send_gift).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(1, bought.size());
            // The event carries the push's type 2.
            assertEquals(2, bought.get(0).headlineType);
            // The room sends the headline gift to its star, then reads the balance again.
            runUntil(() -> send.served() == 1 && send.asked("/platform/user/userInfo/getUserInfo"));
            // The gift goes to the current room's star 10001, not to the headline's star 77, with
            // gift id 315 and the push's count of three.
            assertTrue(send.lastRequest(), send.lastRequest().contains("starKugouId=10001") && send.lastRequest().contains("giftId=315")
                    && send.lastRequest().contains("num=3"));
            assertTrue(send.asked("/platform/user/userInfo/getUserInfo"));
            assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        }
    }
}
