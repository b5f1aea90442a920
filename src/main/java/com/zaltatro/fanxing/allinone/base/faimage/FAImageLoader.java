/*
 * Another ImageLoader subclass that only forwards its protected constructor.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

import android.content.Context;

public class FAImageLoader extends ImageLoader {
    protected FAImageLoader(Context context) {
        super(context);
    }
}
