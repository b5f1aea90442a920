/*
 * Builds a scrollable list of text rows in code and fills it from one of two history requests,
 * chosen by the intent's activity id. Success and failure share one callback. A failure renders
 * the same empty-state line as an empty list. Both paths check isPageInvalid before touching
 * views.
 */
package com.zaltatro.fanxing.modul.taskcenter2cash.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.modul.taskcenter2cash.protocol.CashHistoryRequest;
import com.zaltatro.fanxing.modul.taskcenter2cash.protocol.WithdrawHistoryRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The withdraw records the cash-out page opens: an activity's withdraw history when opened with
 * KEY_ACTIVITY_ID, else the task center's cash history (first page).
 */
public class TaskRealCashRecordActivity extends BaseUIActivity {
    /**
     * Rebuilt from scratch on every showRecords call.
     */
    private LinearLayout listLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("提现记录");
        setTitleBarEnabled(true);
        ScrollView scrollView = new ScrollView(this);
        listLayout = new LinearLayout(this);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        setContentView(scrollView);
        // Shared by both requests; the isPageInvalid checks stop a late response from drawing into
        // a finished page.
        ApiJsonCallback callback = new ApiJsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                if (!isPageInvalid()) {
                    showRecords(json.optJSONArray("list"));
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                if (!isPageInvalid()) {
                    // A failed request gets no separate error text; it shows the same "no records"
                    // line as an empty list.
                    showRecords(null);
                }
            }
        };
        int activityId = getIntent().getIntExtra("KEY_ACTIVITY_ID", 0);
        // A missing extra reads as 0 and so falls back to the task center's cash history.
        if (activityId > 0) {
            new WithdrawHistoryRequest().requestWithdrawHistory(activityId, callback);
        } else {
            new CashHistoryRequest().requestCashHistory(1, callback);
        }
    }

    private void showRecords(JSONArray list) {
        // Clears the old rows first, so a second response replaces the list instead of appending
        // to it.
        listLayout.removeAllViews();
        // A null list (failure, or no "list" key) and an empty array both show the single
        // empty-state line.
        if (list == null || list.length() == 0) {
            addLine("暂无提现记录");
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // Entries that are not JSON objects are skipped. Missing keys print as empty text,
            // because optString returns "" for them.
            if (item != null) {
                addLine("¥" + item.optString("money") + "  " + item.optString("time") + "  " + item.optString("statusDesc"));
            }
        }
    }

    private void addLine(String text) {
        TextView line = new TextView(this);
        // Converts 16dp to pixels. At density 3.0 that is 48px on the sides and 24px (half) on the
        // top and bottom.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        line.setPadding(padding, padding / 2, padding, padding / 2);
        line.setText(text);
        listLayout.addView(line);
    }
}
