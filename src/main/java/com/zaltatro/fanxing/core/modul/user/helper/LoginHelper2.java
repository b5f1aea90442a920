/*
 * Supplies the quick-login number and signs in with it through LoginManager.loginByMobileToken.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;

public class LoginHelper2 {
    private static String quickNumber;

    public static void fetchQuickNumber(Context context, final LoginResultCallback callback) {
        // Posted to the main looper, so the callback always runs later on the main thread. It gets
        // quickNumber as it is at that time, which is null after reset.
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(quickNumber));
    }

    public static void readPhoneNumber(Context context, LoginResultCallback callback) {
        fetchQuickNumber(context, callback);
    }

    public static void login(Context context, String encryptNumber, long kugouId, LoginCallback callback) {
        // The encrypted number and kugouId go to the shared LoginManager, which queues the
        // callback and answers it when the server replies.
        LoginManager.getInstance(context).loginByMobileToken(encryptNumber, kugouId, callback);
    }

    public static void reset() {
        quickNumber = null;
    }

    public static void clearState() {
        reset();
    }

    public interface LoginResultCallback {
        void onResult(String encryptNumber);
    }
}
