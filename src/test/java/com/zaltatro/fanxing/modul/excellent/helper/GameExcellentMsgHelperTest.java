/*
 * Runs GameExcellentMsgHelper against a local socket stub: a listener is added, the helper
 * registers and logs in over the permanent socket, and the stub pushes highlight messages. The
 * test then checks what reaches the listener and which requests go out. setUp resets the
 * process-wide socket agent and the helper's fields through reflection, writes the two enabling
 * preferences and sets the fx.socket property to the stub's address; tearDown undoes each of
 * these. waitFor polls while idling the main looper, so work posted to the main thread also runs.
 */
package com.zaltatro.fanxing.modul.excellent.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketEntity;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.LoginCommand;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketListener;
import com.zaltatro.fanxing.allinone.common.socket.listener.WorkerThreadSocketCallback;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.GameWonderMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.ModuleCommand;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.permanent.PermanentSocketAgent;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.modul.excellent.callback.GameExcellentListener;
import com.zaltatro.fanxing.modul.excellent.entity.GameExcellentMsg;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import socketserver.SocketStubServer;

@RunWith(RobolectricTestRunner.class)
public class GameExcellentMsgHelperTest extends WithStubServer {
    /**
     * Each test instance starts its own stub server, and tearDown stops it.
     */
    private final SocketStubServer socket = SocketStubServer.start();
    /** The helper holds its listeners weakly: the test keeps its own alive. */
    private GameExcellentListener listener;

    @Before
    public void setUp() {
        // The helper and the socket agent are process-wide: start from a fresh helper state and no connection.
        PermanentSocketAgent.closeSocket();
        // With these fields null, the next register builds a new connection to the address set
        // below instead of reusing an old one.
        for (String field : new String[]{"connection", "socketManager", "socketAddresses"}) {
            ReflectionHelpers.setStaticField(PermanentSocketAgent.class, field, null);
        }
        GameExcellentMsgHelper helper = GameExcellentMsgHelper.getInstance();
        ReflectionHelpers.setField(helper, "registered", false);
        ReflectionHelpers.setField(helper, "mainFrameVisible", true);
        ReflectionHelpers.setField(helper, "inRoom", false);
        ReflectionHelpers.setField(helper, "cid", 0);
        ReflectionHelpers.setField(helper, "subCid", 0);
        ReflectionHelpers.setField(helper, "pushIntervalMs", null);
        ReflectionHelpers.setField(helper, "listeners", new SparseArray<>());
        ReflectionHelpers.setField(helper, "pendingMsgs", new ConcurrentLinkedQueue<>());
        // Clearing the cached prefs makes AppConstants read again the values written on the next
        // line.
        ReflectionHelpers.setStaticField(AppConstants.class, "prefs", null);
        AppConfig.getContext().getSharedPreferences(AppConstants.CONFIG_PREFS, Context.MODE_PRIVATE).edit()
                .putString("excellent_enabled", "1").putString("excellent_in_room", "1").commit();
        System.setProperty("fx.socket", socket.address());
        UserEntity user = new UserEntity();
        user.setKugouId(4242);
        user.setUserId(4242);
        CommonDeviceInfo.setUserInfo(user);
    }

    @After
    public void tearDown() {
        // Unregisters the helper before stopping the stub, so the helper is off the socket before
        // the server goes away.
        GameExcellentMsgHelper.getInstance().unregister();
        AppConfig.getContext().getSharedPreferences(AppConstants.CONFIG_PREFS, Context.MODE_PRIVATE).edit().clear().commit();
        ReflectionHelpers.setStaticField(AppConstants.class, "prefs", null);
        System.clearProperty("fx.socket");
        socket.stop();
        CommonDeviceInfo.clearLogin();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of a 20 ms sleep plus 50 ms of main-looper time; on timeout it returns
        // quietly and leaves the asserts that follow to fail.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void highlightPushesReachTheHelpersListenersAndTheCidGoesOut() throws Exception {
        List<GameExcellentMsg> shown = new CopyOnWriteArrayList<>();
        GameExcellentMsgHelper helper = GameExcellentMsgHelper.getInstance();
        listener = new GameExcellentListener() {
            @Override
            public boolean handle(GameExcellentMsg msg) {
                shown.add(msg);
                return true;
            }

            @Override
            public int getCid() {
                // Cid 1 is the key this listener is registered under in the helper.
                return 1;
            }

            @Override
            public void reset() {
            }
        };
        helper.addListener(listener);
        helper.register();
        // The stub counts the logins; the cmd 201 frame parses as a LoginRequest carrying 4242,
        // the kugouId set in setUp.
        waitFor(() -> socket.loggedInCount() == 1);
        LoginCommand.LoginRequest login = LoginCommand.LoginRequest.parseFrom(socket.received(201).get(0));
        assertEquals(4242, login.getKugouid());

        // A worker-thread listener hears the same push on the socket's own thread.
        List<Thread> workerThreads = new CopyOnWriteArrayList<>();
        // The intersection cast makes the lambda both a SocketListener and a
        // WorkerThreadSocketCallback, which selects delivery on the socket's own thread.
        PermanentSocketAgent.registerSocketListener((SocketListener & WorkerThreadSocketCallback) (SocketEntity entity) -> {
            if (entity.cmd == 6006001) {
                workerThreads.add(Thread.currentThread());
            }
        }, 6006001);
        socket.push(6006001, GameWonderMsg.GameWonderHighLightMsg.newBuilder()
                .setStarKid(77).setHighLightType(3).setRoomId(9001).setTitle("五杀").build().toByteArray());
        // The push on 6006002 adds nothing to shown: only the one highlight arrives, as the size
        // check below confirms.
        socket.push(6006002, new byte[]{1, 2});
        waitFor(() -> !shown.isEmpty());
        assertEquals(1, shown.size());
        assertEquals(9001, shown.get(0).roomId);
        assertEquals("五杀", shown.get(0).title);
        assertEquals(1, workerThreads.size());
        // The worker-thread listener ran on a thread other than the main looper's.
        assertNotSame(Looper.getMainLooper().getThread(), workerThreads.get(0));

        helper.setCid(12, 34);
        waitFor(() -> !socket.received(301).isEmpty());
        ModuleCommand.ModuleRequest module = ModuleCommand.ModuleRequest.parseFrom(socket.received(301).get(0));
        // setCid sends a cmd 301 request carrying cid 12 and subCid 34, with inRoom 0 because
        // setUp set inRoom to false.
        assertTrue(module.getCid() == 12 && module.getSubCid() == 34 && module.getInRoom() == 0);
    }
}
