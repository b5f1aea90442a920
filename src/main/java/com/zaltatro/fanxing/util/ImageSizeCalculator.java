/*
 * Fits an image into a thumbnail box: the longer side is scaled down to 360 and never up, then
 * each side is kept within 120 to 360.
 */
package com.zaltatro.fanxing.util;

import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.ImageSize;

public class ImageSizeCalculator {
    private static final int MAX_SIDE = 360;
    private static final int MIN_SIDE = 120;

    /**
     * Height comes first. Height 720, width 1080 gives scale 1/3, width 360 and height 240; height
     * 2000, width 100 gives width 18, lifted to 120, and height 360; a non-positive side gives 240
     * by 240.
     */
    public ImageSize calculate(int height, int width) {
        if (width <= 0 || height <= 0) {
            return new ImageSize(MIN_SIDE * 2, MIN_SIDE * 2);
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(width, height));
        int w = Math.max(MIN_SIDE, Math.round(width * scale));
        int h = Math.max(MIN_SIDE, Math.round(height * scale));
        return new ImageSize(Math.min(w, MAX_SIDE), Math.min(h, MAX_SIDE));
    }
}
