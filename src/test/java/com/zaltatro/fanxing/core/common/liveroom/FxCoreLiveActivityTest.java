/*
 * Drives FxCoreLiveActivity, a routing activity, with deep links, push extras and intents from its
 * own factory methods, and checks which screen it starts next and with which extras. Every case
 * goes through route(), which builds the router, asserts it is already finishing and hands back
 * its shadow so the started intents can be popped in order. Links with a data uri are routed by
 * scheme, host and query. Intents with no data but an extra_datas bundle take the push path.
 */
package com.zaltatro.fanxing.core.common.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.helper.KugouLaunchHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.core.modul.user.ui.chat.ChatSettingActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FxCoreLiveActivityTest {
    /** Opens the router as the system would and returns what it started; the router is gone after one route. */
    private static ShadowActivity route(Intent intent) {
        // setup() runs create, start and resume, so a route taken in any of those callbacks has
        // been started before the shadow is read.
        FxCoreLiveActivity router = Robolectric.buildActivity(FxCoreLiveActivity.class, intent).setup().get();
        assertTrue(router.isFinishing());
        return Shadows.shadowOf(router);
    }

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    private static String started(ShadowActivity router) {
        // Pops the next queued intent; a NullPointerException follows if nothing was started or
        // the intent carries only an action and no component.
        return router.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aRoomLinkEntersTheRoom() {
        // The room id reaches the room screen as the string "1234", not as a parsed number.
        Intent room = route(link("fanxing://fanxing.zaltatro.com?action=openLive&roomId=1234&streamType=1")).getNextStartedActivity();
        assertEquals(FALiveRoomInOneActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("1234", room.getStringExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID));
    }

    @Test
    public void linksAndPushExtrasRouteToTheHomeScreenARoomOrAPage() {
        // The target url is percent-encoded so its own colon and slashes survive query parsing;
        // the router decodes it into KEY_URL inside the home screen's extra_datas bundle.
        Intent home = route(link("http://fanxing.zaltatro.com/?action=openHtml&url=" + Uri.encode("https://m.example/a")))
                .getNextStartedActivity();
        assertEquals("com.zaltatro.fanxing.ACTION_HOME_PAGE", home.getAction());
        Bundle datas = home.getBundleExtra("extra_datas");
        assertEquals("KEY_OPEN_BROWSER", datas.getString("extra_action"));
        assertEquals("https://m.example/a", datas.getString("KEY_URL"));

        // The play square is opened once, through the home screen.
        ShadowActivity square = route(link("fanxing://fanxing.zaltatro.com?action=openPlaySquare"));
        assertEquals("action_open_play_square", square.getNextStartedActivity().getBundleExtra("extra_datas").getString("extra_action"));
        // A second pop returning null proves that no duplicate start was queued.
        assertNull(square.getNextStartedActivity());

        // The numeric page id in this link is expected to open ChatSettingActivity.
        assertEquals(ChatSettingActivity.class.getName(),
                started(route(link("fanxing://fanxing.zaltatro.com?action=openFAPageId&FAPageId=467635490"))));
        // The fanxing2 scheme carries an encoded JSON object as its query; its url field becomes
        // the data of the started intent.
        Intent web = route(link("fanxing2://send.message/?" + Uri.encode("{\"url\":\"https://m.example/b\"}"))).getNextStartedActivity();
        assertEquals("https://m.example/b", web.getDataString());
        // The same openLive query on a host other than fanxing.zaltatro.com does not open a room
        // and falls back to the main frame.
        assertEquals(MainFrameActivity.class.getName(), started(route(link("fanxing://other.host?action=openLive&roomId=1"))));

        Bundle push = new Bundle();
        push.putString("KEY_ROOMID", "77");
        // With no data uri the extras drive routing: the notification id marks a push, and
        // KEY_ROOMID inside extra_datas sends it to room 77.
        Intent pushed = route(new Intent().putExtra("KEY_FROM_NOTIFICATION_ID", "n1").putExtra("extra_datas", push)).getNextStartedActivity();
        assertEquals("77", pushed.getStringExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID));
        // An empty extra_datas bundle with no notification id still reaches the main frame, which
        // carries 603 as KEY_FROM_OUT_REFERER in its bundle.
        Intent pushedHome = route(new Intent().putExtra("extra_datas", new Bundle())).getNextStartedActivity();
        assertEquals(MainFrameActivity.class.getName(), pushedHome.getComponent().getClassName());
        assertEquals(603, pushedHome.getBundleExtra("extra_datas").getInt("KEY_FROM_OUT_REFERER"));
    }

    @Test
    public void aLinkFromThePartnerAppMarksTheLaunchAndStillRoutes() {
        // Clearing the static flag first means the assertion below can pass only if this route
        // sets it.
        ReflectionHelpers.setStaticField(KugouLaunchHelper.class, "launchFromKugou", false);
        Intent fromPartner = link("fanxing://fanxing.zaltatro.com?action=openLive&roomId=9")
                .putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://com.zaltatro.android"));
        assertEquals(FALiveRoomInOneActivity.class.getName(), started(route(fromPartner)));
        assertTrue((Boolean) ReflectionHelpers.getStaticField(KugouLaunchHelper.class, "launchFromKugou"));
    }

    @Test
    public void aRoomPushOpensTheRoomInTheStreamTypeAndModeItCarries() {
        // buildRoomBundle packs room 88, stream type 1, live mode 3 and notification id n2; the
        // router must copy the first three onto the room intent under the keys checked below.
        Intent tapped = FxCoreLiveActivity.createIntent(RuntimeEnvironment.getApplication(), false,
                FxCoreLiveActivity.buildRoomBundle("88", 1, 3, "n2"));
        Intent room = route(tapped).getNextStartedActivity();
        assertEquals("88", room.getStringExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID));
        assertEquals(1, room.getIntExtra("KEY_ROOM_STREAM_TYPE", -1));
        assertEquals(3, room.getIntExtra("KEY_ROOM_LIVE_MODE", -1));
    }
}
