/*
 * Opens the auth middle screen and keeps its callback in a static slot until dispatchResult
 * delivers one outcome. The slot is shared by all instances, so a second verify replaces the first
 * callback and release on any instance clears it.
 */
package com.zaltatro.fanxing.modul.authv2.strategy;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.modul.authv2.entity.AuthEntity;
import com.zaltatro.fanxing.modul.authv2.ui.AuthMiddleStateActivity;

public class AuthStrategy {
    private static AuthStrategyCallback pendingCallback;

    private final Activity activity;
    private final boolean showRetry;

    public AuthStrategy(Activity activity, boolean showRetry) {
        this.activity = activity;
        this.showRetry = showRetry;
    }

    public void verify(AuthEntity entity, int fromType, AuthStrategyCallback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(activity, AuthMiddleStateActivity.class);
        intent.putExtra("auth_transaction_id", entity.transactionId);
        intent.putExtra("auth_scene", entity.scene);
        intent.putExtra("auth_from_type", fromType);
        // Retry is offered only when both this strategy and the entity allow it.
        intent.putExtra("auth_show_retry", showRetry && entity.isShowRetry);
        activity.startActivity(intent);
    }

    public void startAuth(AuthEntity entity, int fromType, AuthStrategyCallback callback) {
        verify(entity, fromType, callback);
    }

    /**
     * Takes and clears the slot before calling, so each verify gets at most one outcome: 0 is
     * success, any negative code is cancel (the middle screen sends -1 on back), and any positive
     * code is failure with msg.
     */
    public static void dispatchResult(int code, String msg) {
        AuthStrategyCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess();
        } else if (code < 0) {
            callback.onCancel();
        } else {
            callback.onFail(code, msg);
        }
    }

    public void release() {
        pendingCallback = null;
    }
}
