/*
 * Gives fixed answers about the main tabs. The mobile tab is always the IM type 27, so the message
 * tab counts as merged; that tab uses ImMainFragment with the message name and icon. The love-show
 * tab uses MainDynamicsFragment with the follow name and icon. Both tab ids start at -1 and keep
 * whatever their setters store.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.mainframe.ui.MainDynamicsFragment;
import com.zaltatro.fanxing.modul.msgcenter.ui.ImMainFragment;

public class TabStateHelper {
    public static final int MOBILE_TAB_TYPE_IM = 27;

    private static int mobileTabId = -1;
    private static int loveShowTabId = -1;
    private static boolean skipFocusEvent;

    public static boolean isDynamicsTabEnabled() {
        return true;
    }

    public static boolean isMessageTabMerged() {
        // Always true, because getMobileTabType returns MOBILE_TAB_TYPE_IM itself.
        return getMobileTabType() == MOBILE_TAB_TYPE_IM;
    }

    public static int getMobileTabType() {
        return MOBILE_TAB_TYPE_IM;
    }

    public static int getMobileTabId() {
        return mobileTabId;
    }

    public static void setMobileTabId(int id) {
        mobileTabId = id;
    }

    public static int getLoveShowTabId() {
        return loveShowTabId;
    }

    public static void setLoveShowTabId(int id) {
        loveShowTabId = id;
    }

    public static Class<?> getMobileClass() {
        return ImMainFragment.class;
    }

    public static int getMobileName() {
        return R.string.fx_main_tab_message;
    }

    public static int getMobileIcon() {
        return R.drawable.fx_main_tab_icon_message;
    }

    public static Class<?> getLoveShowClass() {
        return MainDynamicsFragment.class;
    }

    public static int getLoveShowName() {
        return R.string.fx_main_tab_follow;
    }

    public static int getLoveShowIcon() {
        return R.drawable.fx_main_tab_icon_follow;
    }

    public static boolean shouldSkipFocusEvent() {
        return skipFocusEvent;
    }
}
