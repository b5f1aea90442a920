/*
 * Lazily creates one shared helper that holds the condensed sans-serif system typeface, and
 * applies a typeface to a batch of TextViews. getTypeface and getNumberTypeface return the same
 * object.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class TypefaceHelper {
    private static TypefaceHelper instance;
    private final Typeface numberTypeface;

    private TypefaceHelper(Context context) {
        numberTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    }

    /**
     * synchronized so two threads on the first call cannot build two instances; only the first
     * call's context reaches the constructor, and later contexts are ignored.
     */
    public static synchronized TypefaceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new TypefaceHelper(context);
        }
        return instance;
    }

    public Typeface getTypeface() {
        return numberTypeface;
    }

    public Typeface getNumberTypeface() {
        return numberTypeface;
    }

    /**
     * Null entries are skipped. The typeface argument is used as given, not the stored one.
     */
    public void applyTypeface(Typeface typeface, TextView... views) {
        for (TextView view : views) {
            if (view != null) {
                view.setTypeface(typeface);
            }
        }
    }
}
