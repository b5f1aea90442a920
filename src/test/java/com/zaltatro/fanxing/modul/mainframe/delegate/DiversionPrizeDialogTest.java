/*
 * Tests the prize dialog that a lottery launch of the home screen shows, and the dialog's award
 * request going out again after an award is dropped. store puts a reply on the stub server before
 * the screen asks for it. shownOn matches a dialog to the activity it was built on, and prize uses
 * it to pick the award dialog from Robolectric's shown dialogs. The other delegate tests in this
 * package also use store and shownOn.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.watch.mainframe.diversion.MainFrameDiversionHelper;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiversionPrizeDialogTest extends WithStubServer {
    /**
     * The award reply: prize Rose, count "5", type 4 and ticket T-123. The second test swaps the
     * count to "0" for its first reply.
     */
    private static final String AWARD = "{\"prizeName\":\"Rose\",\"prizeNum\":\"5\",\"prizeType\":4,\"ticketNum\":\"T-123\",\"receiveMsg\":\"已发放\"}";

    /** Stores a reply on the stand-in server: a later GET of the path answers with it. */
    static void store(String path, String json) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST. Reading the input stream sends the
        // request and waits for the stub's answer.
        HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("fx.server") + path).openConnection();
        conn.setDoOutput(true);
        conn.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        conn.getInputStream().close();
    }

    /** Whether the dialog was built on the given activity. */
    public static boolean shownOn(Dialog dialog, Activity host) {
        // A dialog's context is often a wrapper around the activity, so the chain of base contexts
        // is walked until it reaches the host or a context that is no wrapper. The result is true
        // only if the dialog is showing and the walk ended at the host.
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && context != host) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return dialog.isShowing() && context == host;
    }

    /**
     * Returns the first shown dialog on the host that has the ticket view, or null, which keeps
     * runUntil polling until it appears.
     */
    private static Dialog prize(Activity host) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (shownOn(dialog, host) && dialog.findViewById(R.id.fx_tv_diversion_lottery_ticket) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aLotteryLaunchShowsTheAwardAndItsTicketCopies() throws Exception {
        store("/mfx-user/diversion/award", AWARD);
        // A signed-in user is set before the home screen starts.
        UserEntity user = new UserEntity();
        user.setUserId(1);
        CommonDeviceInfo.setUserInfo(user);
        Bundle extras = new Bundle();
        extras.putBoolean("KEY_SHOW_LOTTERY", true);
        // The lottery request travels as KEY_SHOW_LOTTERY inside the bundle under extra_datas, on
        // the home-page action.
        Intent intent = new Intent("com.zaltatro.fanxing.ACTION_HOME_PAGE").putExtra("extra_datas", extras);
        ActivityController<MainFrameActivity> home = Robolectric.buildActivity(MainFrameActivity.class, intent).setup();
        runUntil(() -> prize(home.get()) != null);
        Dialog dialog = prize(home.get());
        // Name and count are shown as "Rose X5".
        assertEquals("Rose X5", ((TextView) dialog.findViewById(R.id.fx_tv_diversion_lottery_award_name)).getText().toString());
        assertEquals("T-123", ((TextView) dialog.findViewById(R.id.fx_tv_diversion_lottery_ticket)).getText().toString());
        // Copy puts the ticket on the clipboard and shows the app's copy-success toast.
        dialog.findViewById(R.id.fx_tv_diversion_lottery_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("T-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(home.get().getString(R.string.fx_copy_to_clipboard_successful), ShadowToast.getTextOfLatestToast());
        home.destroy();
    }

    @Test
    public void anAwardDroppedAsInvalidLetsTheNextRequestGoOut() throws Exception {
        // MainFrameDiversionHelper keeps a static displayed flag, so it is set to false here
        // through reflection, and this test starts the same whatever ran before.
        Field displayed = MainFrameDiversionHelper.class.getDeclaredField("displayed");
        displayed.setAccessible(true);
        displayed.set(null, false);
        AtomicInteger served = new AtomicInteger();
        // A private server on a free port answers every path. The first request gets the award
        // with count "0", and every later one gets the real award, each wrapped as
        // {"status":1,"data":...}.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String award = served.incrementAndGet() == 1 ? AWARD.replace("\"5\"", "\"0\"") : AWARD;
            byte[] body = ("{\"status\":1,\"data\":" + award + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String stub = System.getProperty("fx.server");
        // The app reads the server address from fx.server, so it is pointed at this server and
        // restored in the finally block.
        System.setProperty("fx.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            DiversionPrizeDialog dialog = new DiversionPrizeDialog(Robolectric.buildActivity(Activity.class).setup().get(), "test");
            // The first request gets the count-0 award. Each poll then asks again, and the loop
            // ends once a second request has been served, which shows the dropped award did not
            // block the next request.
            dialog.requestAward();
            runUntil(() -> {
                dialog.requestAward();
                return served.get() == 2;
            });
            // Exactly two: no further request had been served when the loop stopped.
            assertEquals(2, served.get());
        } finally {
            System.setProperty("fx.server", stub);
            server.stop(0);
        }
    }
}
