/*
 * Checks ChannelConfig in three ways: the packaged channel that AppConfig reads, a system property
 * that overrides it for a newly built ChannelConfig, and how dispatchPage routes page types to
 * activities. It also checks that creating a live room asks for transient audio focus. The
 * override is set through ShadowSystemProperties and reset after each test. dispatchPage is
 * checked through ShadowActivity, whose getNextStartedActivity consumes each intent, so every
 * assertion sees only the latest dispatch.
 */
package com.zaltatro.fanxing.core.common.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.ui.flavor.LoginActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class ChannelConfigTest {
    @After
    public void clearDeviceChannel() {
        // Resetting the property after each test keeps the override away from later tests.
        ShadowSystemProperties.override("ro.channel.com.kugou.fanxing.huawei", "");
    }

    @Test
    public void theApplicationReadsThePackagedChannelAndADevicePropertyOverridesIt() {
        // The packaged channel is 1009, and its fromType, 9, differs from the channel id.
        assertEquals(1009, AppConfig.channel());
        assertEquals(9, AppConfig.getChannelConfig().getFromType());

        ShadowSystemProperties.override("ro.channel.com.kugou.fanxing.huawei", "2077");
        // The property is read when a ChannelConfig is built, so the test builds a new one; the
        // config AppConfig already holds is not read again.
        ChannelConfig preloaded = new ChannelConfig(RuntimeEnvironment.getApplication());
        assertEquals(2077, preloaded.getChannelId());
        // Under the override, fromType takes the same value as the channel id, 2077.
        assertEquals(2077, preloaded.getFromType());

        // While a live room is open, music from other apps makes way.
        ActivityController<FALiveRoomInOneActivity> room = Robolectric.buildActivity(FALiveRoomInOneActivity.class).create();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Only create() runs, so the transient focus request is made while the room is being
        // created.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, Shadows.shadowOf(audio).getLastAudioFocusRequest().durationHint);
        room.destroy();
    }

    @Test
    public void pagesInTheBuildOpenAndTheUsersOwnAskASignedOutUserToLogIn() throws Exception {
        CommonDeviceInfo.clearLogin();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity opened = Shadows.shadowOf(page);
        ChannelConfig config = AppConfig.getChannelConfig();

        // Page type 1002 with a roomId opens the live room.
        config.dispatchPage(page, true, new JSONObject("{\"pageType\":1002,\"params\":{\"roomId\":321}}"));
        assertEquals(FALiveRoomInOneActivity.class.getName(), opened.getNextStartedActivity().getComponent().getClassName());
        config.dispatchPage(page, true, new JSONObject("{\"pageType\":1014}"));
        Intent home = opened.getNextStartedActivity();
        assertEquals(MainFrameActivity.class.getName(), home.getComponent().getClassName());
        // Page type 1014 opens the main frame on tab index 0; the default -1 would show that the
        // extra is missing.
        assertEquals(0, home.getIntExtra("main_tabhost_index", -1));
        config.dispatchPage(page, true, new JSONObject("{\"pageType\":1107,\"params\":{\"url\":\"https://m.example/c\"}}"));
        Intent browser = opened.getNextStartedActivity();
        // Page type 1107 opens its url in the browser package, with the url as the intent data.
        assertEquals("com.android.browser", browser.getPackage());
        assertEquals("https://m.example/c", browser.getDataString());

        // For these three types, a signed-out user with true as the second argument is sent to
        // login, and with false nothing starts.
        for (int gated : new int[] {1007, 1008, 1103}) {
            config.dispatchPage(page, true, new JSONObject("{\"pageType\":" + gated + ",\"params\":{\"targetCoin\":100}}"));
            assertEquals(LoginActivity.class.getName(), opened.getNextStartedActivity().getComponent().getClassName());
            config.dispatchPage(page, false, new JSONObject("{\"pageType\":" + gated + "}"));
            assertNull(opened.getNextStartedActivity());
        }
    }
}
