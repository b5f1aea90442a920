/*
 * Tests the home screen's app guide dialog and the opt-out time it stores. The first test waits
 * for the guide to show on a freshly started home activity, ticks its don't-show-again box and
 * closes it. The second test checks the thirty-day expiry against stored timestamps.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.modul.mainframe.delegate.DiversionPrizeDialogTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppGuideDialogTest extends WithStubServer {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86400000L;

    /**
     * Returns the first shown dialog that passes DiversionPrizeDialogTest.shownOn for this host
     * and holds the don't-show-again view, or null when none is up yet.
     */
    private static Dialog guide(MainFrameActivity host) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (DiversionPrizeDialogTest.shownOn(dialog, host) && dialog.findViewById(R.id.fa_guide_main_app_untips) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void theGuideFollowsTheSplashAndNotAgainTipsOptOut() throws Exception {
        ActivityController<MainFrameActivity> home = Robolectric.buildActivity(MainFrameActivity.class).setup();
        // The guide appears some time after setup, so the test polls rather than looking right
        // after start.
        runUntil(() -> guide(home.get()) != null);
        Dialog dialog = guide(home.get());
        // Ticking the box before cancelling is what stores the opt-out time, so that
        // isGuideExpired reads false below.
        dialog.findViewById(R.id.fa_guide_main_app_untips).performClick();
        dialog.findViewById(R.id.fa_guide_main_app_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(AppGuideDialog.isGuideExpired());
        home.destroy();
    }

    @Test
    public void anOptOutLastsThirtyDays() {
        // Nothing is stored yet, so the guide counts as expired.
        assertTrue(AppGuideDialog.isGuideExpired());
        long now = System.currentTimeMillis();
        // A time 31 days back is past the 30-day window and counts as expired. A time 29 days back
        // is inside it. A time one day ahead is not expired either.
        long[] stored = {now - 31 * DAY, now - 29 * DAY, now + DAY};
        boolean[] expired = {true, false, false};
        for (int i = 0; i < stored.length; i++) {
            PreferenceUtils.put(AppConfig.getContext(), "sp_main_app_guide_time", stored[i]);
            assertEquals(expired[i], AppGuideDialog.isGuideExpired());
        }
    }
}
