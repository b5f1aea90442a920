/*
 * Feature switches read through AppConstants. The two headline switches forward to AppConstants
 * getters, so "headline_send_gift" and "headline_hint" each control two method names. Native
 * memory detection and conference are off by default; the others are on.
 */
package com.zaltatro.fanxing.allinone.common.constant;

public class FeatureSwitch {
    public static boolean isMainWebViewEnabled() {
        return AppConstants.getBool("main_webview", true);
    }

    public static boolean isNativeMemoryDetectEnabled() {
        return AppConstants.getBool("native_memory_detect", false);
    }

    public static boolean isHeadlineSendGiftEnabled() {
        return AppConstants.isSendGiftEnabled();
    }

    public static boolean isHeadlineNewStyleEnabled() {
        return AppConstants.isHeadlineHintEnabled();
    }

    public static boolean isDoubleClickEnabled() {
        return AppConstants.getBool("chat_double_click", true);
    }

    public static boolean isConferenceOpen() {
        return AppConstants.getBool("conference_open", false);
    }
}
