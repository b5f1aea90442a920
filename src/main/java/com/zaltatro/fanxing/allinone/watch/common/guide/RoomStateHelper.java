/*
 * Reads the guide's online switch from AppConstants and keeps whether the guide has been shown in
 * a preference. That preference reads false until setEnterGuideShown stores true, and nothing here
 * clears it.
 */
package com.zaltatro.fanxing.allinone.watch.common.guide;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;

/** The one-time guide on the first room of the live hall. */
public class RoomStateHelper {
    private static final String KEY_ENTER_GUIDE_SHOWN = "fx_room_enter_guide_shown";

    public static boolean isEnterGuideEnabled() {
        return AppConstants.isEnterGuideEnabled();
    }

    public static boolean hasShownEnterGuide() {
        return PreferenceUtil.getBoolean(KEY_ENTER_GUIDE_SHOWN, false);
    }

    public static void setEnterGuideShown() {
        PreferenceUtil.putBoolean(KEY_ENTER_GUIDE_SHOWN, true);
    }
}
