/*
 * Checks the star-task award checker in two ways. Through the home screen, the mine tab's red
 * point appears once a check finds an unclaimed award and goes away when the tab is clicked.
 * Directly, the singleton has at most one request out at a time and tells its listeners only when
 * the unclaimed state changes. In the second test, Replies serves four bodies in turn, and each
 * later check is asked for only until its reply has been served.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.widget.redpoint.RedPointEventView;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StarTaskCheckerTest extends WithStubServer {

    @Test
    public void theMineTabShowsItsTipWhileADayTaskAwardWaits() throws Exception {
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        View mine = main.findViewById(R.id.main_bottom_tab_mine);
        RedPointEventView tip = (RedPointEventView) mine.findViewById(R.id.fa_tab_red_point);
        // Waits until the checker's answer reaches the tab, since the tip is hidden before it
        // arrives.
        runUntil(tip::isRedPointVisible);
        assertTrue(tip.isRedPointVisible());
        mine.performClick();
        // The click hides the tip at once, with no wait.
        assertFalse(tip.isRedPointVisible());
    }

    @Test
    public void listenersHearOnlyChangesAndOneCheckRunsAtATime() throws Exception {
        StarTaskChecker checker = StarTaskChecker.getInstance();
        // A check that an earlier test's home screen left out never answers here (that test's looper is gone).
        ReflectionHelpers.setField(checker, "taskCheckInFlight", false);
        List<Boolean> heard = new ArrayList<>();
        // Records each state the checker reports, in order.
        StarTaskChecker.OnAwardStateListener listener = heard::add;
        try (Replies server = new Replies("/api/fx/star_task/day_get_unget_bean", "{\"unGetStarTaskBean\":0}",
                "{\"unGetStarTaskBean\":2}", "{\"unGetStarTaskBean\":1}", "{}")) {
            // The second call comes while the first is out, so it sends nothing.
            checker.checkStarTaskAward();
            checker.checkStarTaskAward();
            // Exactly one request is served; its reply of 0 leaves no unclaimed award.
            runUntil(() -> server.served() == 1 && !checker.hasUnclaimedAwardState());
            checker.addListener(listener);
            // Added a second time, yet each change is still heard once.
            checker.addListener(listener);
            for (int n = 2; n <= 4; n++) {
                int count = n;
                runUntil(() -> {
                    // Asked again only until the next reply is out, so no extra check slips in before the count is read.
                    if (server.served() < count) {
                        checker.checkStarTaskAward();
                    }
                    return server.served() == count;
                });
            }
            // Reply 2 (2) turns the state on and is heard as true. Reply 3 (1) keeps it on, so it
            // is not heard. Reply 4 ({}) turns it off and is heard as false.
            runUntil(() -> heard.size() == 2);
            assertEquals("[true, false]", heard.toString());
            assertEquals(4, server.served());
        } finally {
            // Removed in finally so the singleton does not keep the listener after the test.
            checker.removeListener(listener);
        }
    }
}
