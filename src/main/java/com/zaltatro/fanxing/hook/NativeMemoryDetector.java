/*
 * A single shared instance: isEnabled returns false, and start writes one info line under the
 * NativeMemoryDetector tag with the given activity's simple class name, so the activity must be
 * non-null.
 */
package com.zaltatro.fanxing.hook;

import android.app.Activity;
import android.util.Log;

public class NativeMemoryDetector {
    private static final NativeMemoryDetector INSTANCE = new NativeMemoryDetector();

    public static NativeMemoryDetector getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return false;
    }

    public void start(Activity activity, boolean dumpJava, boolean dumpNative, boolean upload) {
        Log.i("NativeMemoryDetector", "start " + activity.getClass().getSimpleName());
    }
}
