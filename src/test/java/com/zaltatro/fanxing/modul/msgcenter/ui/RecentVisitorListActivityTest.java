/*
 * Checks that RecentVisitorListActivity asks the server for the recent visitor list only once,
 * even after a pause and resume. It also checks that exactly one MsgCenterRequestEvent is posted
 * on the default EventBus. Requests is a bus subscriber that collects every such event in the
 * order it arrives.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgCenterRequestEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class RecentVisitorListActivityTest extends WithStubServer {
    /**
     * The greenrobot EventBus finds onEventMainThread by its name and delivers each event on the
     * main thread, so the method must stay public with this exact name.
     */
    public static final class Requests {
        final List<MsgCenterRequestEvent> heard = new ArrayList<>();

        public void onEventMainThread(MsgCenterRequestEvent event) {
            heard.add(event);
        }
    }

    @Test
    public void theVisitorsLoadOnceAndTheRequestEventGoesOutOnce() throws Exception {
        Requests requests = new Requests();
        // Registered before the activity is built so an event from the first load is caught. The
        // finally block unregisters it, so a failed assertion leaves nothing on the shared default
        // bus.
        EventBus.getDefault().register(requests);
        // Answers the visitor-list path with two entries and counts how many requests it served.
        try (Replies visitors = new Replies("/service/userspace/recent/vistors/list",
                "{\"list\":[{\"userId\":11,\"nickName\":\"访客一\"},{\"userId\":12,\"nickName\":\"访客二\"}]}")) {
            ActivityController<RecentVisitorListActivity> controller = Robolectric.buildActivity(RecentVisitorListActivity.class).setup();
            RecyclerView list = controller.get().findViewById(R.id.fa_recyclerview);
            runUntil(() -> list.getAdapter().getItemCount() == 2);
            // A pause and resume must not start a second load.
            controller.pause().resume();
            // The real-time sleep lets any background request arrive at the server. The 600 ms
            // main-looper idle then runs delayed posts before both counts are read.
            Thread.sleep(300);
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            assertEquals(1, visitors.served());
            assertEquals(1, requests.heard.size());
        } finally {
            EventBus.getDefault().unregister(requests);
        }
    }
}
