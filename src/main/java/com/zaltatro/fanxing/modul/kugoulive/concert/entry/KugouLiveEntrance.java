/*
 * Logs the entry arguments, then, only when an H5 URL is given, opens it with a VIEW intent
 * limited to this app's own package; the ids and types are only logged.
 */
package com.zaltatro.fanxing.modul.kugoulive.concert.entry;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class KugouLiveEntrance {

    public static void enter(Activity activity, int type, long concertId, int concertType, int liveType, String h5Url) {
        Log.i("KugouLiveEntrance", "enter type=" + type + " concertId=" + concertId + " concertType=" + concertType + " liveType=" + liveType);
        if (!TextUtils.isEmpty(h5Url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(h5Url));
            // Restricted to this package, the URL resolves only inside this app; if nothing here
            // handles it, startActivity throws ActivityNotFoundException.
            intent.setPackage(activity.getPackageName());
            activity.startActivity(intent);
        }
    }
}
