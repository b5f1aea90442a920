/*
 * Static queries about which build the code runs in, each derived from the mainApp and
 * embeddedMode flags or fixed. The flags start as main app and not embedded. isHwVersion,
 * isPendingOpenEnabled and isRootClickDisabled always return false.
 */
package com.zaltatro.fanxing.allinone.adapter;

public class AdapterRegistry {
    /**
     * isEnabled returns this flag and isReferDisabled returns its negation.
     */
    private static boolean mainApp = true;
    /**
     * isStandalone and hasBottomTab return its negation; hideChatEntry returns it directly.
     */
    private static boolean embeddedMode = false;
    /** The build inside the music app: its new-user video ends in a way back to that app's home. */
    private static boolean mvMode = false;

    public static boolean isMainApp() {
        return mainApp;
    }

    public static boolean isStandalone() {
        return !embeddedMode;
    }

    public static boolean isEmbeddedMode() {
        return embeddedMode;
    }

    public static boolean hasBottomTab() {
        return !embeddedMode;
    }

    public static boolean hideChatEntry() {
        return embeddedMode;
    }

    public static boolean isEnabled() {
        return mainApp;
    }

    public static boolean isHwVersion() {
        return false;
    }

    public static boolean isMvMode() {
        return mvMode;
    }

    public static boolean isPendingOpenEnabled() {
        return false;
    }

    public static boolean isReferDisabled() {
        return !mainApp;
    }

    public static boolean isRootClickDisabled() {
        return false;
    }
}
