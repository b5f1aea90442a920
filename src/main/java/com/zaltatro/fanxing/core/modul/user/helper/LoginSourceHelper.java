/*
 * Gives a listener the simple class name of the top activity, or null when there is none.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.core.common.channel.AppActivityManager;

public class LoginSourceHelper {

    public static void request(Context context, final OnResultListener listener) {
        // Posted to the main looper, so the listener runs later on the main thread and sees
        // whatever activity is on top at that moment.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity top = AppActivityManager.getTopActivity();
                listener.onResult(top != null ? top.getClass().getSimpleName() : null);
            }
        });
    }

    public interface OnResultListener {
        void onResult(String result);
    }
}
