/*
 * Handles the response that says whether the user has unclaimed beans: it stores the boolean
 * "result" on the checker and, when true, starts the star-task award check.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import org.json.JSONObject;

import com.zaltatro.fanxing.allinone.network.RequestCallbacks.ApiJsonCallback;

class UngetBeanCallback extends ApiJsonCallback {
    /**
     * Must be assigned before any response arrives, since every callback writes through it.
     */
    StarTaskChecker checker;

    @Override
    public void onSuccess(JSONObject json) {
        checker.requestInFlight = false;
        if (json != null) {
            checker.hasUngetBean = json.optBoolean("result");
            if (checker.hasUngetBeanState()) {
                checker.checkStarTaskAward();
            }
        }
    }

    @Override
    public void onFail(Integer errorCode, String errorMsg) {
        checker.requestInFlight = false;
    }

    @Override
    public void onNetworkError() {
        onFail(-1, "网络异常");
    }
}
