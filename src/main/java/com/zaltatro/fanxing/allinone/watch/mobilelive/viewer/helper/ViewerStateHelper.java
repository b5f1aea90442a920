/*
 * Resets viewer state by clearing ViewerHelper's current text to empty.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

public class ViewerStateHelper {

    public static void reset() {
        ViewerHelper.getInstance().setCurrentText("");
    }
}
