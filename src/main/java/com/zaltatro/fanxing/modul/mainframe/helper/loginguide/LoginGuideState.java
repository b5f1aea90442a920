/*
 * Decides whether to open the main login guide and records that in static flags and the default
 * shared preferences. tryShow checks the stored first-launch mark, show checks the in-memory flags
 * and the pending state, and showGuide marks the guide as shown, stores the mark and starts the
 * guide activity.
 */
package com.zaltatro.fanxing.modul.mainframe.helper.loginguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

public class LoginGuideState {
    private static final String KEY_GUIDE_SHOWN = "login_main_guide_shown";

    public static boolean guideEnabled;
    public static boolean guideHandled;
    private static boolean showing;
    private static boolean shown;
    private static boolean blocked;

    public static boolean isGuideEnabled() {
        return guideEnabled;
    }

    public static boolean isFirstLaunch(Context context) {
        // The first launch lasts until showGuide writes this key; the stored value survives
        // restarts, unlike the static flags.
        return !PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static boolean isPending() {
        // Pending only while the guide is enabled, not yet handled and the user is signed out.
        return guideEnabled && !guideHandled && !CommonDeviceInfo.isLogin();
    }

    public static boolean isShown() {
        return shown;
    }

    public static boolean isShowing() {
        return showing;
    }

    public static boolean isGuideShowing() {
        return showing;
    }

    public static void show(Activity activity) {
        if (showing || blocked || !isPending()) {
            return;
        }
        showGuide(activity);
    }

    public static void tryShow(Activity activity) {
        if (isFirstLaunch(activity)) {
            show(activity);
        }
    }

    /** The login guide is for a user who is not signed in. */
    public static void showGuide(Activity activity) {
        if (CommonDeviceInfo.isLogin()) {
            return;
        }
        showing = true;
        shown = true;
        guideHandled = true;
        // apply updates the in-memory preferences at once and writes to disk later, so
        // isFirstLaunch turns false right away.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(KEY_GUIDE_SHOWN, true).apply();
        activity.startActivity(new Intent(activity, com.zaltatro.fanxing.core.modul.user.ui.flavor.LoginMainGuideActivity.class));
    }

    public static void setDismissed(boolean dismissed) {
        // Only true clears showing; passing false leaves it as it is.
        if (dismissed) {
            showing = false;
        }
    }

    public static boolean isBlocked() {
        return blocked;
    }

    public static void setBlocked(boolean value) {
        blocked = value;
    }

    /**
     * Clears the session flags but not blocked or the stored first-launch mark, so tryShow still
     * will not show the guide again after a reset.
     */
    public static void reset() {
        showing = false;
        shown = false;
        guideHandled = false;
    }
}
