/*
 * A null view is skipped without error; a null drawable goes to View.setBackground, which removes
 * the current background.
 */
package com.zaltatro.fanxing.allinone.common.helper.common;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Sets a view's background drawable. */
public class ViewBackgroundHelper {

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }
}
