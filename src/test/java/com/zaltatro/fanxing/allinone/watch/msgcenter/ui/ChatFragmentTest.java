/*
 * Tests the private chat screen reached from the message square and provides helpers that other
 * tests call. openImTab signs in user 1001 and opens the message tab. tapSquareRow taps a row's
 * button, and open() drains started intents until it meets the chat screen, then builds it. rows()
 * lays the conversation out at phone size and joins each row's text and send state, and send()
 * types a text and taps send. The @After hook signs out and releases the floating window manager
 * between tests.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.common.msgcenter.entity.MsgTypeHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingWindowManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.modul.msgcenter.ui.FxChatContainerActivity;
import com.zaltatro.fanxing.modul.msgcenter.ui.ImMainFragmentTest;
import com.zaltatro.fanxing.modul.msgcenter.ui.ImSquareFragment;
import com.zaltatro.fanxing.push.msg.db.MsgDbHelper;
import com.zaltatro.shortvideo.common.utils.ClickUtil;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test expects two square rows: row 0 opens a chat holding a greeting, and row 1 a plain
 * chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest extends WithStubServer {

    @After
    public void logOut() {
        CommonDeviceInfo.clearLogin();
        FloatingWindowManager.getInstance().release();
    }

    /** Taps the button of a square row (pickup or 私信) and opens the chat screen the home screen starts. */
    static FxChatContainerActivity tapSquareRow(MainFrameActivity main, int row) throws InterruptedException {
        ImSquareFragment page = ImMainFragmentTest.find(main.getSupportFragmentManager().getFragments(), ImSquareFragment.class);
        RecyclerView square = page.getView().findViewById(R.id.fa_recyclerview);
        // The square fills asynchronously, and both rows must exist before the list is laid out.
        runUntil(() -> square.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass the list creates no view holders, and
        // findViewHolderForAdapterPosition returns null.
        square.measure(1080, 1920);
        square.layout(0, 0, 1080, 1920);
        // A last click time far in the past lets the tap through the throttle.
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", -10000L);
        ((ViewGroup) square.findViewHolderForAdapterPosition(row).itemView).getChildAt(4).performClick();
        return open(Shadows.shadowOf(main));
    }

    /** Opens the next chat screen the activity started, skipping other screens. */
    public static FxChatContainerActivity open(ShadowActivity from) throws InterruptedException {
        // A one-element array, so the lambda can keep the intent it finds.
        Intent[] chat = new Intent[1];
        runUntil(() -> {
            // Pops started intents one at a time, discarding non-matching ones, and stops at the
            // first chat screen.
            for (Intent next; chat[0] == null && (next = from.getNextStartedActivity()) != null; ) {
                // Intents without an explicit component are skipped.
                if (next.getComponent() != null && FxChatContainerActivity.class.getName().equals(next.getComponent().getClassName())) {
                    chat[0] = next;
                }
            }
            return chat[0] != null;
        });
        // setup() runs the chat screen through its lifecycle so its views exist.
        return Robolectric.buildActivity(FxChatContainerActivity.class, chat[0]).setup().get();
    }

    /** The rows the conversation shows: text and send state. */
    public static String rows(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.fa_recyclerview);
        // Only laid-out children are read, so rows below 1920 pixels are left out.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.fx_chat_msg_content)).getText()).append('|')
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.fx_chat_msg_state)).getText()).append(';');
        }
        return rows.toString();
    }

    public static void send(Activity chat, String text) {
        ((TextView) chat.findViewById(R.id.fx_chat_input)).setText(text);
        chat.findViewById(R.id.fx_chat_send).performClick();
    }

    @Test
    public void aChatOpenedFromTheSquareSendsTwoTextsAndNoEmptyOne() throws Exception {
        MainFrameActivity main = ImMainFragmentTest.openImTab(1001);
        FxChatContainerActivity chat = tapSquareRow(main, 1);
        // Whitespace only: the expected rows hold just the two real texts, so this one adds
        // nothing.
        send(chat, "  ");
        send(chat, "你好");
        send(chat, "在吗");
        runUntil(() -> "你好|;在吗|;".equals(rows(chat)));
        assertEquals("你好|;在吗|;", rows(chat));

        List<MsgEntityBaseForUI> stored = MsgDbHelper.getInstance(AppConfig.getContext())
                .getMessages(MsgTypeHelper.buildTag(1001, 3001), 1001);
        assertEquals(2, stored.size());
        // The second message ends in send state 2, and its msgid is one past the first's.
        assertEquals(2, stored.get(1).sendState);
        assertEquals(stored.get(0).msgid + 1, stored.get(1).msgid);
    }

    @Test
    public void aFailedSendShowsTheServersReason() throws Exception {
        MainFrameActivity main = ImMainFragmentTest.openImTab(1001);
        FxChatContainerActivity chat = tapSquareRow(main, 1);
        try (Replies refused = new Replies("/fxservice/fx_friend_service/im/mobile/v2/sendMsg",
                "{\"status\":0,\"errorcode\":100035038,\"msg\":\"对方设置了聊天限制\",\"data\":{}}")) {
            send(chat, "你好");
            runUntil(() -> "你好|对方设置了聊天限制;".equals(rows(chat)));
        }
        assertEquals("你好|对方设置了聊天限制;", rows(chat));
    }

    @Test
    public void aGreetingFromTheSquareIsKeptInTheConversation() throws Exception {
        MainFrameActivity main = ImMainFragmentTest.openImTab(1001);
        FxChatContainerActivity chat = tapSquareRow(main, 0);
        // Row 0's chat opens already holding the greeting, with its own state text.
        assertEquals("你好呀|搭讪问候;", rows(chat));
    }
}
