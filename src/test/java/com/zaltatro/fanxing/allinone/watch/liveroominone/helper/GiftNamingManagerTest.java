/*
 * Tests that entering a live room makes the process-wide GiftNamingManager load both the naming
 * list and the rank info, and that a failed reload drops the naming info. Both fields are cleared
 * by reflection first, so the wait can end only on this room's replies.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The week's gift names and the star's naming ranks, loaded as a room is entered. */
@RunWith(RobolectricTestRunner.class)
public class GiftNamingManagerTest extends WithStubServer {
    private ActivityController<FALiveRoomInOneActivity> room;

    @After
    public void leave() {
        room.pause().stop().destroy();
    }

    @Test
    public void enteringARoomLoadsTheNamesAndRanksAndAFailureForgetsThem() throws Exception {
        GiftNamingManager names = GiftNamingManager.getInstance();
        // The manager is process-wide: what an earlier room loaded must not stand for this room's reply.
        ReflectionHelpers.setField(names, "namingList", null);
        ReflectionHelpers.setField(names, "rankInfo", null);
        room = FlyScreenSenderTest.openRoom();
        // Id 1335 appears in the replies. Id 1 appears in neither, and both lookups give null for
        // it.
        runUntil(() -> names.getNamingInfo(1335) != null && names.getRankItem(1335) != null);
        assertEquals("Star A", names.getNamingInfo(1335).nickName);
        assertEquals(2, names.getRankItem(1335).rank);
        assertNull(names.getNamingInfo(1));
        assertNull(names.getRankItem(1));

        // A null body makes the naming request fail. requestNamingList is called directly, and the
        // wait ends once the earlier info for 1335 is gone.
        try (Replies failing = new Replies("/platform_rank/rank/weekstar/gift_naming/list", (String) null)) {
            names.requestNamingList();
            runUntil(() -> names.getNamingInfo(1335) == null);
        }
        assertNull(names.getNamingInfo(1335));
    }
}
