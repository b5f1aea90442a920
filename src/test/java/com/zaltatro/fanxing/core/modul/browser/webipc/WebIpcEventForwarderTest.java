/*
 * Exercises Binder routing between the main process and a web process. A web-process router
 * registered with FAWebService must receive login events posted on the EventBus, each side's
 * router must run requests addressed to it, and WebLoginListener must reread the stored user on
 * some login events. mainRouter() reaches the service only through transact calls, so
 * registrations and requests are marshalled as between processes. After each test the static
 * routers map in RouterDispatcher is cleared and the login reset, so registrations and users do
 * not leak into the next test.
 */
package com.zaltatro.fanxing.core.modul.browser.webipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.web.ipc.IRemoteRouter;
import com.zaltatro.fanxing.web.ipc.IWebRouter;
import com.zaltatro.fanxing.web.ipc.entity.AIDLBinder;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterRequest;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterResponse;
import com.zaltatro.fanxing.web.ipc.router.RouterDispatcher;
import com.zaltatro.fanxing.web.ipc.service.FAWebRemoteService;
import com.zaltatro.fanxing.web.ipc.service.FAWebService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebIpcEventForwarderTest {

    @After
    public void forgetTheWebProcess() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(RouterDispatcher.class, "routers")).clear();
        CommonDeviceInfo.clearLogin();
    }

    /** The main process's router as another process has it: Binder transactions only. */
    private static IWebRouter mainRouter() {
        // The anonymous Binder below forwards every transaction to the service's binder but has no
        // attached interface, so asInterface returns a Stub.Proxy that parcels every call instead
        // of the local object.
        final IBinder binder = Robolectric.buildService(FAWebService.class).create().get().onBind(new Intent());
        return IWebRouter.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return binder.transact(code, data, reply, flags);
            }
        });
    }

    @Test
    public void aWebProcessRegisteredWithTheMainRouterHearsTheLoginEvents() throws Exception {
        final List<MultiRouterRequest> heard = new ArrayList<>();
        IRemoteRouter.Stub webProcess = new IRemoteRouter.Stub() {
            @Override
            public MultiRouterResponse route(MultiRouterRequest request) {
                heard.add(request);
                return MultiRouterResponse.obtain().build();
            }
        };
        // The web process registers under its process name, with its stub wrapped in AIDLBinder
        // for transport.
        mainRouter().registerService("com.zaltatro.fanxing.web", new AIDLBinder(webProcess));
        EventBus.getDefault().post(new UserLoginEvent(257, true));

        // The check follows the post directly with no looper idling, so delivery to the registered
        // router must already be complete.
        assertEquals(1, heard.size());
        MultiRouterRequest login = heard.get(0);
        assertEquals("postEvent", login.getMethod());
        assertEquals("LoginEvent", login.getParams().getString("key"));
        // Status 257 and the switch flag arrive unchanged in the request params under what and
        // isSwitch.
        assertEquals(257, login.getParams().getInt("what"));
        assertTrue(login.getParams().getBoolean("isSwitch"));
    }

    @Test
    public void eachProcessRunsTheRequestsMeantForIt() throws Exception {
        // The web process's crash report reaches the main process's router.
        Bundle crash = new Bundle();
        crash.putInt("crashType", 2);
        crash.putString("last_open_url", "https://m.example/page");
        // The main router is expected to log the crash under the ProcessContainer tag; only the
        // first such line is checked, for crash type 2.
        mainRouter().route(new MultiRouterRequest("web", "web/APM.postAPMTaskToMainProcess", RuntimeEnvironment.getApplication().getPackageName(), crash));
        assertTrue(ShadowLog.getLogsForTag("ProcessContainer").get(0).msg.contains("type 2"));

        // A process's own router runs the HTML debug switch sent to it.
        Bundle debug = new Bundle();
        debug.putBoolean("enable", true);
        debug.putInt("environment", 3);
        // remoteBinder is FAWebRemoteService's static router, called directly here without a
        // Binder hop; the switch must land in preferences as enable_html_debug and
        // list_html_environment.
        FAWebRemoteService.remoteBinder.route(new MultiRouterRequest("web", "htmlDebugEnable", RuntimeEnvironment.getApplication().getPackageName(), debug));
        assertTrue(PreferenceUtils.get(RuntimeEnvironment.getApplication(), "enable_html_debug", false));
        assertEquals(Integer.valueOf(3), PreferenceUtils.get(RuntimeEnvironment.getApplication(), "list_html_environment", 0));
    }

    @Test
    public void theWebProcessRereadsTheUserOnALogoutOrASwitchedLogin() {
        UserEntity first = new UserEntity();
        first.setUserId(1);
        first.setNickName("first");
        CommonDeviceInfo.setUserInfo(first);
        assertEquals("first", CommonDeviceInfo.getNickName());
        // The main process signs another user in; the web process still holds the first.
        PreferenceUtil.putString("fx_login_user", "{\"userId\":2,\"nickName\":\"second\"}");
        // Status 257 with isSwitch false must leave the cached user alone.
        WebLoginListener.getInstance().onEventMainThread(new UserLoginEvent(257, false));
        assertEquals("first", CommonDeviceInfo.getNickName());
        // The same status with isSwitch true makes the listener reread fx_login_user and pick up
        // the second user.
        WebLoginListener.getInstance().onEventMainThread(new UserLoginEvent(257, true));
        assertEquals("second", CommonDeviceInfo.getNickName());
        PreferenceUtil.putString("fx_login_user", "{\"userId\":2,\"nickName\":\"third\"}");
        // Status 260, built without a switch flag, rereads as well and picks up the third user
        // written just before.
        WebLoginListener.getInstance().onEventMainThread(new UserLoginEvent(260));
        assertEquals("third", CommonDeviceInfo.getNickName());
    }
}
