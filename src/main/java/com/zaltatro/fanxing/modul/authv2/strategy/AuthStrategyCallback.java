/*
 * Outcomes AuthStrategy.dispatchResult picks by the result code: zero, positive or negative.
 */
package com.zaltatro.fanxing.modul.authv2.strategy;

public interface AuthStrategyCallback {
    void onSuccess();

    void onFail(int code, String msg);

    void onCancel();
}
