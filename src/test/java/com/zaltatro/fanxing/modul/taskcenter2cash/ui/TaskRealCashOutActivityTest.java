/*
 * Drives the cash-out page from its deep link through to the records page, against the shared stub
 * server. FxCoreLiveActivity.openFAPage resolves the link into an intent. That intent starts
 * TaskRealCashOutActivity, and the test waits for the loaded balance and option tags. It then
 * selects an option, withdraws, checks the balance and request, and follows the records entry.
 */
package com.zaltatro.fanxing.modul.taskcenter2cash.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.core.common.liveroom.FxCoreLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The cash-out page the deep link opens: balance, options, a withdraw, the records page. */
@RunWith(RobolectricTestRunner.class)
public class TaskRealCashOutActivityTest extends WithStubServer {

    /**
     * Starts the page through the same link routing a user's link takes, not by building the
     * intent by hand, so the page-id-to-activity routing is exercised too; query is appended to
     * the link unchanged.
     */
    private static TaskRealCashOutActivity open(String query) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // openFAPage must report that it handled the link, and only then is there a started intent
        // to read.
        assertTrue(FxCoreLiveActivity.openFAPage(from, Uri.parse("fanxing://page?FAPageId=244989451" + query)));
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        TaskRealCashOutActivity page = Robolectric.buildActivity(TaskRealCashOutActivity.class, intent).setup().get();
        // The option tag and the balance text are filled in after setup returns, so both are
        // polled; asserting earlier would read an empty layout.
        runUntil(() -> page.findViewById(R.id.fx_cash_out_select_2).getTag() != null
                && text(page, R.id.fx_task_cash_out_num).contains("15"));
        return page;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aChosenOptionWithdrawsAndTheBalanceDropsByIt() throws Exception {
        TaskRealCashOutActivity page = open("");
        assertTrue(text(page, R.id.fx_task_cash_out_num).contains("15.50"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fx_task_cash_out_withdraw_tip_tv).getVisibility());
        // No option has been chosen yet, so the withdraw button starts disabled.
        assertFalse(page.findViewById(R.id.fx_task_cash_out_btn).isEnabled());

        // The Replies object serves an empty JSON object on the withdraw endpoint within the try
        // block and counts the requests it serves.
        try (Replies withdraw = new Replies("/task/center/activity/withdraw", "{}")) {
            page.findViewById(R.id.fx_cash_out_select_2).performClick();
            page.findViewById(R.id.fx_task_cash_out_btn).performClick();
            // Waits for exactly one withdraw request and for the new balance: 15.50 before, 5.50
            // after, so the chosen option is worth 10.
            runUntil(() -> withdraw.served() == 1 && text(page, R.id.fx_task_cash_out_num).contains("5.50"));
            // costId=2 ties the request to the second option clicked above.
            assertTrue(withdraw.lastRequest().contains("costId=2"));
            assertTrue(text(page, R.id.fx_task_cash_out_num).contains("5.50"));
        }

        page.findViewById(R.id.fx_task_cash_out_record).performClick();
        // The records entry starts a new activity rather than changing this page.
        Intent records = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(TaskRealCashRecordActivity.class.getName(), records.getComponent().getClassName());
    }
}
