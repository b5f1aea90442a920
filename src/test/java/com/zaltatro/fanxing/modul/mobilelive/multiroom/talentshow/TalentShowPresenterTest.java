/*
 * Follows a star's talent show in the mobile live studio. The linkmic detail request, answered by
 * the stub while the studio opens, decides whether a show is already on air. Pushes are then fed
 * to StarStudio.push with their command numbers. Their effects are read from the status TextView,
 * dialogs, toasts, and the messages the live media controller's handler records.
 */
package com.zaltatro.fanxing.modul.mobilelive.multiroom.talentshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.modul.mobilelive.multiroom.entity.InviteInfoSocketEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.StarStudio;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The star's talent show: the show found on air, its status, its end, invitations and notices. */
@RunWith(RobolectricTestRunner.class)
public class TalentShowPresenterTest extends WithStubServer {
    /**
     * This is a JSON fragment without braces; callers wrap it with a type field. The top-level
     * kugouId 2001 matches the first mic star, so that star is this room's own.
     */
    private static final String STARS = "\"multiId\":\"m1\",\"kugouId\":2001,\"micStarList\":[{\"kugouId\":2001,\"userId\":1001,"
            + "\"nickName\":\"Star Me\",\"micNo\":1},{\"kugouId\":70002,\"userId\":80002,\"nickName\":\"Star B\",\"micNo\":2}]";
    private ActivityController<MobileLiveStudioActivity> studio;
    /**
     * Message.obtain(msg) copies each handled message, so the recorded fields stay readable after
     * the original is recycled.
     */
    private final List<Message> messages = new ArrayList<>();

    @After
    public void close() {
        studio.pause().stop().destroy();
    }

    /**
     * Wraps the payload as {"content": ...} before handing it over with its command number.
     */
    private static void push(int cmd, String content) {
        StarStudio.push(cmd, "{\"content\":" + content + "}");
    }

    @Test
    public void aShowFoundOnAirSwitchesTheRoomToItWithItsStatusFollowsItsPushesAndItsEndIsAnnounced() throws Exception {
        // The detail path answers ONGOING only inside this block. The wait ends when the room has
        // switched to talent-show mode.
        try (Replies detail = new Replies("/platform/multimic/http/mobile/linkmicDetails", "{\"type\":\"ONGOING\"," + STARS + "}")) {
            studio = StarStudio.open();
            runUntil(() -> LiveRoomConfig.getLiveRoomMode() == LiveRoomMode.TALENT_SHOW);
        }
        TextView status = (TextView) studio.get().findViewById(R.id.fx_talent_show_status);
        assertEquals(LiveRoomMode.TALENT_SHOW, LiveRoomConfig.getLiveRoomMode());
        // The status read right after the switch ends with a suffix that the status set by a later
        // push does not have.
        assertEquals("才艺秀 ONGOING：Star Me（前置镜头）", status.getText().toString());
        // The handler is installed after the switch, so messages only records what the pushes
        // cause.
        studio.get().getLiveMediaController().setMessageHandler(msg -> messages.add(Message.obtain(msg)));
        push(304104, "{\"type\":\"ONGOING\"," + STARS + "}");
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("才艺秀 ONGOING：Star Me", status.getText().toString());

        // An over push hides the status and sends 205281 as the first recorded message.
        push(304104, "{\"type\":\"MULTMIC_OVER\"," + STARS + "}");
        assertEquals(205281, messages.get(0).what);
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void anInvitationOfThisRoomAsksTheStarAndANoticeWithoutAWaitIsAToast() throws Exception {
        // MULTMIC_OVER means no show is on air at start. Waiting for the detail reply to be served
        // keeps it from racing the pushes below.
        try (Replies detail = new Replies("/platform/multimic/http/mobile/linkmicDetails", "{\"type\":\"MULTMIC_OVER\"}")) {
            studio = StarStudio.open();
            studio.get().getLiveMediaController().setMessageHandler(msg -> messages.add(Message.obtain(msg)));
            runUntil(() -> detail.served() > 0);
        }
        // An invite for show m2 from Star B. The dialog text is built from the inviter's nickname.
        push(304102, "{\"multiId\":\"m2\",\"inviteList\":[{\"kugouId\":70002,\"nickName\":\"Star B\"}]}");
        AlertDialog invite = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(invite.isShowing());
        assertEquals("Star B 邀请你参加才艺秀", ((TextView) invite.findViewById(android.R.id.message)).getText().toString());
        // Accepting forwards the invite to the handler under the same command number, 304102, with
        // the parsed InviteInfoSocketEntity as obj.
        invite.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(304102, messages.get(0).what);
        assertEquals("m2", ((InviteInfoSocketEntity) messages.get(0).obj).multiId);

        // A notice with only a msg field shows a fixed toast and not that msg.
        push(304105, "{\"multiId\":\"m2\",\"msg\":\"soon\"}");
        assertEquals("才艺秀即将开始，请做好准备", ShadowToast.getTextOfLatestToast());
    }
}
