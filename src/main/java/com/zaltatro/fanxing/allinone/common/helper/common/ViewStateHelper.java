/*
 * Makes every non-null view in the array VISIBLE and enabled, so INVISIBLE and GONE views both
 * come back; a null array or null entries are skipped.
 */
package com.zaltatro.fanxing.allinone.common.helper.common;

import android.view.View;

/** Puts views back into their shown, usable state. */
public class ViewStateHelper {
    public static void apply(View[] views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                view.setEnabled(true);
            }
        }
    }
}
