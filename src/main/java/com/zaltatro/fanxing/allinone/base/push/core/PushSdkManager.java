/*
 * Singleton that initialises once. The first init stores the application context derived from the
 * given context and logs. Later calls do nothing.
 */
package com.zaltatro.fanxing.allinone.base.push.core;

import android.content.Context;
import android.util.Log;

public class PushSdkManager {
    private static final PushSdkManager INSTANCE = new PushSdkManager();
    private Context context;

    public static PushSdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (this.context == null) {
            // Keeping the application context, rather than the one passed in, avoids holding an
            // Activity beyond its life.
            this.context = context.getApplicationContext();
            Log.i("PushSdkManager", "push initialised");
        }
    }
}
