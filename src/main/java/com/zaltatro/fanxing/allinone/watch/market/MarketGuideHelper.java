package com.zaltatro.fanxing.allinone.watch.market;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class MarketGuideHelper {

    /** Opens the app-store page of the package, this app's own when none is given. */
    public static void show(Activity activity, ShowMarketGuideEvent event) {
        String pkg = TextUtils.isEmpty(event.packageName) ? activity.getPackageName() : event.packageName;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            // no app store on this device
        }
    }
}
