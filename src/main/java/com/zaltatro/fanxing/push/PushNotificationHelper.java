package com.zaltatro.fanxing.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class PushNotificationHelper {

  public static int getNotificationId(String tag) {
    return tag == null ? 0 : tag.hashCode() & 0x7fffffff;
  }

  public static void applyNotification(Context context, Notification notification) {
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    manager.notify(notification.contentIntent == null ? 0 : notification.contentIntent.hashCode(), notification);
  }
}
