/*
 * Looks up drawables by resource name in the app's package through one shared, lazily created
 * instance.
 */
package com.zaltatro.fanxing.allinone.common.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class ImageResourceLoader {
    private static ImageResourceLoader instance;
    private final Context context;

    private ImageResourceLoader(Context context) {
        // Keeps only the application context, so the shared instance holds no Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageResourceLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageResourceLoader(context);
        }
        return instance;
    }

    public Drawable getDrawable(String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 for an unknown name, which maps to null.
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }
}
