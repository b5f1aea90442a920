package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper;

import android.content.Context;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

public class KucyResHelper {

    /** Names and addresses of the kucy level and title icons. */
    public static String getLevelIconName(int level) {
        return "fa_kucy_level_" + level;
    }

    public static String getTitleIconUrl(Context context, boolean mobile, int titleLevel) {
        return AppConstants.getKucyTitleIconUrl(mobile, titleLevel);
    }
}
