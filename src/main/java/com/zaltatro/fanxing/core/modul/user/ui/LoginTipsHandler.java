/*
 * Defines the sign-in tips. Implementers supply seven primitives: two ways to attach to a screen,
 * hide, display, and success, warning and error messages. The default methods map the other event
 * names onto these. Loading attaches with showForActivity and then calls display, and every
 * success, failure or cancel hook only calls hide. The error-style hooks call showError, except
 * onFastLoginFail and showFailure, which call showWarning.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.FocusAwareFragment;

public interface LoginTipsHandler {

    void showForActivity(BaseActivity activity, int loginType);

    /**
     * None of the defaults call showForFragment or showSuccess, so callers use them directly.
     */
    void showForFragment(FocusAwareFragment fragment, int loginType);

    void hide();

    void display();

    void showSuccess(Activity activity, String message);

    void showWarning(Activity activity, String message);

    void showError(Activity activity, String message);

    default void showLoading(BaseActivity activity, int loginType) {
        // The tip is set up for the activity and login type first, then shown.
        showForActivity(activity, loginType);
        display();
    }

    default void onStart(BaseActivity activity, int loginType) {
        showLoading(activity, loginType);
    }

    default void startLoading(BaseActivity activity, int loginType) {
        showLoading(activity, loginType);
    }

    default void onSuccess() {
        hide();
    }

    default void hideLoading() {
        hide();
    }

    default void onFailure() {
        hide();
    }

    default void onCancel() {
        hide();
    }

    default void cancelLoading() {
        hide();
    }

    default void showAuthError(Activity activity, String message) {
        showError(activity, message);
    }

    default void onAuthFail(Activity activity, String message) {
        showError(activity, message);
    }

    default void showLoginError(Activity activity, String message) {
        showError(activity, message);
    }

    default void onLoginFail(Activity activity, String message) {
        showError(activity, message);
    }

    default void onFastLoginFail(Activity activity, String message) {
        showWarning(activity, message);
    }

    default void showFailure(Activity activity, String message) {
        showWarning(activity, message);
    }

    /**
     * A hint is shown with error styling.
     */
    default void showHint(Activity activity, String message) {
        showError(activity, message);
    }
}
