/*
 * Exercises the star studio's chat list adapter through a live studio and a stub socket server.
 * Before each test the socket address goes into fx.socket, filter mode and large text are reset,
 * and the studio is opened. The adapter is then fed rows either from socket pushes or directly
 * through addMessages. Rows are read after StarStudio.layOut, and taps are seen through the media
 * controller's handler, which collects MESSAGE_CHAT_TAP objects in taps. After each test the
 * studio closes before the socket server stops.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.widget.TextView;

import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.FarmLuckyMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.ShooterCriticalBuffMsg;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ProgramInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.ProgramInfoMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GameVideoSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileLiveActChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarCardGameMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.NickNameClickSpan;
import com.zaltatro.fanxing.core.common.base.AppContext;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.StarChatDelegate;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.StarStudio;
import com.zaltatro.fanxing.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import socketserver.SocketStubServer;

/** The star's chat list: the room's pushes as rows, delayed taps, the double tap, the store and the program card. */
@RunWith(RobolectricTestRunner.class)
public class ChatAdapterTest extends WithStubServer {
    private ActivityController<MobileLiveStudioActivity> studio;
    private RecyclerView list;
    private ChatAdapter adapter;
    private final List<Object> taps = new ArrayList<>();
    /**
     * JUnit makes a new instance per test, so each test gets its own stub server, which close()
     * stops.
     */
    private final SocketStubServer socket = SocketStubServer.start();

    @Before
    public void open() {
        // This must be set before the studio opens, so that the studio's room socket connects to
        // the stub.
        System.setProperty("fx.socket", socket.address());
        // Clears the filter mode and large text state that earlier tests may have stored, since
        // the adapter reads both.
        PreferenceUtil.remove("chat_filter_mode");
        PreferenceUtils.put(AppContext.getContext(), "large_text_state", false);
        studio = StarStudio.open();
        list = (RecyclerView) studio.get().findViewById(R.id.fx_star_live_chat_list);
        adapter = studio.get().getChatDelegate().getAdapter();
        // Only chat taps are recorded; every message is reported as handled.
        studio.get().getLiveMediaController().setMessageHandler((Message msg) -> {
            if (msg.what == StarChatDelegate.MESSAGE_CHAT_TAP) {
                taps.add(msg.obj);
            }
            return true;
        });
    }

    @After
    public void close() {
        studio.pause().stop().destroy();
        System.clearProperty("fx.socket");
        socket.stop();
    }

    /**
     * Lays the list out first so that view holders exist. The cast throws for a row whose holder
     * is not a BaseMsgHolder.
     */
    private TextView row(int position) {
        StarStudio.layOut(list);
        return ((ChatAdapter.BaseMsgHolder) list.findViewHolderForAdapterPosition(position)).textView;
    }

    private void add(MobileSocketEntity... entities) {
        // The entities are passed in a fresh ArrayList, and the second argument is true as in
        // every call here.
        adapter.addMessages(new ArrayList<>(Arrays.asList(entities)), true);
    }

