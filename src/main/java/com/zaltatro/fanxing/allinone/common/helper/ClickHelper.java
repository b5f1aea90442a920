/*
 * Three more names for AbilityHelper.canClick; they share its single 500 ms click window with
 * every other caller.
 */
package com.zaltatro.fanxing.allinone.common.helper;

public class ClickHelper {
    public static boolean isClickAllowed() {
        return AbilityHelper.canClick();
    }

    public static boolean isNotFastClick() {
        return AbilityHelper.canClick();
    }

    public static boolean isClickEnabled() {
        return AbilityHelper.canClick();
    }
}
