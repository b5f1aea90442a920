/*
 * Robolectric tests of the phone-code sign-in: a FastLoginActivity phone page is filled and
 * clicked, the MobileCodeActivity it starts is built from the captured intent, and a code is typed
 * and submitted against the WithStubServer login server. @Before zeroes AbilityHelper's static
 * lastClickTime, clears the LoginManager singleton and finishes every tracked activity, so no
 * click time, manager or open page carries over from an earlier test. @After clears the login.
 * codePage is public and static, so other tests can reach the code page the same way.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MobileCodeActivityTest extends WithStubServer {

    @Before
    public void noLoginUnderWay() {
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(LoginManager.class, "instance", null);
        AppActivityManager.finishAllActivities();
    }

    @After
    public void logOut() {
        CommonDeviceInfo.clearLogin();
    }

    /** The code page the phone page opens once the code is sent to the phone. */
    public static MobileCodeActivity codePage(FastLoginActivity phonePage, String phone) throws Exception {
        ((EditText) phonePage.findViewById(R.id.kg_fastlogin_phonenumber)).setText(phone);
        // After the phone is typed, the click starts the code request. The peek in the loop leaves
        // the started intent in place, and getNextStartedActivity then takes it, so the code page
        // gets exactly the extras the phone page sent.
        phonePage.findViewById(R.id.fx_btn_fastlogin_login).performClick();
        runUntil(() -> Shadows.shadowOf(phonePage).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(phonePage).getNextStartedActivity();
        return Robolectric.buildActivity(MobileCodeActivity.class, next).setup().get();
    }

    @Test
    public void aPhoneAndItsCodeSignInAndCloseTheCodeAndPhonePages() throws Exception {
        FastLoginActivity phonePage = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        MobileCodeActivity page = codePage(phonePage, "13962251874");
        // The code page shows the number it was given through the intent, here the one typed on
        // the phone page.
        assertEquals("13962251874", ((TextView) page.findViewById(R.id.fx_mobile_code_phone)).getText().toString());
        ((EditText) page.findViewById(R.id.fx_mobile_code_input)).setText("123456");
        page.findViewById(R.id.fx_mobile_code_login_btn).performClick();
        // A good code signs in asynchronously; the wait ends when the code page is finishing, and
        // the phone page must be finishing too.
        runUntil(page::isFinishing);
        assertTrue(page.isFinishing());
        assertTrue(phonePage.isFinishing());
        // The login server made the user from the phone.
        assertEquals("token-13962251874", CommonDeviceInfo.getToken());
    }

    @Test
    public void anEmptyCodeCannotBeSentAndARefusedCodeShowsTheServersMessage() throws Exception {
        MobileCodeActivity page = codePage(Robolectric.buildActivity(FastLoginActivity.class).setup().get(), "13800004444");
        View login = page.findViewById(R.id.fx_mobile_code_login_btn);
        EditText code = page.findViewById(R.id.fx_mobile_code_input);
        // The refusal reply for the mobile_code path holds only inside the try block, and server
        // counts requests to that path so the test can check what was sent.
        try (Replies server = new Replies("/v2/login/mobile_code",
                "{\"status\":0,\"errorcode\":34171,\"msg\":\"验证码错误\",\"data\":\"\"}")) {
            // The button is disabled for an empty field and stays so for a blank one. performClick
            // still calls a disabled view's listener, so the served() count of 1 below shows that
            // the blank click sent nothing.
            assertFalse(login.isEnabled());
            code.setText("  ");
            assertFalse(login.isEnabled());
            login.performClick();
            code.setText("000000");
            assertTrue(login.isEnabled());
            login.performClick();
            // Waits for the toast carrying the server's msg text, not a generic one.
            runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
            // Only the typed code went to the login server, with the phone.
            assertEquals(1, server.served());
            // The one request that was served carried the phone number from the phone page.
            assertTrue(server.lastRequest().contains("13800004444"));
        }
        // After the refusal, the toast stays, the page stays open, the device is not logged in and
        // the button is enabled again for another try.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertFalse(CommonDeviceInfo.isLogin());
        assertTrue(login.isEnabled());
    }
}
