/*
 * Covers the phone sign-in screens: a code request that the server answers with a captcha demand,
 * passed through a dialog and retried with the answer; binding a phone to an account named by
 * username and password; which child fragment the login page shows with and without a quick
 * number; the password help page's URL; and a number lookup that ends while the page is stopped.
 * Before each test the LoginManager singleton is cleared and open activities finished; after each
 * the login is cleared. Replies queues responses for one server path and records the requests
 * made.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.user.entity.RecentUserInfo;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.helper.RecentUserHelper;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FastLoginActivityTest extends WithStubServer {
    /**
     * Each code-request test serves this reply first, so the screen shows its captcha dialog
     * before the second, successful reply.
     */
    private static final String NEED_CAPTCHA = "{\"status\":0,\"errorcode\":30709,\"msg\":\"请先完成验证\",\"data\":{}}";

    @Before
    public void noLoginUnderWay() {
        ReflectionHelpers.setStaticField(LoginManager.class, "instance", null);
        // Sign-in screens earlier tests left open would take the login results.
        AppActivityManager.finishAllActivities();
    }

    @After
    public void logOut() {
        CommonDeviceInfo.clearLogin();
    }

    /** Passes the captcha the screen shows with the given answer. */
    private static void passCaptcha(String answer) {
        // Takes whichever dialog was shown last, so it must run right after the captcha appears
        // and before any other dialog opens.
        AlertDialog captcha = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(captcha.isShowing());
        ((EditText) Shadows.shadowOf(captcha).getView()).setText(answer);
        captcha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the positive click posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aCaptchaAskedForBySmsIsPassedAndTheCodeRequestGoesOnToTheCodePage() throws Exception {
        // Resets AbilityHelper's static click time before the first tap on this page.
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        FastLoginActivity page = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.kg_fastlogin_phonenumber)).setText("13800001111");
        Button next = page.findViewById(R.id.fx_btn_fastlogin_login);
        // The next button must be enabled once a number is typed.
        assertTrue(next.isEnabled());
        // The first reply demands the captcha and the second carries request id 3; the retry must
        // send the answer as ticket=abcd.
        try (Replies sms = new Replies("/mfx-user/sms/sendCode", NEED_CAPTCHA, "{\"requestId\":3}")) {
            next.performClick();
            runUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
            passCaptcha("abcd");
            runUntil(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
            assertTrue(sms.lastRequest().contains("ticket=abcd"));
        }
        Intent code = Shadows.shadowOf(page).getNextStartedActivity();
        // The started screen receives the typed number as its phone extra.
        assertEquals("13800001111", code.getStringExtra("phone"));
    }

    @Test
    public void bindingAPhoneToAnAccountSignsInAndKeepsTheAccountWithoutItsPassword() throws Exception {
        // createAccountIntent carries the account's username and password into the bind screen.
        BindPhoneLoginActivity page = Robolectric.buildActivity(BindPhoneLoginActivity.class,
                BindPhoneLoginActivity.createAccountIntent(RuntimeEnvironment.getApplication(), "fan01", "secret")).setup().get();
        TextView login = page.findViewById(R.id.fx_login_btn);
        ((EditText) page.findViewById(R.id.fx_phone_input)).setText("13800002222");
        try (Replies sms = new Replies("/mfx-user/sms/sendCode", NEED_CAPTCHA, "{\"requestId\":4}")) {
            page.findViewById(R.id.fx_send_code_btn).performClick();
            runUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
            passCaptcha("wxyz");
            // No screen is started here to wait on, so the wait is for both replies to be served.
            runUntil(() -> sms.served() == 2);
            assertTrue(sms.lastRequest().contains("ticket=wxyz"));
        }
        // The login button stays disabled after the code is sent until a code is typed.
        assertFalse(login.isEnabled());
        ((EditText) page.findViewById(R.id.fx_code_input)).setText("123456");
        assertTrue(login.isEnabled());
        login.performClick();
        // A successful bind-and-login closes the page, which is the signal that the login
        // finished.
        runUntil(page::isFinishing);
        assertTrue(CommonDeviceInfo.isLogin());
        List<RecentUserInfo> recent = RecentUserHelper.getRecentUsers();
        // The bound account must become the first recent user, kept by username with its password
        // field left null.
        assertEquals("fan01", recent.get(0).getUsername());
        assertNull(ReflectionHelpers.getField(recent.get(0), "passWord"));
    }

    @Test
    public void theLoginPageOffersTheOneTapNumberWhenThereIsOneAndThePasswordPageOpensTheHelpSite() {
        LoginActivity login = Robolectric.buildActivity(com.zaltatro.fanxing.core.modul.user.ui.flavor.LoginActivity.class).setup().get();
        // Idling lets the page's pending fragment work run before the fragments are read.
        ShadowLooper.idleMainLooper();
        PhoneLoginFragment phone = (PhoneLoginFragment) login.getSupportFragmentManager().findFragmentByTag("TAG_login_fragment");
        // Without a quick number the phone fragment's first child is OtherLoginFragment.
        assertTrue(phone.getChildFragmentManager().getFragments().get(0) instanceof OtherLoginFragment);
        LoginActivity quick = Robolectric.buildActivity(com.zaltatro.fanxing.core.modul.user.ui.flavor.LoginActivity.class,
                new Intent().putExtra("key.mobile.quick.number", "138****3333")).setup().get();
        PhoneLoginFragment quickPhone = (PhoneLoginFragment) quick.getSupportFragmentManager().findFragmentByTag("TAG_login_fragment");
        // A number passed in key.mobile.quick.number switches that first child to
        // QuickLoginFragment.
        assertTrue(quickPhone.getChildFragmentManager().getFragments().get(0) instanceof QuickLoginFragment);

        RetrievepwdActivity password = Robolectric.buildActivity(RetrievepwdActivity.class).setup().get();
        // The web view is read from the page's private webView field, and only the last URL it was
        // asked to load is checked.
        ShadowWebView web = Shadows.shadowOf((android.webkit.WebView) ReflectionHelpers.getField(password, "webView"));
        assertEquals("https://m.service.example/fxservice/user/retrievepwd/index.html", web.getLastLoadedUrl());
    }

    @Test
    public void aNumberLookupThatEndsWhileThePageIsAwayShowsTheLoginWhenThePageComesBack() {
        ActivityController<com.zaltatro.fanxing.core.modul.user.ui.flavor.LoginActivity> page =
                Robolectric.buildActivity(com.zaltatro.fanxing.core.modul.user.ui.flavor.LoginActivity.class);
        // Only create and start run, so the page is never resumed before the user leaves.
        page.create().start();
        PhoneLoginFragment phone = (PhoneLoginFragment) page.get().getSupportFragmentManager().findFragmentByTag("TAG_login_fragment");
        // The user leaves before the number lookup answers.
        page.stop().saveInstanceState(new Bundle());
        ShadowLooper.idleMainLooper();
        page.restart().resume();
        ShadowLooper.idleMainLooper();
        // Coming back must apply what arrived while away: the loading view is gone and
        // OtherLoginFragment is shown.
        assertEquals(View.GONE, phone.getView().findViewById(R.id.fx_login_loading).getVisibility());
        assertTrue(phone.getChildFragmentManager().getFragments().get(0) instanceof OtherLoginFragment);
        // Runs the page through to destroy so its lifecycle ends inside this test.
        page.pause().stop().destroy();
    }
}
