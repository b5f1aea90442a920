/*
 * An ImageLoader subclass adding nothing beyond a protected constructor.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

import android.content.Context;

public class FAImage extends ImageLoader {
    protected FAImage(Context context) {
        super(context);
    }
}
