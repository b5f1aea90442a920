/*
 * Attaches a global layout listener to a view's current tree observer. Nothing here removes it
 * again.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui.utils;

import android.view.View;
import android.view.ViewTreeObserver;

public class GlobalLayoutHelper {
    public void addOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }
}
