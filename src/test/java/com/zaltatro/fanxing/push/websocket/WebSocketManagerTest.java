/*
 * Runs the push path between users through the stub login and push servers. The first test signs
 * in B and then A, has A send B a chat text, and signs out. It then checks that B, signed in
 * again, finds an unread count of one. Opening the conversation shows the text and clears that
 * count. The second test points WebSocketManager at a local TLS listener. It writes one unreadable
 * line followed by a valid push, and checks that the push's message id still becomes the
 * conversation's latest.
 */
package com.zaltatro.fanxing.push.websocket;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zaltatro.common.msgcenter.entity.MsgTypeHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingWindowManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.ChatFragmentTest;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.login.request.AccountLoginRequest;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.modul.msgcenter.ui.FxChatContainerActivity;
import com.zaltatro.fanxing.modul.msgcenter.ui.ImMainFragment;
import com.zaltatro.fanxing.modul.msgcenter.ui.ImMainFragmentTest;
import com.zaltatro.fanxing.push.msg.ChatMessageManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLSocket;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.PushStubServer;

@RunWith(RobolectricTestRunner.class)
public class WebSocketManagerTest extends WithStubServer {

    /**
     * The login state, socket and floating window are singletons, so each test ends signed out
     * with the floating window released.
     */
    @After
    public void logOut() {
        AppActivityManager.logout(null);
        FloatingWindowManager.getInstance().release();
    }

    /** Signs in through the login server and returns the user's kugou id. */
    private static long signIn(String account) throws InterruptedException {
        // Logs in asynchronously with a fixed password and polls until CommonDeviceInfo shows a
        // login, then reads the new user's kugou id.
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).loginByAccount(new AccountLoginRequest(account, "pw"), null);
        runUntil(CommonDeviceInfo::isLogin);
        return CommonDeviceInfo.getKugouId();
    }

    @Test
    public void aTextFromAReachesBWhenBSignsIn() throws Exception {
        // B signs in once first, so its id is known before A addresses a chat to it.
        long b = signIn("b-user");
        AppActivityManager.logout(null);
        long a = signIn("a-user");
        MainFrameActivity home = ImMainFragmentTest.openImTab(a);
        ChatLauncher.openChat(home, 1, b, "B", "", 0, 0, 0);
        FxChatContainerActivity chat = ChatFragmentTest.open(Shadows.shadowOf(home));
        ChatFragmentTest.send(chat, "B 你好");
        // Polls until the sent text shows as the chat's only row, so the send has finished before
        // A logs out.
        runUntil(() -> "B 你好|;".equals(ChatFragmentTest.rows(chat)));

        AppActivityManager.logout(null);
        // Logging out closes the push connection; B's message must come from the connection opened
        // at the next sign-in.
        assertEquals(false, WebSocketManager.getInstance().isConnected());
        // Signing in as b-user again must give the same id as before, or the unread check would
        // look at another user.
        assertEquals(b, signIn("b-user"));
        // B's unread count reaches 1 only after the push delivers A's text.
        runUntil(() -> MsgCenterHelper.getInstance().getAllUnreadCount() == 1);
        ImMainFragment tab = ImMainFragmentTest.find(home.getSupportFragmentManager().getFragments(), ImMainFragment.class);
        // The red count is refreshed when the tab gains focus, so it is read only after this call.
        tab.onTabFocusChange(true);
        assertEquals("1", ((TextView) tab.getView().findViewById(R.id.fx_msg_tab_red_count)).getText().toString());

        ChatLauncher.openChat(home, 1, a, "A", "", 0, 0, 0);
        FxChatContainerActivity conversation = ChatFragmentTest.open(Shadows.shadowOf(home));
        assertEquals("B 你好|;", ChatFragmentTest.rows(conversation));
        // Opening the conversation marks the message read, bringing the total unread count back to
        // 0.
        assertEquals(0, MsgCenterHelper.getInstance().getAllUnreadCount());
    }

    @Test
    public void aLineThePushClientCannotReadDoesNotStopTheNextPush() throws Exception {
        long me = signIn("c-user");
        // The conversation tag between the signed-in user and peer 7007, the sender of the push
        // below.
        String tag = MsgTypeHelper.buildTag(me, 7007);
        // Saves the push address property so the finally block can restore it for later tests.
        String stubPush = System.getProperty("fx.push");
        try (ServerSocket push = PushStubServer.listen()) {
            // Points the client at the local listener's port so WebSocketManager.open connects
            // there.
            System.setProperty("fx.push", "127.0.0.1:" + push.getLocalPort());
            WebSocketManager.getInstance().open();
            // Blocks until the client connects; the socket is then usable to talk to it directly.
            Socket client = push.accept();
            // The user id and token go over TLS: the connection made a TLS session.
            assertEquals(true, ((SSLSocket) client).getSession().isValid());
            // Reads the client's first line before writing, so replies come after it has sent its
            // opening line.
            new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8)).readLine();
            Writer out = new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8);
            // This line opens a JSON object and array but never closes them, so the client cannot
            // parse it.
            out.write("{\"tag\":\"" + tag + "\",\"list\":[\n");
            JSONObject hello = new JSONObject().put("tag", tag).put("uid", 7007).put("msgid", 501).put("addtime", 1700000501L)
                    .put("alert", "新私信").put("message", "{\"content\":\"你好\",\"fxMsgType\":0,\"chatType\":0}");
            // A complete push on its own line; it carries msgid 501 from peer 7007.
            out.write(new JSONObject().put("tag", tag).put("list", new JSONArray().put(hello)) + "\n");
            out.flush();
            // Reaching 501 shows that the client read past the broken line and handled the next
            // one.
            runUntil(() -> ChatMessageManager.getInstance().getLatestMsgId(tag, me) == 501);
            assertEquals(501, ChatMessageManager.getInstance().getLatestMsgId(tag, me));
            // Closes the client side and the accepted socket before the listener itself closes at
            // the end of the try block.
            WebSocketManager.getInstance().close();
            client.close();
        } finally {
            System.setProperty("fx.push", stubPush);
        }
    }
}
