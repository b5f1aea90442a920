/*
 * Gives a NotificationCompat builder for a channel id, creating that channel first on Android 8.0
 * (API 26) and later.
 */
package com.zaltatro.fanxing.push.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NotificationHelper {

    public static NotificationCompat.Builder createBuilder(Context context, String channelId) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only if it is missing. An existing channel keeps the settings
            // it already has, and its name is the id itself.
            if (manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        // Auto-cancel removes the notification once the user taps it.
        return new NotificationCompat.Builder(context, channelId).setAutoCancel(true);
    }
}
