/*
 * Checks how ChatMessageManager handles chat pushes and sending while the app runs in the
 * background. Delivering the same push twice reaches the all-chat listener both times but stores
 * one row, and it raises a single notification. The notification's intent carries a notification
 * id. A sent text then reports success and moves the latest message id to the server's. The
 * manager is a process-wide singleton, so the test signs a user in before each test, signs out
 * after, and removes its listeners when done.
 */
package com.zaltatro.fanxing.push.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.zaltatro.common.msgcenter.entity.ChatMsgListener;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgTypeHelper;
import com.zaltatro.common.msgcenter.entity.NewMsgListener;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.push.msg.db.MsgDbHelper;
import com.zaltatro.fanxing.push.websocket.entity.PushMessage;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageManagerTest extends WithStubServer {
    /**
     * Our signed-in user; FRIEND is the peer, and tag names the conversation between them.
     */
    private static final long ME = 1001;
    private static final long FRIEND = 2002;
    private final String tag = MsgTypeHelper.buildTag(ME, FRIEND);

    @Before
    public void setUp() {
        // Clears the MsgDbHelper singleton so getInstance builds a new one against this test's
        // application context instead of keeping one from an earlier test.
        ReflectionHelpers.setStaticField(MsgDbHelper.class, "instance", null);
        UserEntity user = new UserEntity();
        user.setKugouId(ME);
        user.setUserId(ME);
        // The manager and database key messages by the signed-in user, so ME must be logged in
        // before any push is handled.
        CommonDeviceInfo.setUserInfo(user);
    }

    @After
    public void logOut() {
        CommonDeviceInfo.clearLogin();
    }

    /**
     * Builds a push in the JSON shape PushMessage parses; addtime follows msgid, so msgid 500 gets
     * addtime 1700000500 and each id has its own time.
     */
    static PushMessage push(String tag, long from, long msgid, String message) throws Exception {
        return new PushMessage(new JSONObject().put("tag", tag).put("uid", from).put("msgid", msgid)
                .put("addtime", 1700000000L + msgid).put("alert", "新私信").put("message", message).toString());
    }

    /**
     * Counts this conversation's unread rows for ME in the database; the test uses it as the
     * stored-message count.
     */
    private long rows() {
        return MsgDbHelper.getInstance(AppConfig.getContext()).getUnreadCount(tag, ME, 0);
    }

    @Test
    public void aChatPushIsStoredOnceNotifiedAndASentTextKeepsOnlyTheServersId() throws Exception {
        ChatMessageManager manager = ChatMessageManager.getInstance();
        List<MsgEntity> heard = new CopyOnWriteArrayList<>();
        NewMsgListener listener = new NewMsgListener() {
            @Override
            public int onNewMsgs(MsgEntity[] msgs, boolean special, int count) {
                heard.addAll(Arrays.asList(msgs));
                return 0;
            }
        };
        List<Boolean> results = new CopyOnWriteArrayList<>();
        ChatMsgListener sendListener = new ChatMsgListener() {
            @Override
            public void onSendResult(boolean ok, boolean isFxChatMsg, int status, String tips) {
                results.add(ok);
            }

            @Override
            public int onEntitiesCheck(MsgEntity[] data, boolean reged, int max) {
                return 0;
            }
        };
        // The TAG_ALL_FXCHAT listener hears new messages from every chat, while the
        // per-conversation listener receives the send result for this tag.
        manager.registerListener("TAG_ALL_FXCHAT", listener);
        manager.registerListener(tag, sendListener);
        // The app is in the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(AppConfig.getContext().getPackageName(), 1, null);
        // IMPORTANCE_CACHED makes the shadow ActivityManager report the app as not in the
        // foreground, which is the case that raises notifications.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        Shadows.shadowOf((ActivityManager) AppConfig.getContext().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
        try {
            PushMessage hello = push(tag, FRIEND, 500, "{\"content\":\"你好\",\"fxMsgType\":0,\"chatType\":0}");
            manager.handlePushMessage(tag, Arrays.asList(hello), ME);
            runUntil(() -> heard.size() == 1);
            // The same push with msgid 500 is delivered again: the listener still fires, so heard
            // reaches 2, yet the database keeps one row.
            manager.handlePushMessage(tag, Arrays.asList(hello), ME);
            runUntil(() -> heard.size() == 2);
            assertEquals(1, rows());
            // In the background each conversation raises one notification that opens the chat.
            NotificationManager nm = (NotificationManager) AppConfig.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification is posted after the listener fires, so it is polled rather than
            // read at once.
            runUntil(() -> nm.getActiveNotifications().length > 0);
            assertEquals(1, nm.getActiveNotifications().length);
            Notification shown = nm.getActiveNotifications()[0].getNotification();
            assertTrue(Shadows.shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("KEY_FROM_NOTIFICATION_ID") != null);

            // Sending goes through the stub server; the result arrives through onSendResult for
            // the conversation tag.
            manager.sendChatText(ME, FRIEND, "在吗", 0);
            runUntil(() -> !results.isEmpty());
            assertEquals("[true]", results.toString());
            // After the send, the latest id is the one the server returned, 9000001, not the 500
            // the pushed message had.
            assertEquals(9000001, manager.getLatestMsgId(tag, ME));
            // The sent text adds one row to the pushed message's one, giving 2.
            assertEquals(2, rows());
        } finally {
            // Listeners stay on the singleton manager across tests, so they are removed even when
            // an assertion fails.
            manager.unregisterListener("TAG_ALL_FXCHAT", listener);
            manager.unregisterListener(tag, sendListener);
        }
    }
}
