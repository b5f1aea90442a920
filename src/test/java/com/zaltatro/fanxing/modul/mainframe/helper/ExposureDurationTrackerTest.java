/*
 * Drives the exposure tracker through a sequence of starts and ends on the looper's clock and
 * checks which stays it reports. Reports are read from the log under the "ExposureReporter" tag.
 * room makes entries that share cid 3001 and differ only in position. stay advances the main
 * looper. reports reduces each log message to "#position stayTime". The expected list in the
 * single test encodes these rules: a stay must be longer than one second, a start while running is
 * ignored unless forced, and a forced start restarts the timing.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;
import com.zaltatro.fanxing.modul.mainframe.entity.ExposureDurationExtraEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
// Instrumented, the tracker reads the clock the main looper moves.
@Config(instrumentedPackages = "com.zaltatro.fanxing.modul.mainframe.helper.ExposureDurationTracker")
public class ExposureDurationTrackerTest {

    private static ExposureDurationExtraEntity room(int position) {
        ExposureDurationExtraEntity entity = new ExposureDurationExtraEntity();
        entity.cid = 3001;
        entity.position = position;
        entity.extra = new BaseRoomBiExtra();
        return entity;
    }

    private static void stay(long ms) {
        ShadowLooper.idleMainLooper(ms, MILLISECONDS);
    }

    /** Each report as "#position stay time". */
    private static List<String> reports() {
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExposureReporter")) {
            // Keeps the first "#digits" and the digits after "stayTime=". For example, a message
            // holding "#2" and "stayTime=1200" becomes "#2 1200"; a message that does not match is
            // left whole.
            reports.add(item.msg.replaceAll(".*(#\\d+).*stayTime=(\\d+).*", "$1 $2"));
        }
        return reports;
    }

    @Test
    public void onlyStaysLongerThanTheMinimumAreReportedFromTheStartInForce() {
        // The tracker is bound to a fully set-up activity and the page name "hall".
        ExposureDurationTracker tracker = new ExposureDurationTracker(Robolectric.buildActivity(Activity.class).setup().get(), "hall");
        List<ExposureDurationExtraEntity> rooms = Arrays.asList(room(1), room(2));
        List<ExposureDurationExtraEntity> other = Collections.singletonList(room(3));
        // Exactly the one-second minimum is not enough.
        tracker.start("a", rooms, false);
        stay(1000);
        tracker.end("a");
        // While running, a start is ignored unless forced; a forced one drops the time so far.
        tracker.start("b", rooms, false);
        stay(600);
        // Ignored, so b's timing runs on: 600 + 600 gives 1200 for #1 and #2 when b ends.
        tracker.start("c", other, false);
        stay(600);
        tracker.end("b");
        tracker.start("d", rooms, false);
        stay(600);
        // Forced, so d's 600 ms are dropped and only the 1100 that follow are reported, for #3.
        tracker.start("e", other, true);
        stay(1100);
        tracker.end("e");
        // Ended sessions and empty starts report nothing.
        tracker.end("e");
        tracker.start("f", Collections.<ExposureDurationExtraEntity>emptyList(), false);
        stay(2000);
        tracker.end("f");
        assertEquals("[#1 1200, #2 1200, #3 1100]", reports().toString());
    }
}
