/*
 * Runs TaskCenterActivity under Robolectric and checks three parts: the daily sign-in dialog, the
 * cash red packet entry, and TaskStageAdapter's stage list. Each activity test signs in through
 * FlyScreenSenderTest.logIn and builds the page. It then polls the looper until the dialog or view
 * under test reaches the expected state. Each Replies block overrides one server path only while
 * the block is open. The stage test builds the adapter alone inside a bare activity. logOut clears
 * the login and releases TaskCenterManager, so nothing one test loaded carries into the next.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FlyScreenSenderTest;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.adapter.TaskStageAdapter;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.taskcenter.manager.TaskCenterManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The task center: the daily sign-in dialog, cash red packets, the stage strip's rules. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest extends WithStubServer {

    @After
    public void logOut() {
        CommonDeviceInfo.clearLogin();
        // TaskCenterManager is a singleton, so releasing it keeps one test's loaded tasks out of
        // the next test.
        TaskCenterManager.getInstance().release();
    }

    private static String text(View root, int id) {
        // The view with this id must be a TextView, or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Dialog latest() {
        // ShadowDialog tracks the most recently shown dialog across the whole process, not per
        // activity.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theSignInDialogShowsByItselfOnceAndItsButtonSignsToday() throws Exception {
        FlyScreenSenderTest.logIn(0);
        TaskCenterActivity page = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        // No click happens first; the dialog shows by itself once the page has loaded.
        runUntil(() -> latest() != null && latest().isShowing());
        Dialog dialog = latest();
        assertEquals("立即签到", text(dialog.getWindow().getDecorView(), R.id.sign_in_confirm));
        // The sign list behind the dialog holds five days.
        assertEquals(5, ((RecyclerView) page.findViewById(R.id.fa_task_center_sign_list)).getAdapter().getItemCount());

        try (Replies reward = new Replies("/task/center/task/reward", "{}")) {
            // The click sends the reward request, and the title changes only after the reply is
            // handled, hence the wait.
            dialog.findViewById(R.id.sign_in_confirm).performClick();
            runUntil(() -> text(dialog.getWindow().getDecorView(), R.id.sign_in_title).contains("已连续签到2天"));
            // The reward request carries taskId 501 and sign=true.
            assertTrue(reward.lastRequest().contains("taskId=501") && reward.lastRequest().contains("sign=true"));
        }
        // After the reward reply, the button carries the same post-sign label that the next test
        // expects for a day already signed.
        assertEquals("看直播，赚更多现金", text(dialog.getWindow().getDecorView(), R.id.sign_in_confirm));

        // A second page for the same signed user must not pop the dialog again.
        RecyclerView again = Robolectric.buildActivity(TaskCenterActivity.class).setup().get().findViewById(R.id.fa_task_center_sign_list);
        runUntil(() -> again.getAdapter().getItemCount() == 5);
        // The sleep and the idle give any delayed show a chance to run; if latest() is still the
        // first dialog, no new dialog appeared.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(latest() == dialog);
    }

    @Test
    public void theSignButtonAfterAFailedLoadOffersNoSecondClaimForASignedDay() throws Exception {
        FlyScreenSenderTest.logIn(0);
        // A sign group with taskId 501 and three days: two with status 1 and the last with status
        // 2.
        String signed = "{\"task\":{\"taskId\":501,\"signList\":[{\"reward\":\"0.1\",\"status\":1},{\"reward\":\"0.2\",\"status\":1},{\"reward\":\"20\",\"status\":2}]}}";
        // The first two loads get null replies, so after served() reaches 2 the page holds no sign
        // data. The click must then load again, and the third reply supplies the signed days.
        try (Replies group = new Replies("/task/center/sign/group", null, null, signed)) {
            TaskCenterActivity page = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
            runUntil(() -> group.served() == 2);
            page.findViewById(R.id.fa_task_center_sign_btn).performClick();
            runUntil(() -> latest() != null && latest().isShowing());
            assertEquals("看直播，赚更多现金", text(latest().getWindow().getDecorView(), R.id.sign_in_confirm));
        }
    }

    @Test
    public void cashRedPacketsOpenOneByOneOrAllAtOnceAndGoneOnesSaySo() throws Exception {
        FlyScreenSenderTest.logIn(0);
        TaskCenterActivity page = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        View entry = page.findViewById(R.id.fa_task_center_red_packet);
        // The entry and the sign-in dialog that shows by itself come from two replies, in either order.
        runUntil(() -> entry.getVisibility() == View.VISIBLE && latest() != null);
        // The count in the entry text comes from the red packet reply.
        assertEquals("现金红包 x2", ((TextView) entry).getText().toString());
        // Dismissing the sign-in dialog here makes the next latest() the red packet dialog.
        latest().dismiss();

        entry.performClick();
        // The list dialog is recognised by holding action_btn, which tells it apart from other
        // dialogs.
        runUntil(() -> latest().findViewById(R.id.action_btn) != null && latest().isShowing());
        Dialog list = latest();
        // roll_num shows the number of packets, which is 2 here.
        assertEquals("2", text(list.getWindow().getDecorView(), R.id.roll_num));
        // The action button replaces the list dialog with an opened packet dialog, and afterwards
        // the list is no longer showing.
        list.findViewById(R.id.action_btn).performClick();
        runUntil(() -> latest() != list && latest().isShowing());
        // The opened amount is read only after a second of looper time has run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("0.88", text(latest().getWindow().getDecorView(), R.id.roll_num));
        assertFalse(list.isShowing());

        Dialog opened = latest();
        // The first info reply returns packet rp2 with num 1 and opens a new dialog; the second
        // reply is an empty object and ends in a toast.
        try (Replies info = new Replies("/task/center/cash/red_packet/info", "{\"redPacketInfo\":{\"id\":\"rp2\",\"num\":1}}", "{}")) {
            entry.performClick();
            runUntil(() -> latest() != opened);
            assertNotSame(opened, latest());
            entry.performClick();
            // String.valueOf keeps the check from failing on a null toast text before any toast
            // has shown.
            runUntil(() -> "红包已过期".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertEquals("红包已过期", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void stagesCountDownToClaimableTakeAnyRewardTypeAndScrollOnEachUpdate() {
        // The third stage has status 2 and an ext with time 298, target 300 and autoCount 1; the
        // countdown checks below follow it.
        TaskCenterTaskEntity task = new Gson().fromJson("{\"taskId\":1,\"stageList\":[{\"rewardType\":1,\"status\":1},"
                + "{\"rewardType\":2,\"status\":0},{\"rewardType\":1,\"status\":2,\"ext\":{\"time\":298,\"target\":300,\"autoCount\":1}}]}",
                TaskCenterTaskEntity.class);
        final int[] scrolls = {0};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        host.setContentView(list);
        // This override counts scrollToPositionWithOffset calls, so the test can see how many
        // scrolls the adapter triggers.
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void scrollToPositionWithOffset(int position, int offset) {
                scrolls[0]++;
                super.scrollToPositionWithOffset(position, offset);
            }
        });
        TaskStageAdapter adapter = new TaskStageAdapter(1);
        list.setAdapter(adapter);
        adapter.updateTask(task);
        ShadowLooper.idleMainLooper();
        adapter.updateTask(task);
        ShadowLooper.idleMainLooper();
        // Each updateTask scrolls once after its posted work runs, so two updates give two
        // scrolls, even with the same task.
        assertEquals(2, scrolls[0]);

        FrameLayout parent = new FrameLayout(list.getContext());
        // Position 1 has rewardType 2, and its view type must still produce a holder.
        assertTrue(adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)) != null);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second of looper time adds one to time, taking 298 to 299.
        assertEquals(299, task.getStageList().get(2).getExt().getTime());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The next second brings time to 300, equal to the target, and the stage's status changes
        // from 2 to 0.
        assertEquals(0, task.getStageList().get(2).getStatus());
    }
}
