package com.zaltatro.fanxing.modul.mainframe.helper.negative;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.modul.mainframe.callback.NegativeReportCallback;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportBiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportConfigEntity;

/** The "not interested" panel a long press opens on a live hall cell. */
public class NegativeReportHelper {

    public static boolean isEnabled() {
        return AppConstants.isNegativeReportEnabled();
    }

    public static boolean canShowNegativeReport(Activity activity, int shownPosition, int position, int itemCount) {
        return isAlive(activity) && position >= 0 && position < itemCount && position != shownPosition;
    }

    public static boolean canDismissNegativeReport(Activity activity, int position) {
        return isAlive(activity) && position >= 0;
    }

    /** A tap while a panel is open only closes the panel. */
    public static boolean interceptItemClick(NegativeReportCallback callback, int shownPosition, int position) {
        if (shownPosition < 0) {
            return false;
        }
        callback.dismissNegativeReport();
        return true;
    }

    /** Opens the panel unless the star is followed and the cell asks to check that. */
    static boolean show(Activity activity, NegativeReportConfigEntity config, NegativeReportBiEntity bi) {
        if (config.checkFollow && bi.follow) {
            return false;
        }
        config.callback.showNegativeReport(config.position);
        Statistics.onEvent(activity, "fx_livehall_negative_show", bi.roomId, bi.source);
        return true;
    }

    public static void reportCloseClick(Activity activity, NegativeReportBiEntity bi) {
        Statistics.onEvent(activity, "fx_livehall_negative_close_click", bi.roomId, bi.source);
    }

    private static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
