/*
 * Checks MainTabIconHelper through the main frame's bottom tabs. A chosen tab plays its show
 * animation, and the tab just left plays its hide animation. playHideAnimation is also called
 * directly with a null view and with an ImageView that has no drawable, and neither call fails.
 * assertPlaying identifies a drawable by the resource it was created from and requires the
 * AnimationDrawable to be running.
 */
package com.zaltatro.fanxing.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainTabIconHelperTest extends WithStubServer {
    private static ImageView icon(MainFrameActivity main, int tabId) {
        return main.findViewById(tabId).findViewById(R.id.tab_icon);
    }

    private static void assertPlaying(ImageView icon, int drawableId) {
        assertEquals(drawableId, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(((AnimationDrawable) icon.getDrawable()).isRunning());
    }

    @Test
    public void theChosenTabPlaysItsShowIconAndTheLeftTabItsHideIcon() {
        CommonDeviceInfo.clearLogin();
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        // Resetting the static lastClickTime before each click keeps the previous click's time
        // from affecting the next one.
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        main.findViewById(R.id.main_bottom_tab_mine).performClick();
        // Even signed out, choosing the mine tab plays its show drawable.
        assertPlaying(icon(main, R.id.main_bottom_tab_mine), R.drawable.fx_maintab_show_me);
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        main.findViewById(R.id.main_bottom_tab_live).performClick();
        assertPlaying(icon(main, R.id.main_bottom_tab_live), R.drawable.fx_maintab_show_home);
        // The tab just left switches to its hide drawable, and that animation is running too.
        assertPlaying(icon(main, R.id.main_bottom_tab_mine), R.drawable.fx_maintab_hide_me);
    }

    @Test
    public void theHidePathLeavesAMissingOrStillIconAlone() {
        // A null view must not throw.
        MainTabIconHelper.playHideAnimation(MainTab.PLAYSQURE.getTabId(), null);
        ImageView still = new ImageView(RuntimeEnvironment.getApplication());
        // With an ImageView that has no drawable, the hide path sets nothing on it.
        MainTabIconHelper.playHideAnimation(7, still);
        assertEquals(null, still.getDrawable());
    }
}
