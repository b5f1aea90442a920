package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.DebugLog;

/** Notes the popups the main screens show (log only). */
public class RoomUiHelper {

    public static void onPopupShown(Context context) {
        DebugLog.log("RoomUiHelper", "popup shown on " + context);
    }
}
