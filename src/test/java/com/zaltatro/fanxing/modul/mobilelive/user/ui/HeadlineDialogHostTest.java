/*
 * Drives the headline banner on the star's live screen. A headline pushed on the room socket shows
 * the banner, and a click on it opens a dialog whose content depends on the headline's kind. The
 * dialog's buttons either post a HeadlineEvent and send the gift, or start the headline's live
 * room. Sender is registered on the default EventBus before each test and collects every
 * HeadlineEvent into sent. The teardown also clears the config preferences and releases
 * AppConstants, so a setting written by one test is not seen by the next.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineMsg;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The star's headline: the pushed banner, its dialog by kind, and taking the headline or visiting its room. */
@RunWith(RobolectricTestRunner.class)
public class HeadlineDialogHostTest extends WithStubServer {
    private ActivityController<MobileLiveStudioActivity> studio;
    /**
     * Filled only by Sender; it stays empty unless a dialog posted a HeadlineEvent.
     */
    private final List<HeadlineEvent> sent = new ArrayList<>();

    public class Sender {
        /**
         * This EventBus finds handlers by the public onEvent method name, so renaming or hiding it
         * stops events from arriving.
         */
        public void onEvent(HeadlineEvent event) {
            sent.add(event);
        }
    }

    private final Sender sender = new Sender();

    @Before
    public void open() {
        EventBus.getDefault().register(sender);
    }

    @After
    public void close() {
        // EventBus.getDefault() is shared by all tests, so Sender must be unregistered or it would
        // keep collecting events later.
        EventBus.getDefault().unregister(sender);
        studio.pause().stop().destroy();
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.CONFIG_PREFS, Context.MODE_PRIVATE).edit().clear().commit();
        // Release follows the clear, as in the album test, where a written preference only takes
        // effect after release.
        AppConstants.release();
    }

    /**
     * Opens the studio, pushes the given JSON as the "next" object of a HeadlineMsg.CMD message
     * and clicks the banner; returns the dialog that click opened, after checking it shows.
     */
    private Dialog openDialog(String headline) {
        studio = StarStudio.open();
        StarStudio.push(HeadlineMsg.CMD, "{\"next\":" + headline + "}");
        TextView banner = (TextView) studio.get().findViewById(R.id.fa_star_live_headline);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // AbilityHelper's lastClickTime is reset before each click so an earlier click does not
        // count against this one.
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        banner.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void theBannersDialogSendsTheStarTheHeadlineGift() throws Exception {
        Dialog dialog = openDialog("{\"kind\":\"gift\",\"type\":2,\"sentName\":\"Rich A\",\"getName\":\"Star X\",\"coin\":250000,"
                + "\"num\":3,\"giftName\":\"rocket\",\"roomId\":9,\"roomType\":1,\"starKugouId\":77}");
        assertEquals("Rich A", ((TextView) dialog.findViewById(R.id.fa_liveroom_headline_dialog_richer_nickname)).getText().toString());
        // The price shows the coin value unchanged: 250000 reads "250000".
        assertEquals("250000", ((TextView) dialog.findViewById(R.id.fa_liveroom_headline_dialog_price)).getText().toString());
        // A gift headline has no go button, so sending the gift is its only action.
        assertEquals(View.GONE, dialog.findViewById(R.id.fa_liveroom_headline_dialog_go).getVisibility());
        try (Replies send = new Replies("/fxservice/offline_content/gift/send", "{}")) {
            dialog.findViewById(R.id.fa_liveroom_headline_dialog_send_gift).performClick();
            assertEquals(1, sent.size());
            // The event carries the headline's num of 3 and targets user 1001, the star StarStudio
            // signs in, not the headline's starKugouId of 77.
            assertEquals(3, sent.get(0).num);
            assertEquals(1001, sent.get(0).target.userId);
            // The gift goes out, then the balance is read again.
            runUntil(() -> send.served() == 1 && send.asked("/platform/user/userInfo/getUserInfo"));
            // The request must carry giftId 315, which is not in the pushed JSON, num 3 and the
            // studio's own kugou id 2001; lastRequest doubles as the failure message.
            assertTrue(send.lastRequest(), send.lastRequest().contains("giftId=315") && send.lastRequest().contains("num=3")
                    && send.lastRequest().contains("starKugouId=" + StarStudio.KUGOU_ID));
        }
    }

    @Test
    public void withoutGiftSendingTheAlbumDialogShowsItsSalesAndABlackCardsGoVisitsItsRoom() {
        // Writing headline_send_gift as "0" and then releasing AppConstants turns gift sending off
        // for this test; the teardown clears it again.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.CONFIG_PREFS, Context.MODE_PRIVATE).edit()
                .putString("headline_send_gift", "0").commit();
        AppConstants.release();
        Dialog album = openDialog("{\"kind\":\"albumWeek\",\"albumLevelNum\":354000,\"getName\":\"Star X\",\"giftName\":\"Disc\"}");
        // Album sales of 354000 are drawn as digit images: the first two slots get the 3 and 5
        // drawables.
        assertEquals(R.drawable.fa_liveroom_headline_dialog_album_3, Shadows.shadowOf(
                ((ImageView) album.findViewById(R.id.fa_liveroom_headline_dialog_album_num1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.fa_liveroom_headline_dialog_album_5, Shadows.shadowOf(
                ((ImageView) album.findViewById(R.id.fa_liveroom_headline_dialog_album_num2)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, album.findViewById(R.id.fa_liveroom_headline_dialog_send_gift).getVisibility());
        album.dismiss();

        // A second push replaces the headline on the same banner, so no new studio is opened;
        // appModelText holds a %s placeholder.
        StarStudio.push(HeadlineMsg.CMD, "{\"next\":{\"kind\":\"blackCard\",\"userName\":\"Rich B\",\"appModelText\":\"在%s兑换了黑卡\",\"roomId\":9,"
                + "\"roomType\":1,\"starKugouId\":77}}");
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        studio.get().findViewById(R.id.fa_star_live_headline).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("Rich B", ((TextView) card.findViewById(R.id.fa_liveroom_headline_dialog_black_card_name)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.fa_liveroom_headline_dialog_go).getVisibility());
        card.findViewById(R.id.fa_liveroom_headline_dialog_go).performClick();
        // Go starts the live room activity with the headline's roomId 9 passed as the string "9".
        Intent visit = Shadows.shadowOf(studio.get()).getNextStartedActivity();
        assertEquals(FALiveRoomInOneActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals("9", visit.getStringExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID));
        // Neither dialog posted a HeadlineEvent: sending was off and go only opens a room.
        assertTrue(sent.isEmpty());
    }
}