    @Test
    public void aChatLineTheSocketPushesToTheRoomShowsAsARowTapsActAfter350MsAndASecondTapTogglesLargeText() throws Exception {
        // Waits until the studio has joined the room, or the push would reach no client.
        runUntil(() -> socket.roomClientCount(StarStudio.ROOM_ID) == 1);
        // Command 501 carries a chat line; its row shows the sender name and text joined by " : ".
        socket.pushRoom(StarStudio.ROOM_ID, 501, ("{\"senderid\":\"5\",\"senderkugouid\":\"6\",\"content\":{\"sendername\":\"Fan A\","
                + "\"senderid\":6,\"chatmsg\":\"hello\"}}").getBytes(StandardCharsets.UTF_8));
        runUntil(() -> adapter.getItemCount() == 1);
        assertEquals("Fan A : hello", row(0).getText().toString());

        MobileFollowMsg follow = new MobileFollowMsg();
        follow.content = new MobileFollowMsg.Content();
        follow.content.nickName = "Fan B";
        add(follow);
        assertEquals("Fan B 关注了艺人", row(1).getText().toString());
        row(1).performClick();
        // A tap is acted on after 350 ms. At 349 ms nothing is recorded; one more millisecond
        // delivers the follow entity itself.
        ShadowLooper.idleMainLooper(349, TimeUnit.MILLISECONDS);
        assertTrue(taps.isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(Collections.singletonList(follow), taps);

        // Two taps 200 ms apart on the same row count as a double tap. It stores large_text_state
        // as true, and the row then renders at 18 after dividing the pixel size by the display
        // density.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(PreferenceUtils.get(AppContext.getContext(), "large_text_state", false));
        assertEquals(18f, row(0).getTextSize() / row(0).getResources().getDisplayMetrics().density, 0.01f);
    }

    @Test
    public void aTappedProgramCardRefreshesItsBookingOnReturn() throws Exception {
        ProgramInfoMsg card = new ProgramInfoMsg();
        card.content = new ProgramInfoEntity();
        card.content.programId = 7001;
        card.content.skipUrl = "https://service.example/program/7001";
        add(card);
        StarStudio.layOut(list);
        TextView status = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fa_program_info_dispoint_status);
        assertEquals("预约", status.getText().toString());
        // After tapping, 350 ms lets the delayed tap fire. The pause and resume stand for coming
        // back from the program page, which makes the card refresh its booking until isBooked
        // turns true.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
        studio.pause().resume();
        runUntil(() -> card.content.isBooked());
        StarStudio.layOut(list);
        assertEquals("已预约", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.fa_program_info_dispoint_status)).getText().toString());
    }

    @Test
    public void eachKindOfLineGetsItsHolderAndItsTapsReachTheirListeners() {
        MobileSystemMsg notice = new MobileSystemMsg();
        notice.cmd = 99;
        notice.content = "no spam";
        GameVideoSystemMsg game = new GameVideoSystemMsg();
        game.content = new GameVideoSystemMsg.Content();
        game.content.title = "game on";
        game.content.starKid = StarStudio.KUGOU_ID;
        StarCardGameMsg card = new StarCardGameMsg();
        card.content = new StarCardGameMsg.Content();
        card.content.msg = "card";
        card.content.actionId = "GAME_BOX";
        MobileLiveActChatMsg act = new MobileLiveActChatMsg();
        act.content = new MobileLiveActChatMsg.Content();
        act.content.nickName = "Fan C";
        act.content.userId = 9;
        act.content.text2 = " won";
        FarmLuckyMsg farm = new FarmLuckyMsg();
        farm.content = new FarmLuckyMsg.Content();
        farm.content.roomId = StarStudio.ROOM_ID;
        farm.content.userName = "Fan D";
        farm.content.gameName = "farm";
        // The prize list starts with a null entry. The row must skip it, show "rose" and "×2", and
        // leave out any "[0]".
        farm.content.prizeList = new ArrayList<>(Arrays.asList(null, new FarmLuckyMsg.Prize()));
        farm.content.prizeList.get(1).prizeName = "rose";
        farm.content.prizeList.get(1).prizeNum = 2;
        add(notice, game, card, act, farm);

        // A system notice row gets the room-notice prefix before its content.
        assertEquals("房间公告：no spam", row(0).getText().toString());
        assertEquals("game on", row(1).getText().toString());
        assertTrue(row(2).getText().toString().startsWith("card"));
        row(2).performClick();
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
        // The card row's tap reaches the handler with the card entity after the 350 ms delay.
        assertEquals(Collections.singletonList(card), taps);
        // The act row's nickname span is clicked directly, and the act entity arrives as the
        // second tap.
        NickNameClickSpan name = ((Spanned) row(3).getText()).getSpans(0, row(3).length(), NickNameClickSpan.class)[0];
        name.onClick(row(3));
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
        assertSame(act, taps.get(1));
        String farmText = row(4).getText().toString();
        assertTrue(farmText, farmText.contains("rose") && farmText.contains("×2") && !farmText.contains("[0]"));
    }

    @Test
    public void theStoreKeepsTheLast100AndFilterModeOnlyChatAndSystemLines() {
        List<MobileSocketEntity> batch = new ArrayList<>();
        for (int i = 0; i < 150; i++) {
            MobileSystemMsg line = new MobileSystemMsg();
            line.content = "line " + i;
            batch.add(line);
        }
        adapter.addMessages(batch, true);
        assertEquals(100, adapter.getItemCount());
        assertEquals("line 50", ((MobileSystemMsg) adapter.getMessages().get(0)).content);
        MobileSystemMsg same = (MobileSystemMsg) adapter.getMessages().get(99);
        adapter.addMessages(new ArrayList<>(Arrays.asList(same, same)), true);
        assertEquals(100, adapter.getItemCount());
        assertEquals("line 52", ((MobileSystemMsg) adapter.getMessages().get(0)).content);

        // With filter mode on, after clearing, a follow line is dropped while a system line is
        // kept.
        PreferenceUtil.putBoolean("chat_filter_mode", true);
        adapter.clearMessages();
        MobileFollowMsg follow = new MobileFollowMsg();
        add(follow, same);
        assertEquals(Collections.singletonList(same), adapter.getMessages());
    }

    @Test
    public void aLuckyCritInTheStarsOwnRoomWithoutAGameNameStillShowsItsRow() {
        // No game name is set, so the text shows empty brackets where the name would be, and the
        // value 50 ends the row.
        ShooterCriticalBuffMsg crit = new ShooterCriticalBuffMsg();
        crit.starId = 1001;
        crit.userName = "Fan E";
        crit.total = 50;
        add(crit);
        String text = row(0).getText().toString();
        assertTrue(text, text.startsWith("恭喜 Fan E 通过 [] 幸运暴击获得") && text.endsWith("价值 50星币！"));
    }
}
