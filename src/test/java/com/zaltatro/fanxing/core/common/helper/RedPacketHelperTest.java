/*
 * Checks that RedPacketHelper writes a lucky-coin cover icon report once each time the coin
 * appears, not on every refresh that still shows it. The test puts a state straight into the
 * helper's redStates map, refreshes the same anchor list several times, and counts matching log
 * lines under the ImStatistics tag.
 */
package com.zaltatro.fanxing.core.common.helper;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.watch.category.entity.ListRedStateEntity;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RedPacketHelperTest {
    /**
     * Scans every line Robolectric captured under ImStatistics for the event name prefix; the
     * count is a running total for the whole test, so each assertion compares against all reports
     * so far.
     */
    private static long coverIconReports() {
        return ShadowLog.getLogsForTag("ImStatistics").stream().filter(log -> log.msg.startsWith("fx_mammon_coverpage_icon_click")).count();
    }

    private static CategoryBaseInfo anchor(long kugouId) {
        CategoryBaseInfo item = new CategoryBaseInfo();
        item.kugouId = kugouId;
        // The cast applies before the addition, so anchor(10) gets roomId 11.
        item.roomId = (int) kugouId + 1;
        return item;
    }

    @Test
    public void aLuckyCoinCoverIsReportedWhenItAppearsNotOnEveryRefresh() {
        RedPacketHelper helper = new RedPacketHelper(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()), 2, 7, null);
        ListRedStateEntity coin = new ListRedStateEntity();
        coin.kugouId = 10;
        coin.luckyCoin = 1;
        // Only anchor 10 gets a state; anchor 11 has none, so any report counted comes from anchor
        // 10's coin.
        helper.redStates.put(10L, coin);
        List<CategoryBaseInfo> shown = Arrays.asList(anchor(10), anchor(11));
        helper.refreshStates(shown);
        // A second refresh with the coin still set must not report again, keeping the total at
        // one.
        helper.refreshStates(shown);
        assertEquals(1, coverIconReports());
        // Clearing the coin and refreshing makes it disappear; setting it back makes it appear
        // anew, which brings the total to two.
        coin.luckyCoin = 0;
        helper.refreshStates(shown);
        coin.luckyCoin = 1;
        helper.refreshStates(shown);
        assertEquals(2, coverIconReports());
    }
}
