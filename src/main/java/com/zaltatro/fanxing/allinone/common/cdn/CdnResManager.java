package com.zaltatro.fanxing.allinone.common.cdn;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import java.io.File;

public class CdnResManager {

    /**
     * Art the app downloads from its CDN after install, kept under files/cdn_res by name; a name not
     * downloaded yet has no drawable.
     */
    private static CdnResManager instance;
    private final Context context;

    private CdnResManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CdnResManager getInstance(Context context) {
        if (instance == null) {
            instance = new CdnResManager(context);
        }
        return instance;
    }

    public Drawable getDrawable(String name) {
        File file = new File(new File(context.getFilesDir(), "cdn_res"), name + ".png");
        if (!file.isFile()) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(file.getPath()));
    }
}
