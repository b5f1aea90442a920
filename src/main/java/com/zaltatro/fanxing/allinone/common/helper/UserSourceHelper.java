/*
 * Keeps process-wide static flags about where the user came from and which main tab is selected.
 * Selecting a main tab records its index and clears both the visitor-list and square flags. The
 * special-tab flag survives tab changes.
 */
package com.zaltatro.fanxing.allinone.common.helper;

public class UserSourceHelper {
    private static boolean fromVisitorList;
    private static boolean fromSquare;
    private static boolean specialTab;
    private static int mainTabIndex;

    public static void setFromVisitorList(boolean value) {
        fromVisitorList = value;
    }

    public static void markSource(boolean value) {
        fromSquare = value;
    }

    public static void markSpecialTab() {
        specialTab = true;
    }

    public static void markNormalTab() {
        specialTab = false;
    }

    public static void onMainTabSelected(int position) {
        mainTabIndex = position;
        fromVisitorList = false;
        fromSquare = false;
    }
}
