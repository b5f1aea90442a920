/*
 * Tests the follow guide dialog the home screen shows once it hears of a login. The test checks
 * that its list leaves out stars the user follows, that a follow marks its row, and that the
 * refresh button pages on, goes back to page 1 after the last page and keeps working after a
 * failed reply. guide finds the dialog on the current home screen by its refresh view.
 * loginAndAwaitGuide sets a user, starts the home screen, hands it the login event, waits for the
 * dialog and gives its list a fixed size. Each test destroys its home screen afterwards.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FollowGuideDialogTest extends WithStubServer {
    private ActivityController<MainFrameActivity> home;

    @After
    public void closeHome() {
        home.destroy();
    }

    private Dialog guide() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (DiversionPrizeDialogTest.shownOn(dialog, home.get())
                    && dialog.findViewById(R.id.fx_follow_guide_refresh_tv) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Signs a user in and lets the home screen hear it; returns the guide's list once it shows. */
    private RecyclerView loginAndAwaitGuide() throws InterruptedException {
        UserEntity user = new UserEntity();
        user.setUserId(1);
        user.setKugouId(1);
        CommonDeviceInfo.setUserInfo(user);
        home = Robolectric.buildActivity(MainFrameActivity.class).setup();
        // The login event is given to the handler directly, so the screen reacts without a real
        // login.
        home.get().onEventMainThread(new UserLoginEvent(UserLoginEvent.LOGIN));
        runUntil(() -> guide() != null);
        RecyclerView list = (RecyclerView) guide().findViewById(R.id.fa_recyclerview);
        // Sized at 720 by 700 so its rows are bound and getChildAt can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 700);
        return list;
    }

    @Test
    public void loginShowsTheGuideWithoutFollowedStarsAndAFollowMarksTheRow() throws Exception {
        RecyclerView list = loginAndAwaitGuide();
        // Two stars remain from the stub's guide list once followed stars are left out.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Star A", ((TextView) first.findViewById(R.id.fx_follow_guide_nick_name_tv)).getText().toString());
        TextView follow = (TextView) first.findViewById(R.id.fx_follow_guide_follow_tv);
        follow.performClick();
        // The row shows 已关注, "followed", only after the follow reply arrives.
        runUntil(() -> "已关注".equals(((TextView) list.getChildAt(0).findViewById(R.id.fx_follow_guide_follow_tv)).getText().toString()));
        list.layout(0, 0, 720, 700);
        assertEquals("已关注", ((TextView) list.getChildAt(0).findViewById(R.id.fx_follow_guide_follow_tv)).getText().toString());
        // Following one star leaves the next row's button enabled.
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.fx_follow_guide_follow_tv)).isEnabled());
    }

    @Test
    public void refreshPagesOnStartsOverAtTheEndAndComesBackAfterAFailure() throws Exception {
        List<String> pages = new ArrayList<>();
        // Any path other than the guide list gets 404 with no body; -1 tells the server there is
        // no body to send.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        // Records each requested page and replies with one star per request, userId 10 plus the
        // request count. Page 1 says a next page exists and any other page says none. The fourth
        // request fails with status 0.
        server.createContext("/api/fx/rec_guide/guide_list", exchange -> {
            String page = exchange.getRequestURI().getQuery().replaceAll(".*page=(\\d+).*", "$1");
            pages.add(page);
            String star = "{\"userId\":" + (10 + pages.size()) + ",\"nickName\":\"Page " + page + "\"}";
            // Trace: the guide's own load asks page 1, the first refresh page 2, the second starts
            // over at 1, and the third asks page 2 and gets the failure.
            String reply = pages.size() == 4 ? "{\"status\":0,\"errorcode\":1,\"data\":{}}"
                    : "{\"status\":1,\"data\":{\"hasNextPage\":" + ("1".equals(page) ? 1 : 0) + ",\"list\":[" + star + "]}}";
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String stub = System.getProperty("fx.server");
        System.setProperty("fx.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            RecyclerView list = loginAndAwaitGuide();
            TextView refresh = (TextView) guide().findViewById(R.id.fx_follow_guide_refresh_tv);
            for (String expected : new String[] {"1,2", "1,2,1", "1,2,1,2"}) {
                refresh.performClick();
                // The button stays disabled while its request is out, and runUntil waits for it to
                // come back on.
                assertFalse(refresh.isEnabled());
                runUntil(refresh::isEnabled);
                assertEquals(expected, String.join(",", pages));
            }
            list.layout(0, 0, 720, 700);
            // After the failed fourth request the list still shows the page fetched before it.
            assertEquals("Page 1", ((TextView) list.getChildAt(0).findViewById(R.id.fx_follow_guide_nick_name_tv)).getText().toString());
        } finally {
            System.setProperty("fx.server", stub);
            server.stop(0);
        }
    }
}
