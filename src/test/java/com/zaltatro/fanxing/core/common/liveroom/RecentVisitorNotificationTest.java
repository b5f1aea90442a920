/*
 * Follows a recent-visitor notification tap from FxCoreLiveActivity to the main frame and on to
 * RecentVisitorListActivity in two cases: a main frame created from the router's intent, and a
 * running main frame that receives that intent through onNewIntent. Both must start the visitor
 * list. The stub server base class answers network calls, and the FloatingWindowManager singleton
 * is released after each test so its state does not carry into the next.
 */
package com.zaltatro.fanxing.core.common.liveroom;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingWindowManager;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.modul.msgcenter.ui.RecentVisitorListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RecentVisitorNotificationTest extends WithStubServer {

    @After
    public void release() {
        FloatingWindowManager.getInstance().release();
    }

    /** The next screen the activity started that is of the given class, skipping others. */
    private static Intent started(ShadowActivity activity, Class<?> type) {
        // Drains the queue while searching, so intents skipped here are gone for later calls;
        // intents without a component, such as action-only ones, are passed over.
        for (Intent next; (next = activity.getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void theVisitorNotificationOpensTheVisitorsListOnAFreshStartAndOnANewIntent() {
        Intent tapped = FxCoreLiveActivity.createIntent(RuntimeEnvironment.getApplication(), true,
                FxCoreLiveActivity.buildRecentVisitorBundle());
        FxCoreLiveActivity router = Robolectric.buildActivity(FxCoreLiveActivity.class, tapped).setup().get();
        // Only the main frame intent is kept from whatever the router started.
        Intent home = started(Shadows.shadowOf(router), MainFrameActivity.class);

        MainFrameActivity fresh = Robolectric.buildActivity(MainFrameActivity.class, home).setup().get();
        assertEquals(RecentVisitorListActivity.class.getName(),
                started(Shadows.shadowOf(fresh), RecentVisitorListActivity.class).getComponent().getClassName());

        ActivityController<MainFrameActivity> running = Robolectric.buildActivity(MainFrameActivity.class).setup();
        // No intent matches Void, so this empties everything the running main frame started at
        // launch, leaving the later lookup to see only what newIntent caused.
        started(Shadows.shadowOf(running.get()), Void.class);
        running.newIntent(home);
        assertEquals(RecentVisitorListActivity.class.getName(),
                started(Shadows.shadowOf(running.get()), RecentVisitorListActivity.class).getComponent().getClassName());
    }
}
