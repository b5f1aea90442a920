/*
 * Tests the talent show of a live room. The linkmicDetails reply passed to open sets the first
 * state, and socket messages sent through SocketListenerManager move it on. open waits until
 * LiveRoomConfig reports a show, so each test starts inside one. The first test runs a show from
 * ongoing, through votes and the MVP ranking dialog, to its end and the room's return to NORMAL
 * mode. The second covers the start announcement and the switch to the next star. ShadowLooper
 * advances main-looper time for countdowns and delays.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.talentshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketListenerManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The viewer's talent show in a single star's room: the detail request, the show's pushes, its panel and ranking. */
@RunWith(RobolectricTestRunner.class)
public class TalentShowControllerTest extends WithStubServer {
    /**
     * JSON fragment spliced into detail replies and pushes. It gives multiId m1, a top-level
     * kugouId of 70001, and two mic stars: Star A at mic 1 (70001) and Star B at mic 2 (70002).
     */
    private static final String STARS = "\"multiId\":\"m1\",\"kugouId\":70001,\"micStarList\":[{\"kugouId\":70001,\"userId\":80001,"
            + "\"nickName\":\"Star A\",\"micNo\":1},{\"kugouId\":70002,\"userId\":80002,\"nickName\":\"Star B\",\"micNo\":2}]";
    /**
     * Reassigned by each open, so leave ends the room opened last.
     */
    private ActivityController<FALiveRoomInOneActivity> room;

    /** Room 20001 of star 10001 as the router opens it, with the show's detail as given. */
    private FALiveRoomInOneActivity open(String detail) throws Exception {
        try (Replies details = new Replies("/platform/multimic/http/guests/linkmicDetails", detail)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FALiveRoomInOneActivity.class)
                    .putExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, 20001L).putExtra(FALiveRoomInOneActivity.EXTRA_KUGOU_ID, 10001L);
            room = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
            runUntil(() -> LiveRoomConfig.isTalentShowing());
        }
        return room.get();
    }

    @After
    public void leave() {
        room.pause().stop().destroy();
    }

    /**
     * Wraps content under a content key and dispatches it as a message with the given command. The
     * asserts straight after each push show that the UI has already changed by the time dispatch
     * returns.
     */
    private static void push(int cmd, String content) {
        SocketListenerManager.dispatch(new SocketMessage(cmd, "{\"content\":" + content + "}"));
    }

    private static String text(FALiveRoomInOneActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aRunningShowTakesTheStageCountsVotesRanksAtTheMvpAndEnds() throws Exception {
        // ONGOING with countdown 30 shows 30s on the stage and names Star A, whose kugou id 70001
        // matches the top-level kugouId.
        FALiveRoomInOneActivity activity = open("{\"type\":\"ONGOING\",\"countdown\":30," + STARS + "}");
        assertEquals(LiveRoomMode.TALENT_SHOW, LiveRoomConfig.getLiveRoomMode());
        View panel = activity.findViewById(R.id.talent_show_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("竞演中 30s", text(activity, R.id.talent_show_stage));
        assertEquals("Star A", text(activity, R.id.talent_show_star));

        // Command 304106 carries one star's vote count. 12 for 70001 shows in the votes text.
        push(304106, "{\"kugouId\":70001,\"votes\":12}");
        assertEquals("票数 12", text(activity, R.id.talent_show_votes));

        // Builds eight ranking entries, S1 with 99 tickets down to S8 with 92.
        StringBuilder ranking = new StringBuilder("[");
        for (int i = 1; i <= 8; i++) {
            ranking.append(i > 1 ? "," : "").append("{\"nickName\":\"S").append(i).append("\",\"tickets\":").append(100 - i).append('}');
        }
        // An MVP push on 304104 makes the room fetch the ranking and show it in a dialog. The
        // reply must stay in place until the dialog is showing.
        try (Replies rank = new Replies("/platform/multimic/http/mobile/pkrank", ranking.append(']').toString())) {
            push(304104, "{\"type\":\"MVP\"," + STARS + "}");
            runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals("MVP：Star A", text(activity, R.id.talent_show_stage));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.rank_list_container);
        // Only 6 of the 8 entries become rows. The third row still shows a rank icon, and the
        // fourth shows the number 4 as text.
        assertEquals(6, rows.getChildCount());
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.rank_icon).getVisibility());
        assertEquals("4", ((TextView) rows.getChildAt(3).findViewById(R.id.rank_number)).getText().toString());
        // After 30 seconds of main-looper time the dialog is closed without any action from the
        // test.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());

        // MULTMIC_OVER ends the show: the flag is cleared, the mode goes back to NORMAL and the
        // panel is GONE.
        push(304104, "{\"type\":\"MULTMIC_OVER\"," + STARS + "}");
        assertFalse(LiveRoomConfig.isTalentShowing());
        assertEquals(LiveRoomMode.NORMAL, LiveRoomConfig.getLiveRoomMode());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void anEnteringStarIsAnnouncedAndASwitchWaitsItsDelayAtMostSevenSeconds() throws Exception {
        // START_LINK_MIC sets the stage text, announces Star A in the room tips and shows the
        // start animation container.
        FALiveRoomInOneActivity activity = open("{\"type\":\"START_LINK_MIC\"," + STARS + "}");
        assertEquals("连麦开始", text(activity, R.id.talent_show_stage));
        assertEquals("Star A 登场才艺秀", text(activity, R.id.fa_live_room_tips));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start_anim_container).getVisibility());

        // A WILL_NEXT whose next kugou id is a mic star shows that star's nickname. Both pushes
        // ask for a 20 s delay, yet the next-star text appears 7 s after the first push and only 1
        // s after the second. It names 70003, the most recent target.
        push(304104, "{\"type\":\"WILL_NEXT\",\"nextKugouId\":70002,\"delay\":20," + STARS + "}");
        assertEquals("即将切换：Star B", text(activity, R.id.talent_show_stage));
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        push(304104, "{\"type\":\"WILL_NEXT\",\"nextKugouId\":70003,\"delay\":20," + STARS + "}");
        // 70003 is not among the mic stars, so its id is shown in place of a nickname.
        assertEquals("即将切换：70003", text(activity, R.id.talent_show_stage));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("下一位：70003", text(activity, R.id.talent_show_stage));
    }
}
