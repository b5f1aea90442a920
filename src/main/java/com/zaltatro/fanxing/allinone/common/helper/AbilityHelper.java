/*
 * Debounces taps with two app-wide timestamps: one for clicks with a 500 ms window and one for
 * long clicks with a 1000 ms window. Both use the boot clock, so changes to the wall clock do not
 * affect them. Every click-named alias calls canClick, so one tap anywhere starts the window for
 * all callers. Calling two aliases for the same tap rejects the second. The double-click getters
 * read FeatureSwitch instead.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.common.constant.FeatureSwitch;

public class AbilityHelper {
    private static final long CLICK_INTERVAL = 500L;
    private static final long LONG_CLICK_INTERVAL = 1000L;
    private static long lastClickTime;
    private static long lastLongClickTime;

    public static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        // Zero means no click has been accepted yet, so the first call passes. For example, after
        // a click is accepted at 10000, a call at 10300 is refused without moving the timestamp,
        // and a call at 10500 passes.
        if (lastClickTime > 0 && now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static synchronized void recordClick() {
        lastClickTime = SystemClock.elapsedRealtime();
    }

    public static synchronized boolean checkLongClickInterval() {
        long now = SystemClock.elapsedRealtime();
        if (lastLongClickTime > 0 && now - lastLongClickTime < LONG_CLICK_INTERVAL) {
            return false;
        }
        lastLongClickTime = now;
        return true;
    }

    public static boolean isFastClick() {
        return !canClick();
    }

    public static boolean isClickAllowed() {
        return canClick();
    }

    public static boolean isClickAvailable() {
        return canClick();
    }

    public static boolean isClickable() {
        return canClick();
    }

    public static boolean isAvailable() {
        return canClick();
    }

    public static boolean canJump() {
        return canClick();
    }

    public static boolean canOpenDetail() {
        return canClick();
    }

    public static boolean checkClickInterval() {
        return canClick();
    }

    public static boolean checkCanChat() {
        return canClick();
    }

    public static boolean isDoubleClickDisabled() {
        return !FeatureSwitch.isDoubleClickEnabled();
    }

    public static boolean isDoubleTapDisabled() {
        return isDoubleClickDisabled();
    }

    public static boolean isEnabled() {
        return isDoubleClickDisabled();
    }
}
