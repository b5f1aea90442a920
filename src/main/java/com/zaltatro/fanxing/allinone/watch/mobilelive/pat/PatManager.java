/*
 * A process-wide singleton that holds the application context, a weak reference to the last
 * attached activity, and a prepared flag. attach fills in the context from the activity when init
 * has not run yet, while prepare and preload only set the flag.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.pat;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class PatManager {
    private static final PatManager INSTANCE = new PatManager();
    private Context appContext;
    private WeakReference<Activity> host;
    private boolean prepared;

    public static PatManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept instead of the one passed in, so the singleton holds no
        // activity.
        appContext = context.getApplicationContext();
    }

    public void preload(Context context) {
        prepared = true;
    }

    public void attach(Activity activity) {
        // A weak reference lets the activity be collected after it is destroyed.
        host = new WeakReference<>(activity);
        if (appContext == null) {
            init(activity);
        }
    }

    public void prepare(Activity activity) {
        preload(activity);
    }
}
