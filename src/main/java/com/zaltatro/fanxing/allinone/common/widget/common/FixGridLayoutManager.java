/*
 * A GridLayoutManager whose toString returns a settable tag, so any log line that prints the
 * manager shows that tag instead of the default object string.
 */
package com.zaltatro.fanxing.allinone.common.widget.common;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class FixGridLayoutManager extends GridLayoutManager {

    public FixGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FixGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Holds the class name until setLogTag replaces it.
     */
    private String logTag = "FixGridLayoutManager";

    /** The name the list goes by in logs. */
    public void setLogTag(String tag) {
        logTag = tag;
    }

    @Override
    public String toString() {
        return logTag;
    }
}
