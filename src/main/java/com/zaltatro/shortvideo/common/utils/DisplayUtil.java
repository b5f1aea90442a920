/*
 * Converts dp to whole pixels by screen density; adding 0.5 before truncating rounds positive
 * results to the nearest.
 */
package com.zaltatro.shortvideo.common.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
