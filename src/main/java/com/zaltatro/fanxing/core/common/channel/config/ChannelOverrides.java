/*
 * Resolves the channel id and from-type by preferring integer values stored under CHANNEL_ID and
 * FROM_TYPE in the app's own manifest meta-data, and otherwise returning the caller's value. Both
 * public methods use metaInt, which queries the PackageManager on every call and caches nothing.
 */
package com.zaltatro.fanxing.core.common.channel.config;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** A channel build may override the packaged channel id and from-type in the manifest's meta-data. */
public class ChannelOverrides {

    public static int resolveChannelId(Application application, int channelId) {
        return metaInt(application, "CHANNEL_ID", channelId);
    }

    public static int resolveFromType(Application application, int fromType) {
        return metaInt(application, "FROM_TYPE", fromType);
    }

    private static int metaInt(Application application, String key, int fallback) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Bundle.getInt yields 0, not the fallback, when the key holds a non-int value such as
            // a quoted string.
            return meta != null && meta.containsKey(key) ? meta.getInt(key) : fallback;
        } catch (PackageManager.NameNotFoundException e) {
            return fallback;
        }
    }
}
