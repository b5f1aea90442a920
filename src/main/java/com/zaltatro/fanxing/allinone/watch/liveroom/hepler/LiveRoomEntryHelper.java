/*
 * Remembers the activity passed to init through a weak reference, which does not keep that
 * activity from being collected.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class LiveRoomEntryHelper {
    private static WeakReference<Activity> entryActivity;

    public static void init(Activity activity) {
        entryActivity = new WeakReference<>(activity);
    }
}
