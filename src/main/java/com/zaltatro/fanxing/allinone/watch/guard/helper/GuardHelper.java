/*
 * One shared instance that tracks a loaded flag and a weak reference to a bound activity; the
 * reference does not keep the activity alive. load sets the flag only for a non-null context.
 * unbind drops the reference and clears the flag until load runs again.
 */
package com.zaltatro.fanxing.allinone.watch.guard.helper;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class GuardHelper {
    private static final GuardHelper INSTANCE = new GuardHelper();
    private WeakReference<Activity> host;
    private boolean loaded;

    public static GuardHelper getInstance() {
        return INSTANCE;
    }

    public void load(Context context) {
        loaded = context != null;
    }

    public void bind(Activity activity) {
        host = new WeakReference<>(activity);
    }

    public void unbind() {
        host = null;
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
