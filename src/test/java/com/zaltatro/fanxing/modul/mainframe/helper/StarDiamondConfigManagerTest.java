/*
 * Checks that the star-diamond config singleton takes new flags only from a reply with ret 0 and a
 * data object, and that its load callback runs after each of the five replies served in turn at
 * the config path. After each load, the flags are written as "O" or "-" for open and "F" or "-"
 * for first view.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import static org.junit.Assert.assertEquals;

import com.zaltatro.fanxing.WithStubServer;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StarDiamondConfigManagerTest extends WithStubServer {

    @Test
    public void onlyAnAcceptedReplyReplacesTheConfigAndEveryLoadEnds() throws Exception {
        StarDiamondConfigManager manager = StarDiamondConfigManager.getInstance();
        // Cleared first, so the first flags come only from the first reply.
        manager.clear();
        AtomicInteger loaded = new AtomicInteger();
        StringBuilder flags = new StringBuilder();
        try (Replies server = new Replies("/mfx-user/cdn/starDiamond/config", "{\"ret\":0,\"data\":{\"aOpen\":1,\"firstView\":0}}",
                "{\"ret\":1,\"data\":{\"aOpen\":0,\"firstView\":1}}", "{\"ret\":0}", null, "{\"ret\":0,\"data\":{\"aOpen\":2,\"firstView\":1}}")) {
            // A rejected body, a missing one and a failure each end the load and keep the config before them.
            for (int n = 1; n <= 5; n++) {
                int count = n;
                manager.loadConfig(loaded::incrementAndGet);
                // Waiting on the callback count ties each flag read to its own reply.
                runUntil(() -> loaded.get() == count);
                // Reply 1 (aOpen 1, firstView 0) gives "O-". Replies 2 to 4 keep it. Reply 5
                // (aOpen 2, firstView 1) gives "-F".
                flags.append(manager.isStarDiamondOpen() ? 'O' : '-').append(manager.isFirstViewEnabled() ? 'F' : '-').append(' ');
            }
        }
        // Only an aOpen of exactly 1 counts as open.
        assertEquals("O- O- O- O- -F ", flags.toString());
    }
}
