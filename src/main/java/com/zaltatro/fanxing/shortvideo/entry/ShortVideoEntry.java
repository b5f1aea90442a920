/*
 * Single shared holder of the application context and an optional config object. init stores both,
 * and isInitialized reports whether init has stored a context.
 */
package com.zaltatro.fanxing.shortvideo.entry;

import android.content.Context;

public class ShortVideoEntry {
    private static final ShortVideoEntry INSTANCE = new ShortVideoEntry();

    private Context context;
    private Object config;

    public static ShortVideoEntry getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        init(context, null);
    }

    public void init(Context context, Object config) {
        // The application context is stored instead of the caller's context, so no activity is
        // held by this singleton. A null context throws NullPointerException here.
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public boolean isInitialized() {
        return context != null;
    }
}
