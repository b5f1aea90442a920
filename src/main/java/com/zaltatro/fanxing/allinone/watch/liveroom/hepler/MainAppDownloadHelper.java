/*
 * Opens the main app's download link in whatever app handles a view intent; GuideAppHelper uses
 * MAIN_APP_PACKAGE to look the installed app up.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class MainAppDownloadHelper {
    static final String MAIN_APP_PACKAGE = "com.zaltatro.android";
    private static final String DOWNLOAD_URL = "https://download.service.example/main_app.apk";

    public static void startDownload(Activity activity) {
        // A null or finishing activity is skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_URL)));
        } catch (ActivityNotFoundException e) {
            Log.w("MainAppDownloadHelper", "no handler for " + DOWNLOAD_URL);
        }
    }
}
