/*
 * Single shared instance with a running flag. resume sets the flag only once init has stored a
 * context, and stop clears it.
 */
package com.zaltatro.fanxing.shortvideo.entry;

import android.content.Context;

public class ShortVideoEntryHelper {
    private static final ShortVideoEntryHelper INSTANCE = new ShortVideoEntryHelper();

    private Context context;
    private boolean running;

    public static ShortVideoEntryHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void resume() {
        // Called before init, this leaves running false; called afterwards, it sets running to
        // true.
        running = context != null;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
