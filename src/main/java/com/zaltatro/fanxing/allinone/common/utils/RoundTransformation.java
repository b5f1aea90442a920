/*
 * Draws the source bitmap through a shader into a new bitmap of the same size, cut to a rounded
 * rectangle.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.zaltatro.fanxing.allinone.base.faimage.ImageTransformation;

/** Rounds the corners of a loaded image by radius px. */
public class RoundTransformation implements ImageTransformation {
    /**
     * Corner radius in pixels, used for both axes; half the side of a square source gives a
     * circle, e.g. 100 on a 200 by 200 image.
     */
    private final int radius;

    public RoundTransformation(int radius, int margin) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // A new ARGB_8888 bitmap starts fully transparent, so the cut-off corners stay
        // see-through.
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return out;
    }
}
