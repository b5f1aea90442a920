/*
 * Stateless helpers for the mini-program box: a null-safe logo lookup, expanding four corner
 * radii, and joining ids.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.utils;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Small helpers of the mini-program box. */
public class MPUtils {

    public static String getLogo(MPRunningEntity entity) {
        return entity == null ? null : entity.logo;
    }

    /** GradientDrawable's eight radii from the four corners (clockwise from top left). */
    public static float[] cornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Each corner repeats its radius for x and y, so (8, 8, 0, 0) gives {8, 8, 8, 8, 0, 0, 0,
        // 0} and rounds only the top.
        return new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
    }

    public static List<String> toIdList(Collection<String> ids) {
        return new ArrayList<>(ids);
    }

    public static String joinIds(List<String> ids) {
        // The ids are joined with commas and no spaces, and an empty list gives an empty string.
        return TextUtils.join(",", ids);
    }
}
