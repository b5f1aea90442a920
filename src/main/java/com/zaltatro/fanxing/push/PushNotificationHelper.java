package com.zaltatro.fanxing.push;

import android.app.Notification;
import android.content.Context;

public class PushNotificationHelper {

    public static int getNotificationId(String tag) {
        return tag == null ? 0 : tag.hashCode() & 0x7fffffff;
    }

    /** Applies the push sound and vibration; the caller posts the notification under its own id. */
    public static void applyNotification(Context context, Notification notification) {
        notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
    }
}
