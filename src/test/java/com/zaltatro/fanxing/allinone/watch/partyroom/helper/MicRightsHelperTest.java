/*
 * Enters the party room without signing in and checks three things: what MicRightsHelper offers
 * for a seat, how MicTokenCache keeps the room's mic token, and how MicLocationJsonBuilder writes
 * seat data. enter opens room 30001 through openParty. It waits until both the role rights and the
 * token for 30001 have loaded, so every test starts from that state. leave destroys the room and
 * empties the shared token cache, so later tests never find this room's token.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.json.JsonParser;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PrVideoDelegateTest;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.RightIdListEntity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** A seat's actions, the mic-token cache and the seat JSON, from what the party room loads on entering. */
@RunWith(RobolectricTestRunner.class)
public class MicRightsHelperTest extends WithStubServer {
    /**
     * Opened in enter and destroyed in leave for every test.
     */
    private ActivityController<FALiveRoomInOneActivity> room;

    @Before
    public void enter() throws Exception {
        room = PrVideoDelegateTest.openParty(0, 0);
        // The role rights and the token come from separate requests, so the wait covers both of
        // them.
        runUntil(() -> !PartyRoomHelper.isRoleRightEmpty() && MicTokenCache.getInstance().getCachedToken(30001) != null);
    }

    @After
    public void leave() {
        room.pause().stop().destroy();
        // MicTokenCache is a shared singleton; without clearing it, another test would find room
        // 30001's token already cached.
        MicTokenCache.getInstance().clearTokens();
    }

    /**
     * Flattens a list to "id name;" per entry so a whole list can be compared in one assertion;
     * for example, right 15 becomes "15 " plus its name and ";".
     */
    private static String ids(List<RightIdListEntity> rights) {
        StringBuilder text = new StringBuilder();
        for (RightIdListEntity right : rights) {
            text.append(right.getRightId()).append(' ').append(right.getRightName()).append(';');
        }
        return text.toString();
    }

    @Test
    public void aSeatOffersTheActionsOfTheRoleAsTheSeatStands() {
        assertEquals(MicRoleEnum.MIC_HOST.value(), PartyRoomHelper.getMicRole());
        // Under the host role, the arguments (1, 1) include right 17, while (2, 1) leave it out
        // and keep 15 and 13.
        assertEquals("15 抱下麦;17 闭麦;13 聚光;", ids(MicRightsHelper.getRightList(1, 1)));
        List<RightIdListEntity> seatTwo = MicRightsHelper.getRightList(2, 1);
        assertEquals("15 抱下麦;13 聚光;", ids(seatTwo));
        // The second entry, right 13, carries the spotlight-off icon for this seat.
        assertEquals(R.drawable.party_spot_light_off, seatTwo.get(1).getIcon());

        // The role is read when getRightList is called, so changing it changes what the same calls
        // return.
        PartyRoomHelper.setMicRole(MicRoleEnum.MIC_NORMAL_USER.value());
        List<RightIdListEntity> own = MicRightsHelper.getRightList(2, 2);
        assertEquals("10 灭灯;3 开麦;2 下麦;", ids(own));
        assertEquals(R.drawable.party_mic_off, own.get(1).getIcon());
        // The pair (2, 3) gives null rather than an empty list, so callers must check for null.
        assertNull(MicRightsHelper.getRightList(2, 3));
    }

    @Test
    public void theTokenIsKeptForTheRoomUntilItExpiresOrIsDropped() throws Exception {
        assertEquals("party_30001", MicTokenCache.getInstance().getCachedToken(30001).channelId);
        assertNull(MicTokenCache.getInstance().getCachedToken(30002));
        // After the token is removed, lookups return null until the token is requested again.
        MicTokenCache.getInstance().removeToken(30001);
        assertNull(MicTokenCache.getInstance().getCachedToken(30001));

        // This reply carries expireTime 1000; the cache logs it as "until 1000" but does not keep
        // the token, as the final assertion shows.
        try (Replies expired = new Replies("/platform/multiparty/partyService/mic/getMicToken",
                "{\"channelId\":\"party_30001\",\"accessKey\":\"k\",\"expireTime\":1000}")) {
            MicTokenCache.getInstance().requestToken(room.get());
            // requestToken returns before the reply is handled, so the test waits for the log line
            // instead.
            runUntil(() -> ShadowLog.getLogsForTag("party_room_a").stream().anyMatch(log -> log.msg.endsWith("until 1000")));
        }
        assertNull(MicTokenCache.getInstance().getCachedToken(30001));
    }

    @Test
    public void theSeatJsonListsSeatedUsersOnly() {
        MicLocationInfoEntity seats = JsonParser.fromJson("{\"locationList\":[{\"userId\":7,\"location\":3,\"liveStatus\":1,"
                + "\"videoStatus\":1,\"spotLightStatus\":1,\"micStatus\":1},{\"userId\":0,\"location\":4}]}", MicLocationInfoEntity.class);
        assertEquals("{\"users\":[\"7#3#1#1#0.0#1#0#1\"]}", MicLocationJsonBuilder.toJson(seats).toString());
        // An entity with no seat list gives null rather than an empty users array.
        assertNull(MicLocationJsonBuilder.toJson(new MicLocationInfoEntity()));
        // The seat data the room loaded on entering still produces a JSON object.
        assertNotNull(MicLocationJsonBuilder.toJson(PartyRoomHelper.getMicLocationInfo()));
    }
}
