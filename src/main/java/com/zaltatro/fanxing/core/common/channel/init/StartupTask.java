/*
 * Logs startup completion only once per process, because the static flag turns later calls into
 * no-ops.
 */
package com.zaltatro.fanxing.core.common.channel.init;

import android.util.Log;

public class StartupTask {
    private static boolean done;

    public static void run() {
        if (!done) {
            done = true;
            Log.i("StartupTask", "startup finished");
        }
    }
}
