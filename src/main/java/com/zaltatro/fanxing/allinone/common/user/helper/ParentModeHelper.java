/*
 * Answers parent-mode questions from CommonDeviceInfo.isParentModeOn; the userId overloads ignore
 * their argument. The singleton holds a YoungModeEntity that loadConfig creates when absent and
 * release clears, so a later loadConfig builds a fresh one. showLimitDialog shows a one-button
 * notice.
 */
package com.zaltatro.fanxing.allinone.common.user.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

public class ParentModeHelper {
    public interface ConfigCallback {
        void onConfigLoaded();
    }

    private static final ParentModeHelper INSTANCE = new ParentModeHelper();
    /**
     * Static, so it is shared by all callers; isVerifyRequired is true only while parent mode is
     * on and this flag is false.
     */
    private static boolean verified;

    private YoungModeEntity youngModeEntity;

    public static ParentModeHelper getInstance() {
        return INSTANCE;
    }

    public YoungModeEntity getYoungModeEntity() {
        return youngModeEntity;
    }

    public void release() {
        youngModeEntity = null;
    }

    public static boolean isParentModeOn() {
        return CommonDeviceInfo.isParentModeOn();
    }

    public static boolean isParentModeOn(long userId) {
        return isParentModeOn();
    }

    public static boolean isParentMode() {
        return isParentModeOn();
    }

    public static boolean isRestricted(long userId) {
        return isParentModeOn(userId);
    }

    public static boolean isVerifyRequired() {
        return isParentModeOn() && !verified;
    }

    public static boolean isVerified() {
        return verified;
    }

    public static void loadConfig(final ConfigCallback callback) {
        // An existing entity is kept, so repeated loads do not replace it until release runs.
        if (INSTANCE.youngModeEntity == null) {
            INSTANCE.youngModeEntity = new YoungModeEntity();
        }
        if (callback != null) {
            // The callback is posted rather than called directly, so it runs on the main thread
            // after loadConfig returns, even when loadConfig was called from the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onConfigLoaded();
                }
            });
        }
    }

    public static void showLimitDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        // Showing a dialog on a null or finishing activity would fail, so the notice is dropped
        // instead.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }
}
