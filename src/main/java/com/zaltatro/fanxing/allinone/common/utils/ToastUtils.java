/*
 * Shows toasts: the two-argument forms pass straight to FxToast, and the gravity form builds a
 * short platform toast itself.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        FxToast.show(context, text);
    }

    public static void show(Context context, int resId) {
        FxToast.show(context, resId);
    }

    public static void show(Context context, CharSequence text, int gravity) {
        // A null context or text shows nothing.
        if (context == null || text == null) {
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Zero offsets put the toast right at the edge the gravity names.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
