package com.zaltatro.fanxing.allinone.watch.livehall.viewmode.entity;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/** The live hall's view mode from the online config: 0 off, 1 square covers, 2 tall covers. */
public class ViewModeHelper {

    public static boolean isEnabled() {
        return getViewMode() > 0;
    }

    public static int getViewMode() {
        return AppConstants.getInt("live_hall_view_mode", 0);
    }
}
