/*
 * An ImageLoader subclass with static entry points. Both return a plain ImageLoader from with(),
 * not a FaImageLoader.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

import android.content.Context;
import android.support.v4.app.Fragment;

public class FaImageLoader extends ImageLoader {
    protected FaImageLoader(Context context) {
        super(context);
    }

    public static ImageLoader withContext(Context context) {
        return with(context);
    }

    public static ImageLoader withFragment(Fragment fragment) {
        return with(fragment);
    }
}
