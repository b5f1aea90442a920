/*
 * Covers the home activity's bottom tabs, back-key exit, tab selection by new intent, and the
 * actions that other apps pass in the extra_datas bundle of the home-page intent. Each test builds
 * a fresh activity. The @Before step resets the static state that these flows read, so test order
 * does not matter.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingWindowManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;
import com.zaltatro.fanxing.core.modul.user.login.request.AccountLoginRequest;
import com.zaltatro.shortvideo.common.utils.ClickUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainFrameActivityTest extends WithStubServer {
    /**
     * The tab pager's current item is compared with MainTab tab ids, so a tab's id is also its
     * page index.
     */
    private static ViewPager pager(MainFrameActivity main) {
        return (ViewPager) main.findViewById(R.id.tab_viewpager);
    }

    /** Earlier tests may leave a user signed in, the click gate shut or the floating window marked showing. */
    @Before
    public void resetStatics() {
        CommonDeviceInfo.clearLogin();
        // Zeroing the last click time reopens the AbilityHelper click gate that an earlier test
        // may have closed.
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        // This is set to -10000 rather than 0, so the first click here is not taken as a repeat of
        // an earlier one.
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", -10000L);
        FloatingWindowManager.getInstance().release();
    }

    @Test
    public void tabsSwitchPagesAndGatedTabsAskForLogin() {
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        // The mine and live tabs need no login, and each click moves the pager to that tab's page.
        main.findViewById(R.id.main_bottom_tab_mine).performClick();
        assertEquals(MainTab.ME.getTabId(), pager(main).getCurrentItem());
        main.findViewById(R.id.main_bottom_tab_live).performClick();
        assertEquals(MainTab.LIVEROMM.getTabId(), pager(main).getCurrentItem());

        // No user is signed in (login was cleared in @Before), so this tab starts the login screen
        // with request code 5705 instead of switching. The pager stays on live.
        main.findViewById(R.id.main_bottom_tab_love_show).performClick();
        ShadowActivity.IntentForResult login = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(5705, login.requestCode);
        assertEquals(MainTab.LIVEROMM.getTabId(), pager(main).getCurrentItem());
    }

    @Test
    public void backTwiceLeavesOnceHinted() {
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed: it only shows the exit hint, and the activity stays
        // open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(R.string.fx_main_liveroom_hall_exit_app_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press right after the hint finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void newIntentSelectsTheTabItNames() {
        ActivityController<MainFrameActivity> controller = Robolectric.buildActivity(MainFrameActivity.class).setup();
        // The tab index rides in main_tabhost_index. Delivering it to the running activity
        // switches the page without a rebuild.
        controller.newIntent(new Intent().putExtra("main_tabhost_index", MainTab.ME.getTabId()));
        assertEquals(MainTab.ME.getTabId(), pager(controller.get()).getCurrentItem());
    }

    /** Another app asks for the signed-in user with its login param: once the login screen signs in, it gets its answer. */
    @Test
    public void anotherAppsLoginRequestIsAnsweredWhenTheLoginScreenSignsIn() throws Exception {
        Bundle extras = new Bundle();
        // The action and its JSON travel inside a Bundle stored under extra_datas, not as
        // top-level extras.
        extras.putString("extra_action", "action_open_sv_rec");
        extras.putString("KEY_JSON", "{\"loginParam\":\"p1\"}");
        Intent intent = new Intent("com.zaltatro.fanxing.ACTION_HOME_PAGE").putExtra("extra_datas", extras);
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult login = Shadows.shadowOf(main).getNextStartedActivityForResult();
        // Startup may launch other screens for result first. The loop skips them until the login
        // request with code 5700; it throws if that request never comes.
        while (login.requestCode != 5700) {
            login = Shadows.shadowOf(main).getNextStartedActivityForResult();
        }
        // Signing in through LoginManager is done before the result is delivered, so the activity
        // sees a signed-in user when it handles the login result.
        LoginManager.getInstance(main).loginByAccount(new AccountLoginRequest("c-user", "pw"), null);
        runUntil(CommonDeviceInfo::isLogin);
        // With RESULT_OK for the login request, the activity sets its own result carrying the
        // caller's KEY_JSON unchanged under auth_login_param.
        Shadows.shadowOf(main).receiveResult(login.intent, android.app.Activity.RESULT_OK, null);
        assertEquals("{\"loginParam\":\"p1\"}", Shadows.shadowOf(main).getResultIntent().getStringExtra("auth_login_param"));
    }

    @Test
    public void extraActionOpensTheRoomItNames() {
        Bundle extras = new Bundle();
        extras.putString("extra_action", "action_open_mobile_live");
        // The ids are given as strings; the room id comes back as the long 20002 in the room
        // activity's extra.
        extras.putString("KEY_KUGOUID", "10002");
        extras.putString("KEY_ROOMID", "20002");
        Intent intent = new Intent("com.zaltatro.fanxing.ACTION_HOME_PAGE").putExtra("extra_datas", extras);
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class, intent).setup().get();
        // Skips what the start opens besides (a guide once the config has come).
        Intent room = Shadows.shadowOf(main).getNextStartedActivity();
        // The loop throws if no room activity was started, because room becomes null.
        while (!FALiveRoomInOneActivity.class.getName().equals(room.getComponent().getClassName())) {
            room = Shadows.shadowOf(main).getNextStartedActivity();
        }
        assertEquals(20002L, room.getLongExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, 0));
    }

    @Test
    public void anAwardingActionWithoutItsIdLeavesTheHomeScreenUp() {
        Bundle extras = new Bundle();
        // The awarding action is sent without the id it needs, and the home activity must stay
        // open rather than finish.
        extras.putString("extra_action", "action_open_song_square_awarding");
        Intent intent = new Intent("com.zaltatro.fanxing.ACTION_HOME_PAGE").putExtra("extra_datas", extras);
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class, intent).setup().get();
        assertFalse(main.isFinishing());
    }
}
