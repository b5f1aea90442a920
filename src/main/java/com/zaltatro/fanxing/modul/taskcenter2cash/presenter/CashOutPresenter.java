/*
 * Each action shows the view's loading dialog, sends one request and then, in the callback, hides
 * the dialog, shows a toast and may ask the view to refresh. Callbacks do nothing once release has
 * run, so late responses never touch a dismissed page. A failed withdraw keeps its cost id, and
 * onAuthSuccess sends it again. onHostPause and onHostVisible together refetch the balance after
 * the page comes back.
 */
package com.zaltatro.fanxing.modul.taskcenter2cash.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.taskcenter2cash.protocol.ActivityWithdrawRequest;
import com.zaltatro.fanxing.modul.taskcenter2cash.ui.CashOutView;

import org.json.JSONObject;

/**
 * The cash-out page's requests: a withdraw of one option (retried once the user has passed the
 * identity check the server asked for) and the exchange of the whole cash balance into star coins.
 */
public class CashOutPresenter {
    private final Activity activity;
    private final CashOutView view;
    private View root;
    /**
     * Cost id of the last withdraw that failed, or 0 when none is pending. onAuthSuccess retries
     * it only when it is above 0.
     */
    private long failedCostId;
    private boolean paused;
    /**
     * Set by release; every callback checks it first, because the requests themselves are not
     * cancelled.
     */
    private boolean released;

    public CashOutPresenter(Activity activity, CashOutView view) {
        this.activity = activity;
        this.view = view;
    }

    public void attachView(View root) {
        this.root = root;
    }

    public void withdraw(final long costId) {
        view.showLoadingDialog();
        new ActivityWithdrawRequest().requestWithdraw(costId, view.getActivityId(), 0, new ApiJsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                if (released) {
                    return;
                }
                // Cleared so that a later identity-check success does not repeat a withdraw that
                // already went through.
                failedCostId = 0;
                view.dismissLoadingDialog();
                FxToast.show(activity, "提现申请已提交");
                // Passes the withdrawn option's id, unlike the exchange and resume paths, which
                // pass 0 to mean "refetch only".
                view.refreshBalance(costId);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                if (released) {
                    return;
                }
                // Every failure records costId, whatever the error code, so any later
                // onAuthSuccess call retries this option.
                failedCostId = costId;
                view.dismissLoadingDialog();
                // Falls back to the fixed message when the server sends an empty or null error
                // text.
                FxToast.show(activity, TextUtils.isEmpty(errorMsg) ? "提现失败" : errorMsg);
            }
        });
    }

    /** Cash of the activity into star coins, 100 coins a yuan. */
    public void exchangeCoin(int activityId) {
        view.showLoadingDialog();
        HttpRequestBuilder.create().setMode(HttpRequestBuilder.METHOD_POST)
                .setUrl("https://api.service.example/task/center/activity/exchange_coin")
                .addParam("activityId", activityId)
                .execute(new ApiJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        if (released) {
                            return;
                        }
                        view.dismissLoadingDialog();
                        FxToast.show(activity, "兑换成功");
                        // 0 means no particular withdraw option: the view only fetches the balance
                        // again.
                        view.refreshBalance(0);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        if (released) {
                            return;
                        }
                        view.dismissLoadingDialog();
                        FxToast.show(activity, TextUtils.isEmpty(errorMsg) ? "兑换失败" : errorMsg);
                    }
                });
    }

    /** The identity check passed: the withdraw it stopped goes again. */
    public void onAuthSuccess() {
        // Sends the same option again through withdraw, which resets or keeps failedCostId
        // depending on the new result.
        if (failedCostId > 0) {
            withdraw(failedCostId);
        }
    }

    /** Back on the page after leaving it: the balance may have moved meanwhile. */
    public void onHostVisible() {
        // Refetches only after a pause was recorded, so the first time the page becomes visible
        // causes no extra request. The flag is reset, so one pause leads to one refresh.
        if (paused) {
            paused = false;
            view.refreshBalance(0);
        }
    }

    public void onHostPause() {
        paused = true;
    }

    /**
     * Hides a dialog that may still be showing; any response that arrives later returns early on
     * the released flag.
     */
    public void release() {
        released = true;
        view.dismissLoadingDialog();
    }
}
