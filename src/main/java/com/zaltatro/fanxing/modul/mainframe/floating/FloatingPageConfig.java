/*
 * Pairs a page name with a flag that says whether to show the floating view.
 */
package com.zaltatro.fanxing.modul.mainframe.floating;

import android.app.Activity;

public class FloatingPageConfig {
    public final String pageName;
    public final boolean showFloating;

    public FloatingPageConfig(String pageName, boolean showFloating) {
        this.pageName = pageName;
        this.showFloating = showFloating;
    }

    /**
     * Names the page by the activity's simple class name and always enables floating; a null
     * activity throws a NullPointerException.
     */
    public static FloatingPageConfig getConfig(Activity activity) {
        return new FloatingPageConfig(activity.getClass().getSimpleName(), true);
    }
}
