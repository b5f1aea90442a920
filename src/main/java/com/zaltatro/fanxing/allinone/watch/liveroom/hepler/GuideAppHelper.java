/*
 * Sends the user to the main app, launching it when the package manager finds a launch intent and
 * starting its download when it finds none.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.app.Activity;
import android.content.Intent;

public class GuideAppHelper {

    /** Opens the main app when it is installed, otherwise its download. */
    public static void open(Activity activity) {
        // A null or finishing activity is skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(MainAppDownloadHelper.MAIN_APP_PACKAGE);
        if (launch != null) {
            activity.startActivity(launch);
        } else {
            MainAppDownloadHelper.startDownload(activity);
        }
    }
}
