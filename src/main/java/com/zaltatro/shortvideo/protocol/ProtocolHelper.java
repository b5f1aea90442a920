/*
 * Keeps the activity it is given; start only writes an info line to the Android log under its own
 * tag.
 */
package com.zaltatro.shortvideo.protocol;

import android.app.Activity;
import android.util.Log;

public class ProtocolHelper {
    private final Activity activity;

    public ProtocolHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        Log.i("ProtocolHelper", "short video protocol start");
    }
}
