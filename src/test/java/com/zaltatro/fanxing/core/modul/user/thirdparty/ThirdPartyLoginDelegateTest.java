/*
 * Drives LoginActivity's third-party sign-in: a QQ button tap with the provider app made to look
 * installed, then a run of ThirdPartyAuthEvents posted on the EventBus whose login-server replies
 * send the screen down different branches. Before each page is built, loginPage() resets static
 * click and login state and finishes every open activity. Replies supplies the listed responses
 * for one server path in order, and runUntil from the stub-server base class keeps pumping until a
 * condition holds. Heard records the status of UserLoginEvents posted while it is registered.
 */
package com.zaltatro.fanxing.core.modul.user.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.common.rcv.widget.RcvBindActivity;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.event.ThirdPartyAuthEvent;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;
import com.zaltatro.fanxing.core.modul.user.ui.BindPhoneLoginActivity;
import com.zaltatro.fanxing.core.modul.user.ui.flavor.LoginActivity;

import de.greenrobot.event.EventBus;

import hoststubs.SignInApps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginDelegateTest extends WithStubServer {
    /** Hears the login events the app posts. */
    public static class Heard {
        /**
         * Holds only the latest event's status; earlier ones are overwritten.
         */
        public int status;

        /**
         * The greenrobot EventBus finds this subscriber by the onEvent name, so it must stay
         * public and keep that name and parameter type.
         */
        public void onEvent(UserLoginEvent event) {
            status = event.status;
        }
    }

    @After
    public void logOut() {
        CommonDeviceInfo.clearLogin();
    }

    private static LoginActivity loginPage() {
        // Resets static state that outlives a single test: AbilityHelper's last click time and the
        // LoginManager instance, so each page starts with no earlier click or login carried over.
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(LoginManager.class, "instance", null);
        // Sign-in screens earlier tests left open would take the provider's answer.
        AppActivityManager.finishAllActivities();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The sign-in row's button whose icon is the given provider's. */
    private static View button(Activity page, int icon) {
        ViewGroup row = page.findViewById(R.id.thirdpartys_container);
        for (int i = 0; i < row.getChildCount(); i++) {
            ImageView image = row.getChildAt(i).findViewById(R.id.btn_login_item);
            // The provider is identified by the resource id its icon drawable was created from;
            // the clickable target is the item's layout, not the image.
            if (Shadows.shadowOf(image.getDrawable()).getCreatedFromResId() == icon) {
                return row.getChildAt(i).findViewById(R.id.btn_login_item_layout);
            }
        }
        // Fails the test when no button in the row shows that icon.
        throw new AssertionError("no button");
    }

    @Test
    public void aQqTapSignsInThroughTheLoginServerAndClosesTheScreen() throws Exception {
        LoginActivity page = loginPage();
        // Makes the QQ app look installed to the page so the QQ option can hand off to it.
        SignInApps.install(page, "com.tencent.mobileqq");
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        try {
            button(page, R.drawable.fx_sign_in_icon_qq_80x80).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // After idling, SignInApps must report that the page asked the provider app for an
            // answer, with request code 11101.
            assertEquals(11101, SignInApps.answer(page));
            runUntil(page::isFinishing);
        } finally {
            // Unregistering in finally keeps Heard off the shared default bus even when an
            // assertion or wait fails first.
            EventBus.getDefault().unregister(heard);
        }
        assertTrue(page.isFinishing());
        assertEquals(257, heard.status);
        // A successful QQ sign-in must post status 257, mark the device logged in and store the
        // token read back below.
        assertTrue(CommonDeviceInfo.isLogin());
        assertEquals("token-open-com.tencent.mobileqq", CommonDeviceInfo.getToken());
    }

    @Test
    public void authResultsAndLoginErrorsTakeTheirBranches() throws Exception {
        LoginActivity page = loginPage();
        ShadowActivity shadow = Shadows.shadowOf(page);
        // An auth event with first argument 0 is expected to end in the auth-cancel toast.
        EventBus.getDefault().post(new ThirdPartyAuthEvent(0, 1, null));
        assertEquals(page.getString(R.string.fx_thirdlogin_auth_cancel), ShadowToast.getTextOfLatestToast());

        // The four posts below use these replies in order: a message shown in a dialog, a reply
        // whose data carries user id 5 and a certify code, a reply for the five-argument event,
        // and error 7 shown as a toast.
        try (Replies server = new Replies("/v2/login/thirdpart",
                "{\"status\":0,\"errorcode\":2001005,\"msg\":\"请先实名认证\",\"data\":\"1\"}",
                "{\"status\":0,\"errorcode\":34183,\"msg\":\"\",\"data\":{\"userid\":5,\"certifycode\":\"c5\"}}",
                "{\"status\":0,\"errorcode\":30798,\"msg\":\"\",\"data\":\"\"}",
                "{\"status\":0,\"errorcode\":7,\"msg\":\"\",\"data\":\"\"}")) {
            EventBus.getDefault().post(new ThirdPartyAuthEvent(1, "open-1", "tok-1", null));
            runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "请先实名认证".equals(String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            // The message dialog must not be cancelable.
            assertFalse(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());

            EventBus.getDefault().post(new ThirdPartyAuthEvent(1, "open-1", "tok-1", null));
            runUntil(() -> shadow.peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult bind = shadow.getNextStartedActivityForResult();
            assertEquals(RcvBindActivity.class.getName(), bind.intent.getComponent().getClassName());
            // The bind screen opens for result with request code 10 and gets user id 5 from the
            // reply's data as KUGOU_ID.
            assertEquals(10, bind.requestCode);
            assertEquals(5L, bind.intent.getLongExtra("KUGOU_ID", 0));
            // Also removes that start from the plain started queue, so the next peek waits for a
            // new screen instead of returning this one.
            shadow.getNextStartedActivity();

            // The five-argument event's reply must open BindPhoneLoginActivity with the first
            // three string arguments copied into extras.
            EventBus.getDefault().post(new ThirdPartyAuthEvent(42, "id-token", "hw-open", "hw-token", "hw-union"));
            runUntil(() -> shadow.peekNextStartedActivity() != null);
            Intent phone = shadow.getNextStartedActivity();
            assertEquals(BindPhoneLoginActivity.class.getName(), phone.getComponent().getClassName());
            assertEquals("hw-open", phone.getStringExtra("openid"));
            assertEquals("hw-token", phone.getStringExtra("access_token"));
            assertEquals("id-token", phone.getStringExtra("id_token"));

            EventBus.getDefault().post(new ThirdPartyAuthEvent(1, "open-1", "tok-1", null));
            // Requiring served() == 4 confirms all four replies were used before the toast text is
            // checked.
            runUntil(() -> server.served() == 4 && "登录失败(7)".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("登录失败(7)", ShadowToast.getTextOfLatestToast());
        }
        // None of the error branches closes the page or leaves a user signed in.
        assertFalse(page.isFinishing());
        assertFalse(CommonDeviceInfo.isLogin());
    }
}
