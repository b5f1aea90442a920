/*
 * Process-wide singleton that holds a context, a window token and a visibility flag set by
 * callers.
 */
package com.zaltatro.fanxing.allinone.watch.floating.bussiness;

import android.content.Context;
import android.os.IBinder;

public class FloatingBusiness {
    private static final FloatingBusiness INSTANCE = new FloatingBusiness();
    private Context context;
    private IBinder windowToken;
    private boolean visible;

    public static FloatingBusiness getInstance() {
        return INSTANCE;
    }

    public void attach(Context context, IBinder windowToken) {
        this.context = context;
        this.windowToken = windowToken;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Reports visible only when the flag is set and attach has supplied a non-null token.
     */
    public boolean isVisible() {
        return visible && windowToken != null;
    }
}
